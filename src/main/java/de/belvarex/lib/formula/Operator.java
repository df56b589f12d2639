package de.belvarex.lib.formula;

import java.math.BigDecimal;

/**
 * An operator.
 */
public abstract class Operator extends Token {
	
	/**
	 * Precedence 1 also marks a sign. Such an operator at a group start, or right after another
	 * operator, is applied to zero, so "-3" means 0-3.
	 */
	public static final Operator[] OPERATORS = {
		new AddOperator("+", 1),
		new SubtractOperator("-", 1),
		new MultiplyOperator("*", 2),
		new DivideOperator("/", 2),
		new DotOperator("·", 2),
		new ColonOperator(":", 2),
		new PowerOperator("^", 3),
	};
	
	/**
	 * Operator precedence, e.g. 2 for multiply, 1 for add.
	 */
	private final int precedence;

	/**
	 * Operator symbol.
	 */
	private final String symbol;

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The operator symbol.
	 * @param precedence The operator precedence.
	 */
	public Operator(String symbol, int precedence) {
		this.precedence = precedence;
		this.symbol = symbol;
	}

	/**
	 * Gets the operator symbol.
	 * 
	 * @return The symbol.
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Applies this operator to the given<br>
	 * arguments.
	 * 
	 * @param arg1 First argument.
	 * @param arg2 Second argument.
	 * 
	 * @return The evaluation result.
	 */
	public abstract BigDecimal apply(BigDecimal arg1, BigDecimal arg2);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Operator asOperator() {
		return this;
	}

	/**
	 * Gets the precedence for this operator.
	 * 
	 * @return The operator precedence.
	 */
	public int getPrecedence() {
		return precedence;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		// Every subclass reports Operator.class. The evaluator compares getType() with ==, so
		// overriding this hides the operator.
		return Operator.class;
	}

	
}
