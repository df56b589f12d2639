/*
 * Ties the generic plot screen to this app: its HTML pages open in AppHelpActivity, and formulas
 * come from formula_catalog.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.view.PlotActivity;

/**
 * The plot of a formula's functions.
 */
public class AppPlotActivity extends PlotActivity {

	@Override
	protected Class getHtmlActivityClass() {
		return AppHelpActivity.class;
	}

	@Override
	protected int getDbId() {
		return R.xml.formula_catalog;
	}
}
