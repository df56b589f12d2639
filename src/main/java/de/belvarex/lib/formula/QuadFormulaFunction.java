/*
 * Passes its first three arguments to MathUtil.solveQuadratic; exactly four are accepted.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class QuadFormulaFunction extends MathFunction
{
	QuadFormulaFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// The fourth argument becomes a flag that is true only when it equals 1 exactly;
		// fractional values throw ArithmeticException.
		return MathUtil.solveQuadratic(decimals[0], decimals[1], decimals[2],
				decimals[3].intValueExact() == 1);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 4;
	}
}
