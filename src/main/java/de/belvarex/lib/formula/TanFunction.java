/*
 * Unary tangent via MathUtil.tan, registered with atan as its inverse and a null calculation-angle
 * name because the two-argument constructor is used.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class TanFunction extends MathFunction
{

	TanFunction(String name, String inverseName)
	{
		super(name, inverseName);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.tan(decimals[0]);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
