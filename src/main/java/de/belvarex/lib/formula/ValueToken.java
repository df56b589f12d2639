package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Value token class. Constant value, either floating point or integer.
 */
class ValueToken extends Token {
	/**
	 * The value.
	 */
	private final BigDecimal value;

	/**
	 * Creates a new instance.
	 * 
	 * @param value The value.
	 */
	public ValueToken(BigDecimal value) {
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		return BigDecimal.class;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal getValue() {
		return value;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal[] getValues() {
		// A single value also answers getValues, as a one-element array, so a function called as
		// f(5) receives one argument.
		return new BigDecimal[]{value};
	}
}
