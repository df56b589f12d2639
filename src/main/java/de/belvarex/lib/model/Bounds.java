/*
 * Plain mutable holder for x and y limits as BigDecimal, a plot point count and a y auto-scale
 * flag.
 */
package de.belvarex.lib.model;

import java.math.BigDecimal;

public class Bounds {
	public BigDecimal xMin;
	public BigDecimal xMax;
	public BigDecimal yMin;
	public BigDecimal yMax;
	public int plotPoints;
	public boolean autoScaleY;
}
