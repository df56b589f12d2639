package de.belvarex.lib.android.mathExpert.support;

import de.belvarex.lib.android.mathExpert.support.impl.FormulaLoader;

/**
 * This instance holder definition will be used to inject formula loading
 * implementation.
 */
public class EngineHolder
{
	/**
	 * Created lazily on the first getInstance call; every later call returns this same holder.
	 */
	private static EngineHolder instance = null;

	private ItemFactory factory = null;

	private EngineHolder()
	{
	}

	/**
	 * Returns or creates the engine holder.
	 * 
	 * @return The engine holder instance.
	 */
	public static EngineHolder getInstance()
	{
		if (instance == null)
		{
			instance = new EngineHolder();
		}
		return instance;
	}

	/**
	 * Returns or creates the formula loader.
	 * 
	 * @return The ItemFactory implementation.
	 */
	public ItemFactory getFactory()
	{
		// The FormulaLoader is created on first use and then reused for every later call.
		if (factory == null)
		{
			factory = new FormulaLoader();
		}
		return factory;
	}

}
