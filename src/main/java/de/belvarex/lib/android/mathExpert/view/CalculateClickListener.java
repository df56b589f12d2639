package de.belvarex.lib.android.mathExpert.view;

import android.view.View;

/**
 * Delegates the click to the activity's calculate. Holds the activity for as long as the listener
 * lives.
 */
class CalculateClickListener implements View.OnClickListener {

	final CalculatorActivity activity;

	CalculateClickListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.calculate();
	}
}
