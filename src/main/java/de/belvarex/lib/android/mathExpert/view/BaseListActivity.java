/*
 * Abstract list screen that adds a shared options menu with search, formula list, settings and
 * help entries. Subclasses supply the database id, the activity class started for both the
 * formula-list and help entries, and the raw HTML file id handed to the formula-list screen. The
 * two entries start the same class and differ only in the rawHtmlFileId extra: the subclass's id
 * for the formula list, the fixed app-info page for help. The formula-list entry is greyed out
 * whenever the subclass returns -1.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.app.ListActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.IntExtraKey;

/**
 * Advanced Android List Activity with integrated common tasks like help, 
 * error handling, menu, etc. 
 */
public abstract class BaseListActivity extends ListActivity
{
    /**
     * Holt die Datenbankversion.
     */
    protected abstract int getDbId();
    
    /**
     * Generische error-animation anzeigen.
     */
    protected void showError(Exception ese)
    {
    	AppUtils.showException(this, ese);
    }
    
    /**
     * Activity class started by both the formula-list and the help entries; only the rawHtmlFileId
     * extra put on the intent tells them apart.
     */
    protected abstract Class getFormulaListClass();
    
    /**
     * Page passed as rawHtmlFileId to the formula-list screen; -1 means there is none and disables
     * that entry in onPrepareOptionsMenu.
     */
    public abstract int getRawHtmlFileId();
    
    /**
     * Menue anzeigen
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(de.belvarex.lib.android.mathExpert.Menu.main_menu, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Menueauswahl behandeln
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Stays true for the four handled items; any other item returns whatever the superclass
    	// reports instead.
    	boolean result = true;
    	
        // Choose what to do based on the selected menu item
        int key = item.getItemId();
        if (key == Id.opt_menu_search)
        {
            onSearchRequested();
        }
        else if (key == Id.opt_menu_formula_list)
        {
            Intent myIntent = new Intent(this, getFormulaListClass());
            AppUtils.putIntExtra(myIntent, IntExtraKey.rawHtmlFileId, getRawHtmlFileId());
            startActivity(myIntent);
        }
        else if (key == Id.opt_menu_settings)
        {
    		// A failure to start the settings screen is shown through showError instead of
    		// propagating out of the menu callback.
    		try
    		{
	            Intent myIntent = new Intent(this, SettingsActivity.class);
	            startActivity(myIntent);
    		}
    		catch (Exception e) {
    			showError(e);
    		}
        }
        else if (key == Id.opt_menu_help)
        {
            Intent myIntent = new Intent(this, getFormulaListClass());
            AppUtils.putIntExtra(myIntent, IntExtraKey.rawHtmlFileId, Raw.formula_app_info);
            startActivity(myIntent);
        }
        else
        	result = super.onOptionsItemSelected(item);
        
        return result;	
    }
    
    /**
     * Wird vor der Anzeige des Menues aufgerufen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	MenuItem item = menu.findItem(Id.opt_menu_formula_list);
    	// findItem returns null when the inflated menu has no such id, and the check keeps prepare
    	// from throwing then.
    	if (item != null)
    	{
    		// With getRawHtmlFileId() returning -1 the item stays visible but disabled; any other
    		// value enables it.
    		item.setEnabled(getRawHtmlFileId() != -1);
    	}
    	
    	return super.onPrepareOptionsMenu(menu);
    }
}
