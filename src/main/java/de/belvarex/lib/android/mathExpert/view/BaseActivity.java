package de.belvarex.lib.android.mathExpert.view;

import android.app.Activity;

import de.belvarex.lib.android.mathExpert.support.AppUtils;

/**
 * Basisactivity for all app specific activities.
 */
public abstract class BaseActivity extends Activity
{
    /**
     * Holt die Datenbankversion
     */
    protected abstract int getDbId();
    
    /**
     * Generische error-animation anzeigen
     */
    protected void showError(Exception ese)
    {
    	// Subclasses route caught exceptions through this single display.
    	AppUtils.showException(this, ese);
    }
    
    /**
     * Generische error-message anzeigen
     */
    protected void showToast(String errMsg) 
    {
    	// Despite the method name, the text is shown through AppUtils.showError.
    	AppUtils.showError(this, errMsg);
    }
    
    /**
     * Generische error-title + error-message anzeigen
     */
    protected void showTitledMessage(String title, String msg) 
    {
    	AppUtils.showInfo(this, title, msg);
    }
    
    /**
     * Generische property-message anzeigen
     */
    protected void showMessageRes(int messageId)
    {
    	AppUtils.showErrorResource(this, messageId);
    }
}
