/*
 * Calls MathUtil.nearestValue with true, then false, over the whole argument array; the first flag
 * is true only for the two Max variants.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class DisplayYMaxFunction extends MathFunction
{
	DisplayYMaxFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		return MathUtil.nearestValue(true, false, decimals);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount >= 1;
	}
}
