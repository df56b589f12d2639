package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * Token base class.
 */
public abstract class Token {
	/**
	 * The evaluator compares these with ==, so they must stay the only instances of these symbols.
	 */
	public static final Token OPEN = new SymbolToken('(');
	public static final Token CLOSE = new SymbolToken(')');
	public static final Token COMMA = new SymbolToken(',');

	/**
	 * Creates a new value token.
	 * 
	 * @param value The value to tokenize
	 * 
	 * @return The value token.
	 */
	public static Token fromValue(BigDecimal value) {
		// A null value is rejected here instead of failing later in the arithmetic.
		if (value == null) {
			throw new IllegalArgumentException("Argument is null");
		}

		return new ValueToken(value);
	}

	/**
	 * Creates a new values token.
	 * 
	 * @param values The values to tokenize
	 * 
	 * @return The value token.
	 */
	public static Token fromValues(BigDecimal[] values) {
		if (values == null) {
			throw new IllegalArgumentException("Argument is null");
		}

		return new ValuesToken(values);
	}
	/**
	 * Throws UnsupportedOperationException unless this token is an operator.
	 * 
	 * @return Operator instance.
	 */
	public Operator asOperator() {
		// These accessors throw unless a subclass overrides them, so callers check the getType tag
		// first. The tag is BigDecimal, BigDecimal[], Character or Operator.
		throw new UnsupportedOperationException();
	}

	/**
	 * Determines the token type.
	 * 
	 * @return Token type identifier.
	 */
	public abstract Class getType();

	/**
	 * Throws UnsupportedOperationException unless this token is a function.
	 * 
	 * @return MathFunction instance.
	 */
	public MathFunction asFunction() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws UnsupportedOperationException unless this token holds a single value.
	 * 
	 * @return Token value.
	 */
	public BigDecimal getValue() {
		throw new UnsupportedOperationException();
	}
	/**
	 * Throws UnsupportedOperationException unless this token holds values.
	 * 
	 * @return Token values.
	 */
	public BigDecimal[] getValues() {
		throw new UnsupportedOperationException();
	}
}
