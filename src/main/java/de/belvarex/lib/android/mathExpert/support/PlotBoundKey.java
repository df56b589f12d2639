package de.belvarex.lib.android.mathExpert.support;

/**
 * Contains typed information of messages to the application class. Specifies
 * keys for passing the float type plot data.
 */
public enum PlotBoundKey
{
	/**
	 * autoScaleY has the same name as BooleanExtraKey.autoScaleY, so both address the same key.
	 */
	xMin, xMax, yMin, yMax, autoScaleY
}
