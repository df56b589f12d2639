package de.belvarex.lib.formula;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * Formula evaluator.
 */
public class FormulaEvaluator {

	/**
	 * Tokenizer instance.
	 */
	private final Tokenizer tokenizer;

	/**
	 * Creates a new instance using the default tokenizer. Functionality for
	 * tokenizer can be changed using {@link DefaultTokenizer#addOperator}
	 * and/or {@link DefaultTokenizer#addFunction}.
	 */
	public FormulaEvaluator() {
		tokenizer = new DefaultTokenizer();
	}

	/**
	 * Creates a new instance and configures it with your own tokenizer
	 * implementation.
	 * 
	 * @param tokenizer The tokenizer instance.
	 */
	public FormulaEvaluator(Tokenizer tokenizer) {
		this.tokenizer = tokenizer;
	}

	/**
	 * A group consists of a possibly empty token sequence surrounded by a
	 * parentheses, a group can also be the argument list of a function. This
	 * method evaluates one such group at the tokens that start at position
	 * "start". The result is then stored in the token list and the original
	 * tokens are removed from the token list.
	 * 
	 * @param tokenList The token list corresponding to the expression.
	 * @param start The index at which the group starts.
	 */
	private void collapseGroup(List tokenList, int start) {
		int numOps = 0; 
		boolean done = false;

		// The group's own "(" is removed here; its ")" is removed when the loop reaches it.
		if (tokenList.get(start) == Token.OPEN) {
			tokenList.remove(start);
		}
		// A leading sign gets a 0 inserted before it, so "(-2)" is evaluated as 0-2.
		if (((Token) tokenList.get(start)).getType() == Operator.class) {
			if (((Operator) tokenList.get(start)).getPrecedence() == 1) {
				tokenList.add(start, Token.fromValue(BigDecimal.ZERO));
			}
		}

		int i = start;

		// numOps counts every token of the current span, values included, not only operators.
		while (i + numOps < tokenList.size()) {
			Token t = (Token) tokenList.get(i + numOps);

			if (t == Token.OPEN) {
				// The nested group collapses in place into one token, and the same position is
				// read again.
				collapseGroup(tokenList, i + numOps);
				continue;
			}

			if (t == Token.CLOSE || t == Token.COMMA) {
				if (numOps == 0) {
					// Reached for empty parentheses or an empty argument, as in "()" or "(1,)".
					throw new FormulaException(FormulaError.MissingExpression);
				}

				evaluateSpan(tokenList, i, numOps);
				// The span is now one token at i, so the ")" or "," sits at i+1.
				tokenList.remove(i + 1);
				i++;

				if (t == Token.CLOSE) {
					done = true;
					break;
				} else {
					numOps = 0;
				}
			} else {
				numOps++;
			}
		}

		// hack, add last ')'
		if (!done && (i + numOps) == tokenList.size()) {
			evaluateSpan(tokenList, i, numOps);
			i++;
		}

		// i - start is the number of values produced. One value stays a ValueToken; several become
		// a ValuesToken, so "(1+2,4)" gives [3, 4].
		if (start + 1 != i) {
			BigDecimal[] values = new BigDecimal[i - start];

			for (int j = i - 1; j >= start; j--) {
				values[j - start] = ((Token) tokenList.remove(j)).getValue();
				i--;
			}

			tokenList.add(start, Token.fromValues(values));
		}
	}

	/**
	 * Processes a group without parentheses, this method determines the
	 * evaluation order based on operator precedence and performs the
	 * calculation.
	 * 
	 * @param tokenList The token list to examine.
	 * @param start The start position of the group to evaluate.
	 * @param numOps The number of operators in the group.
	 */
	private void evaluateSpan(List tokenList, int start, int numOps) {
		// Functions are applied first, right to left, so removing i+1 never shifts an index still
		// to be visited. A function needs a following token, hence numOps-2.
		for (int i = start + numOps - 2; i >= start; i--) {
			MathFunction f = null;

			if (((Token) tokenList.get(i)).getType() == MathFunction.class) {
				f = ((Token) tokenList.get(i)).asFunction();
			}

			if (f != null && (i == start || (((Token) tokenList.get(i - 1))
					.getType() != BigDecimal.class && 
					((Token) tokenList.get(i - 1)).getType() != BigDecimal[].class))) {
				Token t = (Token) tokenList.get(i + 1);

				if (t.getType() != BigDecimal.class &&
					t.getType() != BigDecimal[].class) {
					throw new FormulaException(FormulaError.MissingArgumentsForFunction,
							f.getName() + "()");
				}
				BigDecimal[] args = t.getValues();
				
				if (!f.acceptsArgCount(args.length)) {
					throw new FormulaException(FormulaError.WrongNumberOfArgumentsForFunction,
							f.getName() + "()");
				}

				tokenList.remove(i + 1);
				tokenList.set(i, Token.fromValue(f.evaluate(args)));
				numOps--;
			}
		}

		// Each round applies every operator of the highest precedence, left to right. "2+3*4"
		// becomes 2+12, then 14.
		while (numOps > 1) {
			int highestPrecedence = Integer.MIN_VALUE;
			for (int i = start; i < start + numOps; i++) {
				if (((Token) tokenList.get(i)).getType() == Operator.class) {
					highestPrecedence = Math.max(highestPrecedence,
							((Token) tokenList.get(i)).asOperator().getPrecedence());
				}
			}

			int x = numOps;
			for (int i = start + 1; i < start + x - 1; i++) {
				if (((Token) tokenList.get(i)).getType() == Operator.class) {
					Operator currentOp = ((Token) tokenList.get(i))
							.asOperator();

					if (currentOp.getPrecedence() == highestPrecedence) {
						Token left = ((Token) tokenList.get(i - 1));
						Token right = ((Token) tokenList.get(i + 1));

						if (left.getType() != BigDecimal.class) {
							throw new FormulaException(FormulaError.OperationNotBetweenNumbers);
						}

						if (right.getType() != BigDecimal.class) {
							// An operand that is a sign followed by a value is folded first, so
							// "2*-3" becomes 2*(0-3).
							if (right.getType() != Operator.class 
									|| right.asOperator().getPrecedence() != 1
									|| ((Token) tokenList.get(i + 2)).getType() != BigDecimal.class) {
								throw new FormulaException(FormulaError.OperationNotBetweenNumbers);
							}

							tokenList.remove(i + 1);
							right = Token.fromValue(right.asOperator().apply(
									BigDecimal.ZERO,
									((Token) tokenList.get(i + 1)).getValue()));
							tokenList.set(i + 1, right);
							x--;
						}

						tokenList.set(i, Token.fromValue(currentOp.apply(left
								.getValue(), right.getValue())));
						tokenList.remove(i + 1);
						tokenList.remove(i - 1);
						// Three tokens became one, so the span shrinks by two and i steps back to
						// land right after the result.
						i--;
						x -= 2;
					}
				}
			}

			if (x != numOps) {
				numOps = x;
			} else {
				// Reached when a round applies nothing, e.g. "1 2" with no operator; without this
				// check the loop would never end.
				throw new FormulaException(FormulaError.FormulaCanNotBeResolved);
			}
		}
	}

	/**
	 * Evaluates the specified mathematical expression.
	 * 
	 * @param expression The expression that should be evaluated.
	 * 
	 * @return The expression being resolved.
	 */
	public BigDecimal evaluate(String expression) {
		List tokenList = tokenizer.tokenize(expression);
		int openCount = 0;

		Iterator iter = tokenList.iterator();

		while (iter.hasNext()) {
			Token t = (Token) iter.next();

			if (t == Token.OPEN) {
				openCount++;
			} else if (t == Token.CLOSE) {
				openCount--;
			}

			// This is checked per token, so ")(" fails even though its counts balance.
			if (openCount < 0) {
				throw new FormulaException(
						FormulaError.ClosingParenthesisWithoutOpeningParentheses);
			}

			if (t == Token.COMMA && openCount == 0) {
				throw new FormulaException(FormulaError.CommaOutsideOfParentheses);
			}
		}

		if (openCount > 0) {
			throw new FormulaException(FormulaError.ClosingParenthesesIsMissing);
		}

		if (openCount < 0) {
			throw new FormulaException(FormulaError.TooManyClosingParentheses);
		}

		// A leading "(" is taken as the group start, so "(1+2)*3" stops after ")" and leaves 3*3.
		// The loop collapses again until one token is left.
		while(tokenList.size() > 1) {
			collapseGroup(tokenList, 0);
		}
		
		// An empty expression, or a top-level list such as "(1,2)", leaves no single value here.
		if (tokenList.isEmpty() || ((Token) tokenList.get(0)).getType() != BigDecimal.class) {
			throw new FormulaException(FormulaError.UnknownErrorInFormula);
		}

		return ((Token) tokenList.get(0)).getValue();
	}
}
