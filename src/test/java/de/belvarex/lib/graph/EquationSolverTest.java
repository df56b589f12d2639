/*
 * Tests EquationSolver on formulas built with the Formula add methods, and tests how Value formats
 * numbers and accepts other solutions. Each test registers named parameters twice: as InputRules
 * in formula.variables and as empty signed-decimal Values in params. It fills some of them as text
 * and calls EquationSolver.solve, which writes derived results back into the same Values and
 * returns the calculation steps. Values keep their contents across solve calls until clear empties
 * them, so later checks can build on earlier results. Static MathUtil settings and
 * Value.useScientific are reset around each test.
 */
package de.belvarex.lib.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathFailure;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.config.SolveException;
import de.belvarex.lib.formula.FormulaError;
import de.belvarex.lib.formula.FormulaException;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.InputRule;
import de.belvarex.lib.model.Problem;
import de.belvarex.lib.model.SolutionType;
import de.belvarex.lib.model.Value;
import de.belvarex.lib.model.ValueType;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Solving formulas built by the Formula.add* derivations, and how Values format and compare.
 */
public class EquationSolverTest {

	private Formula formula;
	/**
	 * Maps each name to its Value; solve reads from and writes results into this map, and it is a
	 * raw type, so every read is cast.
	 */
	private Hashtable params;

	@Before
	public void defaults() {
		MathUtil.defaultScale = 12;
		MathUtil.smallScale = 3;
		MathUtil.angleMode = AngleUnit.DEG;
		formula = new Formula();
		params = new Hashtable();
	}

	@After
	public void plainFormat() {
		Value.useScientific = false;
	}

	private void parameters(String... names) {
		for (String name : names) {
			InputRule rule = new InputRule();
			rule.label = name;
			formula.variables.add(rule);
			params.put(name, new Value(ValueType.decimalSigned));
		}
	}

	private List solve(String... namesAndValues) {
		// Takes name and text in pairs; an odd count fails with an index error on the missing
		// text.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			((Value) params.get(namesAndValues[i])).setText(namesAndValues[i + 1]);
		}
		return EquationSolver.solve(formula, params, false);
	}

	private String value(String name) {
		return ((Value) params.get(name)).getText();
	}

	private void clear() {
		for (Object value : params.values()) {
			((Value) value).clear();
		}
	}

	@Test
	public void productAndSumFormulasAreSolvedForEachTerm() {
		parameters("A", "a", "b", "P");
		formula.addProductFormula("A=a·b", null, null, null);
		formula.addSumFormula("P=a+a+b", null, null, null);
		List steps = solve("a", "2", "b", "3");
		assertEquals("6", value("A"));
		assertEquals("7", value("P"));
		// The first step shows the formula, then the formula with the values put in, then the
		// result.
		assertEquals("A=(a·b)\nA=(2·3)\nA=6", steps.get(0));

		clear();
		solve("A", "10", "P", "9");
		// P = 2a + b and A = a·b are not solved together: b needs a first
		assertEquals("", value("a"));
		clear();
		solve("A", "10", "a", "4");
		// From A=10 and a=4 the product gives b = 10/4 = 2.5, then the sum gives P = 4+4+2.5 =
		// 10.5.
		assertEquals("2.5", value("b"));
		assertEquals("10.5", value("P"));
	}

	@Test
	public void squareSumsRootsAndFunctions() {
		parameters("a", "b", "c", "α", "s", "V");
		formula.addSquareSumFormula("a²+b²=c²", null, null, null);
		formula.addFunctionFormula("sin", "α", "s", null, null, null);
		formula.addProductFormula("V=c·c·c", null, null, null);
		solve("a", "3", "b", "4", "α", "30");
		assertEquals("5", value("c"));
		assertEquals("125", value("V"));
		// sin 30° is shown with smallScale 3 decimals as 0.500, while the exact integers 5 and 125
		// show no decimals.
		assertEquals("0.500", value("s"));

		clear();
		// Solved backwards: V=27 gives c=3, then 3² - 3² = 0 gives a=0, and s=0.5 gives α=30 in
		// degrees.
		solve("V", "27", "b", "3", "s", "0.5");
		assertEquals("3", value("c"));
		assertEquals("0", value("a"));
		assertEquals("30", value("α"));
	}

	@Test
	public void conditionsGuardDerivedFormulas() {
		parameters("W", "G", "p");
		formula.addFormula("W", " G * p / 100", "G,p", null, null, null);
		// With W=5 and p=0 no G is produced; the second solve keeps W=5, adds p=20 and gets G =
		// 5·100/20 = 25.
		formula.addFormula("G", " W * 100 / p ", "W", "p", null, null);
		solve("W", "5", "p", "0");
		assertEquals("", value("G"));
		solve("p", "20");
		assertEquals("25", value("G"));
		try {
			// addFormula must reject this call with IllegalArgumentException, because its
			// condition names c, which the expression does not contain.
			formula.addFormula("x", " a + b ", "c", null, null, null);
			fail("a parameter missing from the formula was accepted");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void contradictionsAndSolutionTypesAreReported() {
		parameters("U", "U1", "U2");
		formula.addEquations("U=U1=U2", null, null, null);
		try {
			// U1=10 sets U to 10 and U2=12 then contradicts it; the detail lists the name and both
			// values.
			solve("U1", "10", "U2", "12");
			fail("contradiction accepted");
		} catch (FormulaException e) {
			assertEquals(FormulaError.ErrExistingCalculatedParam, e.code);
			assertEquals("U; 10; 12", e.detail);
		}

		formula = new Formula();
		parameters("x");
		Problem all = new Problem();
		all.label = "x";
		// A derived Problem with a solution type but no formula: allNumbers raises MathFailure,
		// noSolution raises SolveException, and once ignoreError is set solve returns no steps.
		all.setSolutionType("allNumbers");
		formula.derivedFormulas.add(all);
		try {
			solve();
			fail("all numbers not reported");
		} catch (MathFailure e) {
			// expected
		}
		all.setSolutionType("noSolution");
		try {
			solve();
			fail("no solution not reported");
		} catch (SolveException e) {
			// expected
		}
		all.ignoreError = true;
		assertTrue(solve().isEmpty());
	}

	@Test
	public void plotFormulasExpandEachPowerAndSubstituteWholeNames() {
		// Every x^n becomes pow(x, n), two-digit exponents included; evaluateAt puts -3 for x, and
		// max(-3, 1) = 1.
		assertEquals("pow(x, 2)+pow(x, 23)", EquationSolver.expandPowers("x^2+x^23", "x"));
		assertEquals(0, BigDecimal.ONE.compareTo(EquationSolver.evaluateAt("max(x, 1)", "x", new BigDecimal(-3))));
	}

	@Test
	public void rangeChecksNeedANumberOnlyWhenBounded() {
		InputRule rule = new InputRule();
		Value text = new Value(ValueType.text);
		text.setText("abc");
		// Without bounds even a text value is in range; once a minimum is set the value must be a
		// number, so "abc" fails.
		assertTrue(rule.inRange(text));
		rule.minimum = BigDecimal.ZERO;
		assertFalse(rule.inRange(text));
	}

	@Test
	public void hiddenParametersAreRecalculated() {
		parameters("a", "s");
		((InputRule) formula.variables.get(1)).hidden = true;
		// s is hidden, so the entered 99 is replaced by the computed 2·2 = 4.
		formula.addFormula("s", " a * 2", "a", null, null, null);
		solve("a", "2", "s", "99");
		assertEquals("4", value("s"));
	}

	@Test
	public void valuesFormatPlainAndInEngineeringStyle() {
		Value value = new Value(ValueType.decimalSigned);
		value.setText("1.5");
		assertEquals("1.5", value.getText());
		assertFalse(value.isInexact());
		value.setNumber(new BigDecimal("2.00049"));
		// A value with more decimals than smallScale is shown rounded to 3 places and flagged
		// inexact, while getPlainText keeps every digit.
		assertEquals("2.000", value.getText());
		assertTrue(value.isInexact());
		value.setNumber(new BigDecimal("0.66666"));
		assertEquals("0.667", value.getText());
		assertEquals("0.66666", value.getPlainText());

		Value.useScientific = true;
		// Scientific style uses exponents in multiples of three, as in 12345 to 12.345E3 and
		// -0.0005 to -500E-6; 1234.5 stays plain and 1234567 is rounded to 1.235E6.
		assertEquals("12.345E3", Value.format(new BigDecimal("12345")));
		assertEquals("-500E-6", Value.format(new BigDecimal("-0.0005")));
		assertEquals("1234.5", Value.format(new BigDecimal("1234.5")));
		assertEquals("1.235E6", Value.format(new BigDecimal("1234567")));
		assertEquals("0", Value.format(BigDecimal.ZERO));
	}

	@Test
	public void anglesAndRootsAcceptTheirOtherSolutions() {
		Value angle = new Value(ValueType.angle);
		BigDecimal thirty = new BigDecimal(30);
		for (String given : new String[] { "150", "390" }) {
			angle.setText(given);
			// sin 150° and sin 390° equal sin 30°, so both entered angles accept a computed 30;
			// 210° accepts -30, and 100° is refused.
			assertTrue(given, angle.acceptsSolution(thirty, SolutionType.calculationAngleSin));
		}
		angle.setText("210");
		assertTrue(angle.acceptsSolution(thirty.negate(), SolutionType.calculationAngleSin));
		angle.setText("100");
		assertFalse(angle.acceptsSolution(thirty, SolutionType.calculationAngleSin));
		angle.setText("-60");
		// cos(-60°) = cos 60°, so -60 accepts 60.
		assertTrue(angle.acceptsSolution(new BigDecimal(60), SolutionType.calculationAngleCos));

		BigDecimal pi = (BigDecimal) MathUtil.constants.get("PI");
		angle.setNumber(MathUtil.divide(pi.multiply(new BigDecimal(5)), new BigDecimal(6)));
		// The same check in radians: 5π/6 has the same sine as π/6.
		assertTrue(angle.acceptsSolution(MathUtil.divide(pi, new BigDecimal(6)), SolutionType.calculationAngleSinRad));

		Value root = new Value(ValueType.decimalSigned);
		root.setText("-3");
		// Under calculationRoot, -3 accepts the computed 3 as its other sign; under plain
		// calculation it does not.
		assertTrue(root.acceptsSolution(new BigDecimal(3), SolutionType.calculationRoot));
		assertFalse(root.acceptsSolution(new BigDecimal(3), SolutionType.calculation));
	}
}
