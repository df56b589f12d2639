/*
 * Shows formula graphs. onCreate loads the stored graph settings, lets intent extras override
 * them, and saves the result. It then builds a GraphView from the three formula lists and the
 * variable name and hands it to a PlotView, which is always set as the content view. Menu items
 * open plot settings, a fixed help page, or the info page whose id the intent supplied. On restart
 * the stored settings are read again and applied to the existing graph, so they are not lost after
 * returning from another screen.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TableRow;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.BooleanExtraKey;
import de.belvarex.lib.android.mathExpert.support.IntExtraKey;
import de.belvarex.lib.android.mathExpert.support.PlotBoundKey;
import de.belvarex.lib.android.mathExpert.support.SettingsStore;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.android.mathExpert.support.StringListExtraKey;
import de.belvarex.lib.graph.GraphView;
import de.belvarex.lib.model.Bounds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Activity fuer die Anzeige von Diagrammen.
 */
public abstract class PlotActivity extends BaseActivity
{
    private static final String tag = FormulaMenuActivity.class.getSimpleName();
    
    
    
    /**
     * Created in every onCreate and always used as the content view, even when no graph is built.
     */
    private PlotView plotView = null;

	/**
	 * Stays null when the intent carried no extras; onRestart and PlotView both check for that.
	 */
	private GraphView plotObj = null;
    
    /**
     * The three lists are read from intent extras and passed together, in this order, to the
     * GraphView constructor.
     */
    private List formulaNames;
    private List formulaCalcs; 
    private List formulaDisplays; 
    /**
     * Replaced by every loadPlotConfig call; changed by intent extras in onCreate and saved back
     * from there.
     */
    private Bounds plotConfig;
    
    /**
     * Sentinel -1 means no info page; it also controls the info menu item in onPrepareOptionsMenu.
     */
    private int infoFileId = -1;
    
    /**
     * Variable name handed to GraphView; it stays "x" unless the intent supplies a non-null
     * varName.
     */
    private String varName = "x";
    
    /**
     * Called from onCreate and onRestart; each call replaces plotConfig with a freshly loaded
     * object.
     */
    private void loadPlotConfig()
    {
        plotConfig = SettingsStore.loadGraphSettings(this);
    }
    
    /**
     * Rufen Sie ein HTML-Info-Activity auf.
     * @param htmlFileId id der html-Datei
     */
    protected boolean showHtmlInfo(int htmlFileId) 
    {
    	// A failed start is shown through showError; the item is reported as handled either way.
    	try 
    	{
	        Intent myIntent = new Intent(this, getHtmlActivityClass());
	        AppUtils.putIntExtra(myIntent, IntExtraKey.rawHtmlFileId, htmlFileId);
	        startActivity(myIntent);
    	}
    	catch (Exception e) 
        {
    		showError(e);
        }
    	return true;
    }
    
    /**
     * Holt die anzuzeigende HTML-Activity Class.
     * @return HTML activiy Class
     */
    protected abstract Class getHtmlActivityClass();
    
    /**
     * Wird beim Start der Activity aufgerufen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Must run first; the view and intent work below need the activity to be initialised.
        super.onCreate(savedInstanceState);
        
        // initialisieren
        plotView = new PlotView(this);
        // FILL_PARENT in both directions makes the plot take all the space the window gives it.
        plotView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
        
        // Any exception before setContentView skips it, so the activity then shows no plot view,
        // only the error.
        try
        {
            loadPlotConfig();
    
            // Daten holen
            Bundle extras = getIntent().getExtras(); 
            // Without extras no GraphView is built; plotView becomes the content view with a null
            // graph and draws only its background.
            if (extras != null) 
            {                
                formulaNames = AppUtils.getStringArrayListExtra(extras, StringListExtraKey.formulaNameList);
                formulaCalcs = AppUtils.getStringArrayListExtra(extras, StringListExtraKey.formulaCalcList);
                formulaDisplays = AppUtils.getStringArrayListExtra(extras, StringListExtraKey.formulaDisplayList);
                
                // Intent values override the stored bounds key by key, and a missing key keeps the
                // stored value. Bounds pass through float and back by its shortest text, so a
                // stored 0.1 stays 0.1.
                plotConfig.xMin = new BigDecimal(String.valueOf(AppUtils.getFloatExtra(extras, PlotBoundKey.xMin, plotConfig.xMin.floatValue())));
                plotConfig.xMax = new BigDecimal(String.valueOf(AppUtils.getFloatExtra(extras, PlotBoundKey.xMax, plotConfig.xMax.floatValue())));
                plotConfig.yMin = new BigDecimal(String.valueOf(AppUtils.getFloatExtra(extras, PlotBoundKey.yMin, plotConfig.yMin.floatValue())));
                plotConfig.yMax = new BigDecimal(String.valueOf(AppUtils.getFloatExtra(extras, PlotBoundKey.yMax, plotConfig.yMax.floatValue())));
            	// Point count and auto-scale flag follow the same rule as the bounds: the extra if
            	// present, otherwise the stored value.
            	plotConfig.plotPoints = AppUtils.getIntExtra(extras, IntExtraKey.ptCount, plotConfig.plotPoints);
                plotConfig.autoScaleY = AppUtils.getBooleanExtra(extras, BooleanExtraKey.autoScaleY, plotConfig.autoScaleY);
                // Saving the merged values means the loadPlotConfig call in onRestart sees the
                // intent's bounds and not the older stored ones.
                SettingsStore.saveGraphSettings(this, plotConfig);
                
                // HTML info Konfiguration
                infoFileId = AppUtils.getIntExtra(extras, IntExtraKey.rawHtmlFileId, -1);
                
                // einlesen der Varialbe
		        String tmpVarName = AppUtils.getStringExtra(extras, StringExtraKey.varName);
		        // A missing varName extra keeps the default "x".
		        if (tmpVarName != null)
		        	varName = tmpVarName;
                
                // Graphen definieren 
                plotObj = new GraphView(formulaNames, formulaCalcs, formulaDisplays, varName, plotConfig.plotPoints, 
                		plotConfig.xMin, plotConfig.xMax, plotConfig.yMin, plotConfig.yMax, plotConfig.autoScaleY);
                // A fresh Paint is used only for its default text size, which feeds the initial
                // layout.
                Paint paint = new Paint();
                // Initial layout uses the full screen size; PlotView.onDraw lays out again with
                // the view's real width and height.
                plotObj.setLayout(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this), paint.getTextSize());
                plotView.setPlotFormulaObj(plotObj);
                
                // Titel setzen
                setTitle(AppUtils.getStringExtra(extras, StringExtraKey.activityTitle));
            }
            // Outside the extras block, so the view is shown whether or not a graph was built.
            setContentView(plotView);
        }
        catch (Exception e) {
        	showError(e);
		}
    }
    
    /**
     * Menue erzeugen
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(de.belvarex.lib.android.mathExpert.Menu.menu_plot_activity, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Menueauswahl.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean result = false;
        int key = item.getItemId();
        
        // Notwendige Umleitungen in den entsprechenden Modus
        if (key == Id.opt_menu_settings)
        {
        	// Opens PlotSettingsActivity; the returned true marks the item handled.
        	result = openPlotSettings();
        }
        else if (key == Id.opt_menu_help)
        {
        	// Help always shows the fixed plot help page, independent of the intent.
        	result = showHtmlInfo(Raw.formula_app_plot);
        }
        else if (key == Id.opt_menu_info)
        {
        	// infoFileId stays -1 when the intent carried no rawHtmlFileId; the item is disabled then.
        	result = showHtmlInfo(infoFileId);
        }
        else 
        {
        	// Unknown ids are logged and left to the superclass.
        	Log.w(tag,"unbekannte Option gewaehlt: " + item);
        	result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }

    /**
     * Methode, die vor dem Anzeigen des Menues aufgerufen wird.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// Plot info needs the html file id that the intent carried.
    	menu.findItem(Id.opt_menu_info).setEnabled(infoFileId != -1);
    	// Info item enablement is set on every prepare, so it follows infoFileId as set in
    	// onCreate.
    	return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Rufen Sie Seiten-Einstellungen auf.
     */
    private boolean openPlotSettings()
    {
        // Start failures are shown and the method still returns true.
        try 
        {
			Intent myIntent = new Intent(this, PlotSettingsActivity.class);
	        startActivity(myIntent);
		}
        catch (Exception e)
        {
        	showError(e);
		}
		return true;
    }
    
    /**
     * Wird beim Neustart der Activity aufgerufen; uebernimmt die gespeicherten Einstellungen.
     */
    @Override 
    protected void onRestart() 
    {
    	// Null when onCreate got no extras or failed before building the graph; nothing is
    	// reloaded then.
    	if (plotObj != null)
    	{
    		try
    		{
				loadPlotConfig();
	    		// setBounds takes the four bounds first and then points and auto-scale, an order
	    		// unlike the constructor's.
	    		plotObj.setBounds(plotConfig.xMin, plotConfig.xMax, plotConfig.yMin, plotConfig.yMax, plotConfig.plotPoints, plotConfig.autoScaleY);
    		}
			catch (Exception e) {
				showError(e);
			}
    	}
    	// Runs after the graph update, so a failure there does not stop the restart.
    	super.onRestart();
    }
}
