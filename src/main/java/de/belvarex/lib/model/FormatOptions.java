/*
 * Mutable number formatting settings. The rounding mode and angle unit copy MathUtil's static
 * values when an instance is built, so later changes there don't reach it.
 */
package de.belvarex.lib.model;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.RoundingMode;

public class FormatOptions {
	public int scale;
	public int calculationScale;
	public int parametersPerRow;
	public boolean engineeringStyle;
	public RoundingMode roundingMode = MathUtil.roundingMode;
	public AngleUnit angleUnit = MathUtil.angleMode;
	public boolean useSystemKeyboard;
	public int offset = 0;
}
