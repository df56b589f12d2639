/*
 * Inverse of angleToRad: converts one value from radians into the unit currently held in
 * MathUtil.angleMode.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class RadToAngleFunction extends MathFunction
{
	RadToAngleFunction(String name, String inverseName)
	{
		super(name, inverseName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// Source and target are the reverse of AngleToRadFunction's call, and angleMode is read
		// afresh on each evaluation.
		return MathUtil.convertAngle(decimals[0], AngleUnit.RAD, MathUtil.angleMode);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
