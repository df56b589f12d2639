/*
 * One-argument formula function: evaluate takes the square root of values[0] through
 * MathUtil.nthRoot with degree 2, the routine RootFunction uses with a caller-given degree.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

/**
 * Square root function.
 */
class SqrtFunction extends MathFunction {

	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	SqrtFunction(String name, String fname) {
		// Both names go unchanged to the MathFunction constructor, which decides how fname is
		// used.
		super(name, fname);
	}

	/**
	 * Evaluates the sqrt function.
	 * 
	 * @return The sqrt value of the argument.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal ... values) {
		return MathUtil.nthRoot(values[0], 2);
	}

	@Override
	public boolean acceptsArgCount(int count) {
		// Exactly one argument is accepted. Any other count makes evaluateSpan throw
		// WrongNumberOfArgumentsForFunction with the function name.
		if (count == 1) {
			return true;
		} else {
			return false;
		}
	}
}
