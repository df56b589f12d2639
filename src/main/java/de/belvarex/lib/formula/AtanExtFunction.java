/*
 * Two-argument arc-tangent: evaluate passes decimals[0] and decimals[1], in that order, to
 * MathUtil.atan2.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class AtanExtFunction extends MathFunction
{
	AtanExtFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.atan2(decimals[0], decimals[1]);
	}

	/**
	 * Any count but two is rejected, because evaluate indexes both slots.
	 */
	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 2;
	}
}
