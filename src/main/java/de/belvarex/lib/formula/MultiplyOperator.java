package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Multiplication operator.
 */
class MultiplyOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be "*".
	 * @param precedence The operator precedence, normally 2.
	 */
	MultiplyOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Multiplies both operands.
	 * 
	 * @return The product of both operands.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// The product is exact, and its scale is the sum of the operand scales, so 1.5 * 2.0 gives
		// 3.00.
		return arg1.multiply(arg2);
	}
}
