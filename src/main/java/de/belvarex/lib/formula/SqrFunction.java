/*
 * One-argument formula function: evaluate hands values[0] to MathUtil.power with exponent 2, and
 * acceptsArgCount admits only one argument, so only values[0] is read.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

/**
 * Square function.
 */
class SqrFunction extends MathFunction {
	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	SqrFunction(String name, String fname) {
		// Both names go unchanged to the MathFunction constructor, which decides how fname is
		// used.
		super(name, fname);
	}

	/**
	 * Evaluates the square function.
	 * 
	 * @return The argument raised to the power of two.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal ... values) {
		return MathUtil.power(values[0], 2);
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
