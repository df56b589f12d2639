/*
 * Fills the hooks of the generic category list, the launcher: the two navigation targets,
 * AppHelpActivity for the formula list page in Raw.formula_list, and the formula_catalog resource
 * that every screen of the app returns.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.view.CategoryListActivity;

/**
 * The launcher: the categories of the formula catalog.
 */
public class AppCategoryListActivity extends CategoryListActivity {

	@Override
	protected Class subCategoryActivityClass() {
		return AppSubCategoryListActivity.class;
	}

	@Override
	protected Class categoryActivityClass() {
		return AppSubCategoryActivity.class;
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
