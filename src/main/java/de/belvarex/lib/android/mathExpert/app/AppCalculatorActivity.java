/*
 * Fills the hooks of the generic calculator screen for this app: plot requests open
 * AppPlotActivity, help opens AppHelpActivity, and formulas are read from the formula_catalog XML
 * resource.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.view.CalculatorActivity;

/**
 * The calculator of one formula.
 */
public class AppCalculatorActivity extends CalculatorActivity {

	@Override
	protected Class getPlotActivityClass() {
		return AppPlotActivity.class;
	}

	@Override
	protected Class getHelpActivityClass() {
		return AppHelpActivity.class;
	}

	@Override
	protected int getDbId() {
		return R.xml.formula_catalog;
	}
}
