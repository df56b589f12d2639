package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Values token class. Holds a list of values, e.g. the arguments of a function.
 */
class ValuesToken extends Token {
	/**
	 * The values.
	 */
	private final BigDecimal[] values;

	/**
	 * Creates a new instance.
	 * 
	 * @param values The values.
	 */
	public ValuesToken(BigDecimal[] values) {
		this.values = values;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		return BigDecimal[].class;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal[] getValues() {
		// Returns the stored array itself. getValue is not overridden and throws
		// UnsupportedOperationException.
		return values;
	}
}
