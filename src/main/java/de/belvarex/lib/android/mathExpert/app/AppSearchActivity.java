/*
 * Ties the generic search screen to this app: a chosen result opens AppCalculatorActivity, the
 * formula list page Raw.formula_list opens in AppHelpActivity, and formulas come from
 * formula_catalog.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.view.SearchActivity;

/**
 * The formulas matching a search query.
 */
public class AppSearchActivity extends SearchActivity {

	@Override
	protected Class getDetailActivityClass() {
		return AppCalculatorActivity.class;
	}

	@Override
	protected Class getFormulaListClass() {
		return AppHelpActivity.class;
	}

	@Override
	public int getRawHtmlFileId() {
		return Raw.formula_list;
	}

	@Override
	protected int getDbId() {
		return R.xml.formula_catalog;
	}
}
