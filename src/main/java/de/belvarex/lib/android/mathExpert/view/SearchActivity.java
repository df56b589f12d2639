package de.belvarex.lib.android.mathExpert.view;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import de.belvarex.lib.android.mathExpert.Layout;
import de.belvarex.lib.android.mathExpert.Strings;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.EngineHolder;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.Formula;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fuehren Sie eine Suchaktivitaet.
 * Basiert auf BaseListActivity.
 */
public abstract class SearchActivity extends BaseListActivity
{		
	/**
	 * Holt die Detail-Class fuer die Liste.
	 * @return Detail-Activity-Klasse
	 */
	protected abstract Class getDetailActivityClass();
	
    /** 
     * Ruft diese Aktivitaet auf, wenn gestartet wird.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(Layout.search);
        
        // einen kurzen Text fuer den Suchdialog zur Verfuegung stellen
        setTitle(Strings.search_hint);
       
        // The launch intent may itself be a search, so the query runs here as well as in
        // onNewIntent.
        performSearch(getIntent());
    }
    
    /**
     * Listenauswahl behandeln
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	super.onListItemClick(l, v, position, id);
    	
    	try
    	{
	    	// Starten Sie die Detailseite (fuer das ausgewaehlte Objekt)
	    	Intent myIntent = new Intent(this, getDetailActivityClass());
	    	
	    	// Listitem holen
			@SuppressWarnings("rawtypes")
			Map m = (Map)l.getAdapter().getItem(position);
	    	
			// Eventuelle Parameter an Aufgerufene Activity (nach)geben
	    	AppUtils.putStringExtra(myIntent, StringExtraKey.formulaId, (String)m.get("id"));
			// The key "id" must match the key under which performSearch stores each result.
			startActivity(myIntent);
    	}
		catch (Exception e) {
			AppUtils.showException(this, e);
		}
    }

    /**
     * Diese Methode wird nur aufgerufen, wenn die Activiy "singleTop" ist. 
     * Ansonsten wird die onCreate-Methode aufgerufen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls see the latest query rather than the
        // launch intent.
        setIntent(intent);
        performSearch(intent);
    }
    
    /**
     * Fuehre die Suchabfrage aus.
     */
    @SuppressWarnings("rawtypes")
	private void performSearch(Intent intent) 
    {
    	try
    	{
	        String action = intent.getAction();
	        // Only search intents run a query. Any other intent leaves the current list unchanged.
	        if (Intent.ACTION_SEARCH.equals(action)) 
	        {
	            String query = intent.getStringExtra(SearchManager.QUERY);
	            
	            // Suche fuehren
				List results = EngineHolder.getInstance().getFactory().createItem(getApplicationContext(), getDbId())
						.searchFormulas(query, getResources().getConfiguration().locale);
				
				// Ergebnis an Liste heften
				Map m;
				ArrayList<Map<String,String>> data = new ArrayList<Map<String,String>>();
				// An empty result gives an empty list.
				for (int i = 0; i < results.size(); i++) 
				{
					Formula object = (Formula)results.get(i);
					// Each row keeps the formula id next to the shown name and group, so a click
					// can open the detail page.
					m = new HashMap<String,String>();
					m.put("name", object.label);
					m.put("parent", object.group);
					m.put("id", object.id);
					data.add(m);
				}
				// Only name and group are shown, as text1 and text2 of the two-line row. The id is
				// carried but not displayed.
				String[] from = new String[] {"name", "parent"};
				
				setListAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2, from,
						new int[]{android.R.id.text1, android.R.id.text2}));
	            getListView().setTextFilterEnabled(true);
	        }
    	}
    	catch (Exception e) {
    		AppUtils.showException(this, e);
		}
    }
}
