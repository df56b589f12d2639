package de.belvarex.lib.android.mathExpert.view;

import android.app.ListActivity;

import de.belvarex.lib.android.mathExpert.support.AppUtils;

/**
 * Advanced Android List Activity with integrated common tasks like help, 
 * error handling, menu, etc. 
 */
public abstract class BaseListActivity2 extends ListActivity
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
    	// List screens show caught exceptions the same way BaseActivity.showError does.
    	AppUtils.showException(this, ese);
    }
}
