/*
 * Two-argument formula function: evaluate passes the radicand unchanged and the degree as an exact
 * int to MathUtil.nthRoot, the same routine SqrtFunction calls with degree 2.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

/**
 * Root function, the second argument gives the degree of the root.
 */
class RootFunction extends MathFunction {

	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	RootFunction(String name) {
		super(name);
	}

	/**
	 * Evaluates the root function.
	 * 
	 * @return The root of the first argument with the degree given by the second.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal ... values) {
		// intValueExact throws ArithmeticException when the degree has a nonzero fraction or
		// exceeds int, so 3.0 works and 2.5 fails.
		return MathUtil.nthRoot(values[0], values[1].intValueExact());
	}

	/**
	 * Checks if the correct number of arguments were given.
	 * 
	 * @param count The number of function arguments.
	 * 
	 * @return True for two argument, false otherwise.
	 */
	public boolean acceptsArgCount(int count) {
		// evaluate reads values[0] and values[1] without a length check, so it relies on this
		// count test having passed first.
		return count == 2;
	}
}
