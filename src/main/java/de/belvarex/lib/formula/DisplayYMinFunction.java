/*
 * Both flags are false; one or more arguments are accepted, and the entire varargs array is
 * forwarded unchanged.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class DisplayYMinFunction extends MathFunction
{
	DisplayYMinFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.nearestValue(false, false, decimals);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount >= 1;
	}
}
