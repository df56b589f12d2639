package de.belvarex.lib.formula;

/**
 * Symbol token class.
 */
class SymbolToken extends Token {
	
	/**
	 * The symbol.
	 */
	private final char symbol;

	/**
	 * Creates a new instance.
	 * 
	 * @param symbol The symbol.
	 */
	SymbolToken(char symbol) {
		this.symbol = symbol;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		// All symbols share Character.class; OPEN, CLOSE and COMMA are told apart only by
		// identity.
		return Character.class;
	}
}
