package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Default tokenizer initialized with all supported operators and functions.
 */
public class DefaultTokenizer implements Tokenizer {

	/**
	 * Holds symbols ands their associated operators.
	 */
	protected Map operators = null;

	/**
	 * Holds function names and their associated functions.
	 */
	protected Map functions = null;

	/**
	 * Holds the constants
	 */
	protected Map constants = null;

	/**
	 * Decimal separator. By default it is a '.'.
	 */
	private char decimalSeparator = '.';
	
	/**
	 * Registers a new operator.
	 * 
	 * @param operator The new operator.
	 */
	public void addOperator(Operator operator) {
		// An operator with the same symbol is replaced.
		operators.put(operator.getSymbol(), operator);
	}

	/**
	 * Registers a new function.
	 * 
	 * @param function The new function.
	 */
	public void addFunction(MathFunction function) {
		functions.put(function.getName(), function);
	}

	/**
	 * Initialize the tokenizer. This initialization is conservative since it
	 * configures all supported operators and functions. Override this if
	 * necessary.
	 * 
	 * @param expression The expression to be examined.
	 */
	protected void initialize(String expression) {
		// Each map is filled only while it is still null, so later calls keep entries added
		// through addOperator and addFunction.
		if (operators == null){
			operators = new HashMap();
			for (int i = 0; i < Operator.OPERATORS.length; i++) {
				addOperator(Operator.OPERATORS[i]);
			}	
		}
		if (functions == null){
			functions = new HashMap();
			for (int i = 0; i < MathFunction.functions.length; i++) {
				addFunction(MathFunction.functions[i]);
			}	
		}
		if (constants == null){
			// The shared map from MathUtil is used directly, not copied.
			constants = MathUtil.constants;
		}
	}
	
	/**
	 * Tokenize a string.
	 * 
	 * @param expression The expression string.
	 * 
	 * @return A List instance containing the tokens.
	 */
	public List tokenize(String expression) {
		initialize(expression);
		int length = expression.length();
		List tokens = new ArrayList();
		String matchSymbol;
		String matchFunction;
		String matchConst;

		int i = 0;

		while (i < length) {
			char c = expression.charAt(i);

			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '(') {
				tokens.add(Token.OPEN);
				i++;
			} else if (c == ')') {
				tokens.add(Token.CLOSE);
				i++;
			} else if (c == ',') {
				tokens.add(Token.COMMA);
				i++;
			} else if (Character.isDigit(c) || (c == decimalSeparator)) {
				int j = i + 1;
				boolean metDecimalSeparator = (c == decimalSeparator); 	
				while (j < length) {
					c = expression.charAt(j);
					
					if (Character.isDigit(c)) {
						j++;
					} else if (c == decimalSeparator && !metDecimalSeparator) {
						metDecimalSeparator = true;
						j++;
					} else {
						break;
					}
				}
				String sub_expr = expression.substring(i, j);
				Token t = Token.fromValue(new BigDecimal(sub_expr));
				tokens.add(t);
				i = j;
			} else {
				// the first matching constant, function or operator is taken
				int longestMatchSymbol = 0;
				int longestMatchFunction = 0;
				int longestMatchConst = 0;
				matchSymbol = null;
				matchFunction = null;
				matchConst = null;
				// Constants are tried before functions, and functions before operators. Keys are
				// visited in HashMap order, and the length check always passes on the first hit.
				Iterator iter = constants.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					if (expression.startsWith(key, i)) {
						if (key.length() > longestMatchConst) {
							longestMatchConst = key.length();
							matchConst = key;
							tokens.add(Token.fromValue((BigDecimal)constants.get(key)));
							break;
						}
					}
				}
				if (matchConst == null){
					iter = functions.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						// A function name matches only when "(" follows it directly. Only the name
						// is consumed, so "(" becomes its own OPEN token.
						if (expression.startsWith(key + "(", i)) {
							if (key.length() > longestMatchFunction) {
								longestMatchFunction = key.length();
								matchFunction = key;
								tokens.add((Token) functions.get(key));
								break;
							}
						}
					}
				}
				if (matchConst == null && matchFunction == null){
					iter = operators.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						if (expression.startsWith(key, i)) {
							if (key.length() > longestMatchSymbol) {
								longestMatchSymbol = key.length();
								matchSymbol = key;
								tokens.add((Token) operators.get(key));
								break;
							}
						}
					}
			}

				// A character that starts no number, parenthesis, comma, constant, function or
				// operator stops tokenizing here.
				if (matchConst == null && matchFunction == null && matchSymbol == null) {
					throw new FormulaException(FormulaError.SomethingIsWrongWithThisFormula);
				}

				if (matchConst != null) {
					i += matchConst.length();
					continue;
				}
				if (matchFunction != null){
					i += matchFunction.length();
				} else {
					i += matchSymbol.length();
				}
			
			}
		}

		return tokens;
	}
}
