package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Addition operator.
 */
class AddOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be "+".
	 * @param precedence The operator precedence, normally 1.
	 */
	AddOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Adds both operands.
	 * 
	 * @return The sum of both operands.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// At precedence 1 this also acts as a unary plus, applied as 0 + x.
		return arg1.add(arg2);
	}
}
