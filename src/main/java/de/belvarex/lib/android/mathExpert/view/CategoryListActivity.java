/*
 * Shows the catalog's categories as a text list and opens one of two subclass-chosen activities
 * for the tapped entry. The catalog comes from the shared factory in EngineHolder, using the
 * resource id from getDbId. The list is built in onCreate and rebuilt in onRestart when it is
 * found empty. Errors go to the user through AppUtils.showException instead of propagating.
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
import de.belvarex.lib.android.mathExpert.support.SettingsStore;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.FormulaCatalog;
import de.belvarex.lib.model.FormulaCategory;

/**
 * category list
 */
public abstract class CategoryListActivity extends BaseListActivity {

	/**
	 * load category list
	 */
	protected void loadCategories(boolean reload) {
		try {
			FormulaCatalog catalog = EngineHolder.getInstance().getFactory()
					.createItem(this.getApplicationContext(),
							getDbId());
			// The layout is set only after the catalog is obtained, so a factory failure reaches
			// showException before any content view is set.
			this.setContentView(Layout.category_list);
			// simple_list_item_1 shows each category through its toString().
			ArrayAdapter<FormulaCategory> adapter = new ArrayAdapter<FormulaCategory>(
					this, android.R.layout.simple_list_item_1,
					catalog.categories);
			setListAdapter(adapter);
			ListView lv = getListView();
			lv.setTextFilterEnabled(true);
		} catch (Exception e) {
			AppUtils.showException(this, e);
		}
	}

	/**
	 * get target formula sub category class
	 * 
	 * @return class
	 */
	@SuppressWarnings("rawtypes")
	protected abstract Class subCategoryActivityClass();

	/**
	 * get target formula category class
	 * 
	 * @return class
	 */
	@SuppressWarnings("rawtypes")
	protected abstract Class categoryActivityClass();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		loadCategories(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			// click on a category
			FormulaCategory item = (FormulaCategory) l.getAdapter().getItem(
					position);
			String selected = item.id;
			// Category id "99" opens the sub-category screen and is passed as subCategoryId; every
			// other id opens the category screen as categoryId.
			if (selected.compareTo("99") == 0) {
				Intent myIntent = new Intent(this, subCategoryActivityClass());
				AppUtils.putStringExtra(myIntent, StringExtraKey.subCategoryId,
						selected);
				this.startActivity(myIntent);
			} else {
				Intent myIntent = new Intent(this, categoryActivityClass());
				AppUtils.putStringExtra(myIntent, StringExtraKey.categoryId,
						selected);
				this.startActivity(myIntent);
			}
		} catch (Exception e) {
			AppUtils.showException(this, e);
		}
	}

	/**
	 * reload category list
	 */
	@Override
	protected void onRestart() {
		try {
			// Loads again only when the list is missing or empty. A negative offset from
			// the stored settings closes the activity instead.
			if (getListAdapter() == null || getListAdapter().getCount() == 0) {
				int selection = SettingsStore.loadSettings(this).offset;
				if (selection < 0) {
					this.finish();
				} else {
					loadCategories(true);
				}
			}
		} catch (Exception e) {
			AppUtils.showException(this, e);
		}
		// The superclass call runs after the reload attempt, even when finish() has been
		// requested.
		super.onRestart();
	}
}
