/*
 * Tests FormulaEvaluator, fed by a FilteredTokenizer, as a plain library call: evaluate returns a
 * BigDecimal or throws a FormulaException carrying an error code. The static MathUtil settings
 * (degrees, scale 12, double math) are fixed before each test, because results and rounding depend
 * on them.
 */
package de.belvarex.lib.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 17: the expression evaluator as a library call.
 */
public class FormulaEvaluatorTest {

	private final FormulaEvaluator evaluator = new FormulaEvaluator(new FilteredTokenizer());

	@Before
	public void defaults() {
		MathUtil.defaultScale = 12;
		MathUtil.angleMode = AngleUnit.DEG;
		MathUtil.usePrecise = false;
	}

	private void assertValue(String expected, String expression) {
		BigDecimal value = MathUtil.round(evaluator.evaluate(expression));
		// compareTo ignores scale, so "14" matches the rounded value whatever scale round leaves
		// on it.
		assertEquals(expression, 0, new BigDecimal(expected).compareTo(value));
	}

	private void assertError(FormulaError expected, String expression) {
		try {
			evaluator.evaluate(expression);
			fail(expression + " evaluated");
		} catch (FormulaException e) {
			assertEquals(expression, expected, e.code);
		}
	}

	@Test
	public void operatorsFollowPrecedenceParenthesesAndSigns() {
		assertValue("14", "2+3*4");
		assertValue("20", "(2+3)*4");
		assertValue("5", "10-2-3");
		// The colon is accepted as division and the middle dot as multiplication.
		assertValue("3.5", "7:2");
		assertValue("0.333333333333", "1/3");
		assertValue("6", "2·3");
		// Powers group from the left here: (2^3)^2 = 64, whereas right grouping would give 512.
		assertValue("64", "2^3^2");
		assertValue("-1", "-3+2");
		// A minus sign at the start or right after an operator or parenthesis is taken as unary.
		assertValue("-6", "2*-3");
		assertValue("-1", "(-(1))");
	}

	@Test
	public void functionsAndConstants() {
		assertValue("4", "sqrt(16)");
		assertValue("3", "root(27,3)");
		assertValue("9", "sqr(3)");
		assertValue("5", "max(1,5,3)");
		assertValue("3", "abs(-3)");
		assertValue("12", "lcm(4,6)");
		assertValue("6", "hcd(12,18)");
		// p_q_formula(p, q, n) solves x² + px + q = 0. With p=-3 and q=2 the roots are 1 and 2:
		// n=1 returns 1 and n=0 returns 2. With p=-2 and q=1 there is the double root 1.
		assertValue("1", "p_q_formula(-3,2,1)");
		assertValue("2", "p_q_formula(-3,2,0)");
		assertValue("1", "p_q_formula(-2,1,1)");
		assertValue("0", "sqrt(0)");
		assertValue("0.5", "sin(30)");
		assertValue("30", "asin(0.5)");
		assertValue("-2", "floor(-1.5)");
		assertValue("6.283185307180", "2*PI");
		// 2*g = 19.6133 means the constant g evaluates to 9.80665.
		assertValue("19.6133", "2*g");
	}

	@Test
	public void errorsCarryTheirCode() {
		assertError(FormulaError.MissingExpression, "()");
		assertError(FormulaError.ClosingParenthesisWithoutOpeningParentheses, "1)(2");
		assertError(FormulaError.CommaOutsideOfParentheses, "1,2");
		assertError(FormulaError.ClosingParenthesesIsMissing, "(1+2");
		// An empty expression gives the generic code, not MissingExpression as empty parentheses
		// do.
		assertError(FormulaError.UnknownErrorInFormula, "");
		assertError(FormulaError.WrongNumberOfArgumentsForFunction, "sqrt(1,2)");
		assertError(FormulaError.OperationNotBetweenNumbers, "2**3");
		assertError(FormulaError.FormulaCanNotBeResolved, "1 2");
		assertError(FormulaError.SomethingIsWrongWithThisFormula, "2#3");
	}
}
