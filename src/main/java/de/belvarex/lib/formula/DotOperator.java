package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Dot operator.
 */
class DotOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be "·".
	 * @param precedence The operator precedence, normally 2.
	 */
	DotOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Multiplies both operands.
	 * 
	 * @return The product of both operands.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// "·" is a second spelling of "*", with the same exact product and the same precedence.
		return arg1.multiply(arg2);
	}
}
