/*
 * Passes all arguments to MathUtil.nearestValue with both flags true; the four display classes
 * differ only in these two flags.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class DisplayXMaxFunction extends MathFunction
{
	DisplayXMaxFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.nearestValue(true, true, decimals);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount >= 1;
	}
}
