/*
 * Lists the formulas of one sub-category, chosen by the subCategoryId intent extra, and opens a
 * target activity for the tapped formula. The list is built in onCreate and again in every
 * onStart, each time through the shared catalog factory. Placeholder entries start a help screen
 * with a raw HTML resource id; the others start formulaActivityClass with the formula id.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.belvarex.lib.android.mathExpert.Layout;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.EngineHolder;
import de.belvarex.lib.android.mathExpert.support.IntExtraKey;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.ChoiceSet;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.FormulaCatalog;

/**
 * formula list
 */
@SuppressWarnings("deprecation")
public abstract class SubCategoryListActivity extends BaseListActivity {

	/**
	 * load formula list
	 */
	@SuppressWarnings("unchecked")
	private void loadFormulas() {
		try {
			Bundle bundle = getIntent().getExtras();
			// Without extras, the list stays unset and no error is shown.
			if (bundle != null) {
				String selectedSubCategoryId = AppUtils.getStringExtra(bundle,
						StringExtraKey.subCategoryId);
				FormulaCatalog catalog = EngineHolder.getInstance().getFactory()
						.createItem(this.getApplicationContext(),
								getDbId());
				// Both the title and the adapter come from this sub-category; any exception here
				// is shown through showException rather than ending the activity.
				ChoiceSet subCategory = catalog
						.getSubCategory(selectedSubCategoryId);
				// set title
				setTitle(subCategory.label);
				// The adapter wraps the sub-category's own choices list, which, when FormulaLoader
				// builds it, holds only enabled formulas.
				ArrayAdapter<Formula> adapter = new ArrayAdapter<Formula>(this,
						android.R.layout.simple_list_item_1, subCategory.choices);
				setListAdapter(adapter);
				ListView lv = getListView();
				lv.setTextFilterEnabled(true);
			}
		} catch (Exception e) {
			AppUtils.showException(this, e);
		}
	}

	/**
	 * get target formula activity class
	 * 
	 * @return class
	 */
	@SuppressWarnings("rawtypes")
	protected abstract Class formulaActivityClass();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(Layout.formula_list);
		loadFormulas();
	}

	/**
	 * click on a formula item
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			Formula item = (Formula) l.getAdapter().getItem(position);
			// Placeholder entries open help, with helpFileId as the raw HTML resource id.
			// FormulaLoader reads it from the helpFileId attribute.
			if (item.isPlaceholder()) {
				// ruft Hilfe auf
				Intent myIntent = new Intent(this, getFormulaListClass());
				// helpFileId is sent under rawHtmlFileId; HelpActivity treats any value other than
				// -1 under that key as stand-alone HTML help.
				AppUtils.putIntExtra(myIntent, IntExtraKey.rawHtmlFileId,
						item.helpFileId);
				startActivity(myIntent);
			} else {
				Intent myIntent = new Intent(this, formulaActivityClass());
				AppUtils.putStringExtra(myIntent, StringExtraKey.formulaId,
						item.id);
				startActivity(myIntent);
			}
		} catch (Exception e) {
			AppUtils.showException(this, e);
		}
	}

	@Override
	protected void onStart() {
		// onCreate has already loaded the list, so the first start loads it twice; each later
		// start rebuilds the adapter from the catalog.
		loadFormulas();
		super.onStart();
	}
}
