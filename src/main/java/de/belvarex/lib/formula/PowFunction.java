/*
 * Raises decimals[0] to an integer power through MathUtil.power.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class PowFunction extends MathFunction
{
	PowFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// Because of intValueExact, 3 or 3.0 work as exponents, while 2.5 or values beyond int
		// range throw ArithmeticException.
		return MathUtil.power(decimals[0], decimals[1].intValueExact());
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 2;
	}
}
