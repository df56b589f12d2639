/*
 * Unary arc-tangent delegating to MathUtil.atan; paired with tan as its inverse but, unlike sin
 * and cos, given no calculation-angle name.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class AtanFunction extends MathFunction
{
	AtanFunction(String name, String inverseName)
	{
		super(name, inverseName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.atan(decimals[0]);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
