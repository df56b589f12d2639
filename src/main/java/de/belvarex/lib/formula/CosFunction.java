/*
 * Unary cosine formula function; evaluate passes its single argument to the one-argument
 * MathUtil.cos overload without naming an angle unit.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class CosFunction extends MathFunction
{

	CosFunction(String name, String inverseName, String calculationAngleName)
	{
		super(name, inverseName, calculationAngleName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.cos(decimals[0]);
	}

	/**
	 * Only a count of exactly one passes, which matches evaluate reading index 0 alone.
	 */
	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
