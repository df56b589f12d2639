/*
 * On each click asks the calculator whether its formula can be plotted: if so it opens the plot,
 * otherwise it shows a titled warning whose text is the validation error followed by the formula's
 * plot conditions.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.view.View;

import de.belvarex.lib.android.mathExpert.Strings;

class PlotClickListener implements View.OnClickListener {

	final CalculatorActivity activity;

	PlotClickListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On failed validation the plot conditions are listed, comma separated, and no plot
		// opens. This expects formula.plot to be set whenever validation fails.
		if (!activity.canPlot()) {
			StringBuilder conditions = new StringBuilder();
			conditions.append(activity.getResources().getString(
					Strings.err_condition_validation_failed));
			// Conditions c1 and c2 give the error text followed by "c1, c2", with no separator
			// before the first condition.
			for (int i = 0; i < activity.formula.plot.conditions.size(); i++) {
				if (i > 0) {
					conditions.append(", ");
				}
				conditions.append(activity.formula.plot.conditions.get(i));
			}
			activity.showTitledMessage(activity
					.getResources().getString(Strings.tl_warning),
					conditions.toString());
		} else {
			activity.openPlot();
		}
	}
}
