package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

/**
 * Power operator.
 */
class PowerOperator extends Operator {

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol, should be "^".
	 * @param precedence The operator precedence, normally 3.
	 */
	PowerOperator(String symbol, int precedence) {
		super(symbol, precedence);
	}

	/**
	 * Elevates the first operand to the power given by the second operand.
	 * 
	 * @return The first operand raised to the second operands power.
	 */
	@Override
	public BigDecimal apply(BigDecimal arg1, BigDecimal arg2) {
		// This has the highest precedence. Equal operators are applied left to right by
		// evaluateSpan, so 2^3^2 is evaluated as (2^3)^2.
		return MathUtil.power(arg1, arg2);
	}
}
