/*
 * Connects shake detection to the calculator: each onShake calls resetInputs directly, with no
 * counting or delay here, so every reported shake triggers one reset.
 */
package de.belvarex.lib.android.mathExpert.view;

import de.belvarex.lib.android.mathExpert.support.ShakeListener;

/**
 * Calls the activity's resetInputs on every shake. Holds the activity for as long as the listener
 * lives.
 */
class ResetShakeListener implements ShakeListener {

	final CalculatorActivity activity;

	ResetShakeListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.resetInputs();
	}
}
