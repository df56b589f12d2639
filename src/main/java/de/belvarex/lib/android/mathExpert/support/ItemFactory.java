package de.belvarex.lib.android.mathExpert.support;

import android.content.Context;

import de.belvarex.lib.model.FormulaCatalog;

/**
 * Interface definition for formula loading.
 */
public interface ItemFactory
{

	/**
	 * Loads a formula and builds an object graph.
	 * 
	 * @param context
	 *            The application context.
	 * @param id
	 *            The resource id of the source file resource.
	 * @return The created formula object.
	 */
	public abstract FormulaCatalog createItem(Context context, int id);

}
