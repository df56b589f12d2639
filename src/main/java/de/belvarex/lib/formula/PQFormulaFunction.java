/*
 * Forwards its first two arguments to MathUtil.solvePQFormula.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class PQFormulaFunction extends MathFunction
{
	PQFormulaFunction(String name)
	{
		super(name);
	}

	@Override
	public BigDecimal evaluate(BigDecimal... decimals)
	{
		// The third argument is a selector: 1 or 1.0 gives true, 2 gives false, and 0.5 throws
		// ArithmeticException from intValueExact.
		return MathUtil.solvePQFormula(decimals[0], decimals[1], decimals[2].intValueExact() == 1);
	}

	@Override
	public boolean acceptsArgCount(int argCount)
	{
		return argCount == 3;
	}
}
