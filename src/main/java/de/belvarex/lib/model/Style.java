/*
 * Display entry with naming texts, an expression, float values, a color starting at RED and
 * visibility on.
 */
package de.belvarex.lib.model;

public class Style {
	public String name = null;
	public String caption = null;
	public String expression = null;
	public float[] values;
	public Color color = Color.RED;
	public boolean visible = true;
}
