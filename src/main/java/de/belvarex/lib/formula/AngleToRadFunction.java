/*
 * Converts one value from the unit held in MathUtil.angleMode into radians.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class AngleToRadFunction extends MathFunction
{
	AngleToRadFunction(String name, String inverseName)
	{
		super(name, inverseName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// angleMode is read on each call, so changing that shared static changes later results
		// without rebuilding this function.
		return MathUtil.convertAngle(decimals[0], MathUtil.angleMode, AngleUnit.RAD);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
