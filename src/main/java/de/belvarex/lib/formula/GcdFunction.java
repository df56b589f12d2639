package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Greatest common divisor function.
 */
class GcdFunction extends MathFunction {

	/**
	 * Creates a new named instance.
	 * 
	 * @param name The name of the function.
	 */
	
	GcdFunction(String name) {
		super(name);
	}

	/**
	 * Evaluates the gcd function.
	 * 
	 * @return The gcd value of the arguments.
	 */
	@Override
	public BigDecimal evaluate(BigDecimal ... values) {
		BigInteger big = MathUtil.gcd(values[0].toBigInteger(), values[1].toBigInteger());
		// Wandle BigInteger in BigDecimal um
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
		// Exactly two arguments are accepted. The result is built from a BigInteger, so it has
		// scale 0 and prints with no fraction part.
		return count == 2;
	}
}
