/*
 * Two-argument formula function: evaluate passes the integer parts of both values to
 * MathUtil.highestCommonPower and returns the int result as a BigDecimal of scale zero.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class HcpFunction extends MathFunction
{
	HcpFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// toBigInteger drops fractions, so 12.7 and 8.2 are used as 12 and 8.
		int power = MathUtil.highestCommonPower(decimals[0].toBigInteger(),
				decimals[1].toBigInteger());
		return new BigDecimal(power);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 2;
	}
}
