package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Least common multiple function.
 */
class LcmFunction extends MathFunction {

	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	LcmFunction(String name) {
		super(name);
	}

	/**
	 * Evaluates the lcm function.
	 * 
	 * @return The lcm value of the arguments.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal ... values) {
		BigInteger big = MathUtil.lcm(values[0].toBigInteger(), values[1].toBigInteger());
		// new BigDecimal(BigInteger) has scale 0, so the result carries no fraction digits.
		return new BigDecimal(big);
	}

	/**
	 * Checks if the correct number of arguments were given.
	 * 
	 * @param count The number of function arguments.
	 * 
	 * @return True for two arguments, false otherwise.
	 */
	@Override
	public boolean acceptsArgCount(int count) {
		// Exactly two arguments are accepted. Other counts throw WrongNumberOfArgumentsForFunction
		// in evaluateSpan.
		return count == 2;
	}
}
