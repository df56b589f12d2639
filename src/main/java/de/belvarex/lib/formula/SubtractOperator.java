package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Subtraction operator.
 */
class SubtractOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be "-".
	 * @param precedence The operator precedence, normally 1.
	 */
	SubtractOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Subtracts the second from the first operand.
	 * 
	 * @return The difference between the two operands.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// At precedence 1 this also serves as a unary minus: in "2*-3", the -3 is folded as 0 - 3
		// first.
		return arg1.subtract(arg2);
	}
}
