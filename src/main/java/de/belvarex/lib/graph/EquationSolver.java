package de.belvarex.lib.graph;

import de.belvarex.lib.config.MathFailure;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.config.SolveException;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.formula.FilteredTokenizer;
import de.belvarex.lib.formula.FormulaError;
import de.belvarex.lib.formula.FormulaEvaluator;
import de.belvarex.lib.formula.FormulaException;
import de.belvarex.lib.model.Condition;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.InputRule;
import de.belvarex.lib.model.Operator;
import de.belvarex.lib.model.Problem;
import de.belvarex.lib.model.SolutionType;
import de.belvarex.lib.model.Value;
import de.belvarex.lib.model.Variable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Formula evaluation helpers for tabulating, substituting and solving. One static evaluator
 * instance is shared by every call.
 */
public class EquationSolver {

	private static FormulaEvaluator parser = new FormulaEvaluator(new FilteredTokenizer());

	public static Variable tabulate(String formula, String variable, BigDecimal min, BigDecimal max, int count) {

		// The step is (max - min) / count. For example, -5..5 with count 100 gives a step of 0.1.
		Variable expr = new Variable(formula, expandPowers(formula, variable), variable, min, max, MathUtil.divide(max.subtract(min), BigDecimal.valueOf(count)));

		BigDecimal x = min;
		// The loop runs count + 1 times so both ends are sampled. Slot i holds the value at min +
		// i * step.
		for (int i = 0; i <= count; i++) {
			BigDecimal y = null;
			try {
				y = EquationSolver.evaluateAt(expr.getExpression(), expr.getSymbol(), x);
			} catch (NumberFormatException e) {
			} catch (ArithmeticException e) {
				// ignore, the value stays missing
			}
			// y stays null when evaluation threw NumberFormatException or ArithmeticException, so
			// a missing slot marks a point without a value.
			expr.setValue(i, y);
			x = x.add(expr.getStep());
		}
		return expr;
	}

	/**
	 * Converts variable^exponent into pow(variable, exponent) for the formula evaluator.
	 */

	public static String expandPowers(String formula, String variable) {

		String token = variable + "^";
		int index = formula.indexOf(token);

		while (index >= 0) {

			// Extract exponent until number ends

			int i = index + token.length();
			char c = formula.charAt(i);
			boolean isDigit = false;
			i++;

			// The loop reads one character ahead. After a digit run, i points one past the first
			// non-digit and is stepped back. For example, "x^23+1" yields power "23" and becomes
			// "pow(x, 23)+1".
			while (Character.isDigit(c) && formula.length() > i) {
				c = formula.charAt(i);
				i++;
				isDigit = true;
			}
			if (isDigit && !Character.isDigit(c)) {
				i--;
			}

			String power = formula.substring(index + token.length(), i);
			// Only this occurrence is replaced, so x^2 leaves x^23 alone. The loop ends because the
			// inserted text contains no variable followed by '^'.
			formula = formula.substring(0, index) + String.format("pow(%s, %s)", variable, power) + formula.substring(i);
			index = formula.indexOf(token);
		}
		return formula;
	}

	/**
	 * Replaces the variable by the given value.
	 */

	public static String substitute(String formula, String variable, BigDecimal value) {
		// toPlainString keeps the number out of exponent notation, and the parentheses keep its
		// sign. Only whole names are replaced, so x leaves max alone.
		return formula.replaceAll("(?<!\\w)" + Pattern.quote(variable) + "(?!\\w)", "(" + value.toPlainString() + ")");
	}

	/**
	 * Clears hidden variables and derives values until no further step succeeds; returns the solution steps as text.
	 */

	public static List solve(Formula doc, Hashtable params, boolean isPresetValues) {

		// Every hidden label must have a Value in params, because it is cleared here and
		// recalculated instead of taken as input.
		for (int i = 0; i < doc.variables.size(); i++) {

			InputRule var = (InputRule) doc.variables.get(i);
			if (var.hidden) {
				((Value) params.get(var.label)).clear();
			}
		}
		List steps = new ArrayList();
		List solvedVariables = new ArrayList();

		// A value derived in one round can fulfil the conditions of another formula in the next.
		// Rounds stop when nothing new is derived, and there are at most variables.size() rounds.
		int i = 0;
		while (i < doc.variables.size() && solveStep(doc, params, solvedVariables, steps, isPresetValues)) {
			i++;
		}
		return steps;
	}

	/**
	 * Evaluates all applicable derived formulas once; returns true if a new value was calculated.
	 */

	private static boolean solveStep(Formula doc, Hashtable params, List solvedVariables, List steps, boolean isPresetValues) {

		boolean solved = false;

		for (int i = 0; i < doc.derivedFormulas.size(); i++) {

			Problem deriv = (Problem) doc.derivedFormulas.get(i);

			// A formula already used, for a new or a confirmed value, is skipped in later rounds.
			if (!solvedVariables.contains(deriv)) {

				if (EquationSolver.checkConditions(deriv.conditions, params)) {
					try {
						// These exceptions are caught below and rethrown unless deriv.ignoreError is
						// set.
						if (deriv.solutionType == SolutionType.allNumbers) {
							throw new MathFailure("Alle reele Zahlen.");
						}
						if (deriv.solutionType == SolutionType.noSolution) {
							throw new SolveException("Keine Lösungsmenge.");
						}
						// Other solution types are never added to solvedVariables, so they are
						// checked again in every round.
						if (deriv.solutionType == SolutionType.calculation || deriv.solutionType == SolutionType.calculationRoot || deriv.solutionType == SolutionType.calculationAngleSin || deriv.solutionType == SolutionType.calculationAngleCos || deriv.solutionType == SolutionType.calculationAngleSinRad || deriv.solutionType == SolutionType.calculationAngleCosRad) {

							String[] expressions = EquationSolver.substituteVariables(deriv.expression, params);
							String formula = expressions[0];
							String symbolicText = expressions[1];
							String numericText = expressions[2];

							BigDecimal calculatedValue = parser.evaluate(formula);

							Value var = (Value) params.get(deriv.label);

							if (var == null) {
								throw new IllegalArgumentException("Invalid parameter " + deriv.label);
							}

							// Only empty values are filled. An existing value is checked for
							// agreement with the result instead.
							if (var.getNumber() == null) {
								var.setNumber(calculatedValue);

								String text = "";
								if (!TextExport.isEmpty(deriv.explanation))
									text = deriv.explanation + "\n";

								// The text is the optional explanation, then label=symbolic,
								// label=values and label=result on separate lines.
								steps.add(String.format("%s%s=%s\n%s=%s\n%s=%s", text, deriv.label, symbolicText, deriv.label, numericText, deriv.label, var.getText()));
								solved = true;
							} else {
								// For calculationRoot the negated result is also accepted.
								// isPresetValues skips this check entirely.
								if (!isPresetValues && !var.acceptsSolution(calculatedValue, deriv.solutionType) && (deriv.solutionType != SolutionType.calculationRoot || !var.matchesNumber(calculatedValue.negate()))) {
									throw new FormulaException(FormulaError.ErrExistingCalculatedParam, String.format("%s; %s; %s", deriv.label, var.getPlainText(), Value.formatShort(calculatedValue)));
								}
							}
							solvedVariables.add(deriv);
						}
					} catch (RuntimeException e) {
						if (deriv.ignoreError) {
							// error is tolerated for this formula
						} else {
							throw e;
						}
					}
				}
			}
		}
		return solved;
	}

	/**
	 * Checks whether all conditions apply; returns false as soon as one condition is not fulfilled.
	 */

	public static boolean checkConditions(List conditions, Hashtable params) {

		// An empty condition list counts as fulfilled.
		boolean fulfilled = true;

		for (int i = 0; i < conditions.size() && fulfilled; i++) {

			Condition condition = (Condition) conditions.get(i);

			Value paramValue = (Value) params.get(condition.label);

			if (condition.operator == Operator.notEmpty) {
				// A label missing from params counts as empty. Every other operator fails on it.
				fulfilled = paramValue != null && !paramValue.isNull();
			} else if (condition.operator == Operator.empty) {
				fulfilled = paramValue == null || paramValue.isNull();
			} else {
				fulfilled = (paramValue == null) ? false : paramValue.matches(condition);
			}
		}
		return fulfilled;
	}

	/**
	 * Inserts the stored values into the variables of the formula and returns the evaluable formula, the symbolic formula and the formula with the displayed values.
	 */

	public static String[] substituteVariables(String formulaText, Hashtable params) {

		Enumeration enume = params.keys();

		String formula = formulaText;
		String symbolicFormula = formulaText;
		String valueFormula = formulaText;

		while (enume.hasMoreElements()) {

			String label = (String) enume.nextElement();
			// Placeholders have the form [VAR_label]. A label whose Value is null leaves its
			// placeholder in all three strings.
			String var = String.format("[VAR_%s]", label);

			Value val = (Value) params.get(label);

			if (val != null) {

				String value = val.getPlainText();

				// A value written with 'E' exponent notation is rejected with
				// IllegalArgumentException.
				if (value.indexOf('E') >= 0) {
					throw new IllegalArgumentException("BigDecimal wurde falsch formatiert (E)!");
				}
				if (value.length() == 0) {
					formula = formula.replace(var, "");
				} else {

					// The parentheses keep signs and precedence. For example, [VAR_a]*2 with a =
					// -3 becomes (-3)*2.
					value = String.format("(%s)", value);
					formula = formula.replace(var, value);
				}
				symbolicFormula = symbolicFormula.replace(var, label);
				valueFormula = valueFormula.replace(var, val.getText());
			}
		}
		return new String[] { formula, symbolicFormula, valueFormula };
	}

	/**
	 * Calculates a function value at a specified point
	 */

	public static BigDecimal evaluateAt(String formula, String variable, BigDecimal x) {
		formula = substitute(formula, variable, x);
		return parser.evaluate(formula);
	}

	/**
	 * Calculates a function with a Hashtable containing the parameter values.
	 */

	public static BigDecimal evaluate(String formula, Hashtable params) {

		String[] expressions = substituteVariables(formula, params);
		formula = expressions[0];

		return parser.evaluate(formula);
	}
}
