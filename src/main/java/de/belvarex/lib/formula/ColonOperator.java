package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

/**
 * Colon operator.
 */
class ColonOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be ":".
	 * @param precedence The operator precedence, normally 2.
	 */
	ColonOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Divides the first operand through the second one.
	 * 
	 * @return The quotient of the two operands.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// ":" is a second spelling of "/"; both delegate to MathUtil.divide at precedence 2.
		return MathUtil.divide(arg1, arg2);
	}
}
