/*
 * Ties the generic sub-category screen to this app: an item opens AppSubCategoryListActivity, the
 * formula list page Raw.formula_list opens in AppHelpActivity, and the catalog resource is
 * formula_catalog.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.view.SubCategoryActivity;

/**
 * The sub-categories of a category.
 */
public class AppSubCategoryActivity extends SubCategoryActivity {

	@Override
	protected Class getItemActivityClass() {
		return AppSubCategoryListActivity.class;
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
