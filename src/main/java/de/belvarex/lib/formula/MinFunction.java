/*
 * Forwards the full argument array to MathUtil.min; at least two arguments are required, with no
 * upper limit.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class MinFunction extends MathFunction
{
	MinFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.min(decimals);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount >= 2;
	}
}
