/*
 * Options menu for calculator screens. It inflates menu_calc_activity and maps settings,
 * description, reset and help to hooks. Each hook's boolean is returned to Android as whether the
 * item was handled. The description item's enabled state is set on each prepare from
 * isCalcDescEnabled, which is false unless a subclass overrides it.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.belvarex.lib.android.mathExpert.Id;

/**
 * Activiy mit Menu.
 */
public abstract class FormulaMenuActivity extends BaseActivity
{
    private static final String tag = FormulaMenuActivity.class.getSimpleName();
    
    /**
     * Hooks called from onOptionsItemSelected; their result is passed straight back as the handled
     * flag.
     */
    protected abstract boolean showCalcDescription();
    protected abstract boolean showHelp();
    protected abstract boolean resetCalc();
    
    
	/**
	 * Soll der Beschreibungstext angezeigt werden?
	 */
	protected boolean isCalcDescEnabled()
	{
		// Default keeps the description menu item disabled; subclasses override it to return true.
		return false;
	}
	
	/**
	 * Wird aufgerufen, wenn das Einstellungsmenue aufgerufen wird.
	 */
	protected boolean openSettings()
	{
		try 
		{
			Intent myIntent = new Intent(this, SettingsActivity.class);
	        startActivity(myIntent);
		}
		catch (Exception e) {
			showError(e);
		}
    	// Reports the item as handled even when starting the settings screen failed and the error
    	// was shown.
    	return true;
	}
	
    /**
     * Menue erzeugen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(de.belvarex.lib.android.mathExpert.Menu.menu_calc_activity, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Menue wurde gewaehlt
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean result = false;
        int key = item.getItemId();
        
        if (key == Id.opt_menu_settings)
        {
        	result = openSettings();
        }
        else if (key == Id.opt_menu_calc_desc)
        {
        	result = showCalcDescription();
        }
        else if (key == Id.opt_menu_reset)
        {
        	result = resetCalc();
        }
        else if (key == Id.opt_menu_help)
        {
        	result = showHelp();
        }
        else
        {
        	// Unknown ids are logged and left to the superclass, whose result is returned.
        	Log.w(tag,"unbekannte Option gewaehlt: " + item);
        	result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    
    /**
     * Wird vor der Anzeige des Optionsmenues aufgerufen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// There is no null check here, so menu_calc_activity must contain opt_menu_calc_desc or
    	// prepare throws a NullPointerException.
    	menu.findItem(Id.opt_menu_calc_desc).setEnabled(isCalcDescEnabled());
    	
    	return super.onPrepareOptionsMenu(menu);
    }
}
