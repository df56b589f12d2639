package de.belvarex.lib.formula;

import java.util.List;

/**
 * Tokenizes an expression.
 */
public interface Tokenizer {
	
	/**
	 * Creates a token list from the specified expression.
	 * 
	 * @param expr The expression string.
	 * 
	 * @return List of tokens.
	 */
	public List tokenize(String expr);
}
