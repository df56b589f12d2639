package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Absolute value function.
 */
class AbsFunction extends MathFunction {

	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	AbsFunction(String name) {
		super(name);
	}

	/**
	 * Evaluates the abs function.
	 * 
	 * @return The absolute value of the argument.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal... values) {
		// values holds exactly one entry, because evaluateSpan checks acceptsArgCount before
		// calling evaluate.
		return values[0].abs();
	}

	/**
	 * Checks if the correct number of arguments were given.
	 * 
	 * @param count The number of function arguments.
	 * 
	 * @return True for one argument, false otherwise.
	 */
	public boolean acceptsArgCount(int count) {
		return count == 1;
	}
}
