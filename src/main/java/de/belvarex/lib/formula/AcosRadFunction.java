/*
 * Arc-cosine formula function that always passes AngleUnit.RAD to MathUtil.acos, unlike acos,
 * which names no unit.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class AcosRadFunction extends MathFunction
{
	AcosRadFunction(String name, String inverseName, String calculationAngleName)
	{
		super(name, inverseName, calculationAngleName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.acos(decimals[0], AngleUnit.RAD);
	}

	/**
	 * Exactly one argument is allowed, since evaluate reads only decimals[0] and would fail on an
	 * empty array.
	 */
	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
