/*
 * Lists the subcategories of the category named by the categoryId extra. The category comes from
 * the engine factory's item for getDbId(), and its label becomes the title. Tapping a row starts
 * getItemActivityClass with the chosen ChoiceSet's id as the subCategoryId extra. Without extras
 * the layout is shown with no adapter, so the list is empty.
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
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.ChoiceSet;
import de.belvarex.lib.model.FormulaCategory;

/**
 * Zeigt die Unterkategorien einer Kategorie an und leitet zur gewaehlten
 * Unterkategorie weiter.
 */
public abstract class SubCategoryActivity extends BaseListActivity
{
	/**
	 * Holt die Ziel-Activity-Klasse.
	 * @return Activity Class
	 */
	protected abstract Class getItemActivityClass();
	
	/**
	 * Erstellt die Ansicht.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // The layout is set before any adapter so the list view exists when setListAdapter runs.
        super.onCreate(savedInstanceState);
        setContentView(Layout.subcategory_list);

        // Parameter lesen
        Bundle extras = getIntent().getExtras();
        // With no extras neither title nor adapter is set.
        if (extras != null) 
        {
            // Any failure while loading the category is shown, and the list may be left without an
            // adapter.
            try 
            {
            	// subcategory id
                String categoryId = AppUtils.getStringExtra(extras, StringExtraKey.categoryId);

    	        // subcategory title
                FormulaCategory formulaCategory = EngineHolder.getInstance().getFactory().createItem(getApplicationContext(), getDbId()).getCategory(categoryId);
                // The category's own label replaces the activity title.
                setTitle(formulaCategory.label);
                
                // adapter generieren
                setListAdapter(new ArrayAdapter<ChoiceSet>(this, android.R.layout.simple_list_item_1, formulaCategory.subCategories));

                // user filter auf eingabe binden und filtern
                getListView().setTextFilterEnabled(true);
            }
            catch (Exception e)
            {
    			// Errors are shown as a dialog instead of ending onCreate with an exception.
    			AppUtils.showException(this, e);
    		}
        }
    }    
    
    /**
     * Listenauswahl behandeln
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
    	try
    	{
	    	// The superclass call is inside the try block, so its failures are also shown and not
	    	// thrown.
	    	super.onListItemClick(l, v, position, id);
	
	    	// Starten Sie die Ziel-Activity
	    	Intent myIntent = new Intent(this, getItemActivityClass());
	    	// Eventuelle Parameter an Zielactivity (nach)geben
			ChoiceSet cs = (ChoiceSet)l.getAdapter().getItem(position);
	    	// Only the chosen entry's id is passed on; the target activity must look the
	    	// subcategory up again.
	    	AppUtils.putStringExtra(myIntent, StringExtraKey.subCategoryId, cs.id);
	    	startActivity(myIntent);
    	}
    	catch (Exception e) {
    		// A failed start, such as a bad cast or an unknown activity class, is shown to the
    		// user.
    		AppUtils.showException(this, e);
		}
    }
}
