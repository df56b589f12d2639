/*
 * Unary floor via MathUtil.floor; acceptsArgCount admits only one argument, matching evaluate's
 * read of index 0.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class FloorFunction extends MathFunction
{
	FloorFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.floor(decimals[0]);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 1;
	}
}
