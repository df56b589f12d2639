package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.util.HashMap;

/**
 * Tokenizer that configures just a particular set of operators and functions
 * belonging to an expression.
 */
public class FilteredTokenizer extends DefaultTokenizer {
		
	/**
	 * Initialize the tokenizer. This method is overridden and configures just
	 * those operators and functions that are likely to be used for
	 * expressions.
	 * 
	 * @param expression The expression to be examined.
	 */
	protected void initialize(String expression) {
		// Both maps are rebuilt on every call, so operators or functions registered earlier
		// through addOperator or addFunction are dropped.
		operators = new HashMap();

		for (int i = 0; i < Operator.OPERATORS.length; i++) {
			if (expression.indexOf(Operator.OPERATORS[i].getSymbol()) >= 0) {
				addOperator(Operator.OPERATORS[i]);
			}
		}

		functions = new HashMap();

		for (int i = 0; i < MathFunction.functions.length; i++) {
			// Only names directly followed by "(" are kept, which matches what tokenize accepts as
			// a function call.
			if (expression.indexOf(MathFunction.functions[i].getName() + "(") >= 0) {
				addFunction(MathFunction.functions[i]);
			}
		}

		if (constants == null){
			constants = MathUtil.constants;
		}
	}
}
