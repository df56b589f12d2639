/*
 * Points the generic help screen at formula_catalog, the same catalog resource every other screen
 * of the app returns.
 */
package de.belvarex.lib.android.mathExpert.app;

import de.belvarex.lib.android.mathExpert.R;
import de.belvarex.lib.android.mathExpert.view.HelpActivity;

/**
 * Help pages and formula info.
 */
public class AppHelpActivity extends HelpActivity {

	@Override
	protected int getCatalogResId() {
		return R.xml.formula_catalog;
	}
}
