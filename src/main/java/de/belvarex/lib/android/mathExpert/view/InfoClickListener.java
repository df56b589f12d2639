/*
 * Turns a click on whatever view it is set on into one openFormulaInfo call; the clicked view is
 * ignored and nothing else is kept.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.view.View;

/**
 * Delegates the click to the activity's openFormulaInfo. Holds the activity for as long as the listener
 * lives.
 */
class InfoClickListener implements View.OnClickListener {

	final CalculatorActivity activity;

	InfoClickListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFormulaInfo();
	}
}
