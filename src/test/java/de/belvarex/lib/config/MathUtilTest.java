/*
 * Compares MathUtil's nthRoot and trigonometric functions in plain double mode against precise
 * mode, which the static usePrecise flag turns on. defaultScale, angleMode and usePrecise are
 * static, so each test sets them first, and usePrecise is switched off again afterwards so that
 * other test classes get double math.
 */
package de.belvarex.lib.config;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * MathUtil with usePrecise off (double math) and on (PrecisionMath).
 */
public class MathUtilTest {

	/**
	 * Given to more decimals than the 40 places the second test checks.
	 */
	private static final BigDecimal SQRT_TWO = new BigDecimal(
			"1.4142135623730950488016887242096980785696718753769480731767");
	private static final BigDecimal PI = (BigDecimal) MathUtil.constants.get("PI");

	@Before
	public void defaults() {
		MathUtil.defaultScale = 12;
		MathUtil.angleMode = AngleUnit.DEG;
	}

	@After
	public void doubleMath() {
		MathUtil.usePrecise = false;
	}

	private BigDecimal[] functionValues() {
		BigDecimal half = new BigDecimal("0.5");
		return new BigDecimal[] { MathUtil.nthRoot(new BigDecimal(2), 2), MathUtil.nthRoot(new BigDecimal(-27), 3),
				MathUtil.nthRoot(new BigDecimal("1E30"), 5), MathUtil.sin(new BigDecimal(30)),
				MathUtil.sin(new BigDecimal(-570)), MathUtil.cos(new BigDecimal(60)), MathUtil.tan(new BigDecimal(45)),
				MathUtil.tan(new BigDecimal(100)), MathUtil.tan(new BigDecimal(-30)), MathUtil.asin(half),
				MathUtil.asin(BigDecimal.ONE.negate()), MathUtil.atan(BigDecimal.ONE),
				MathUtil.atan(new BigDecimal(-1000)), MathUtil.sin(half, AngleUnit.RAD) };
	}

	@Test
	public void preciseAndDoubleMathAgreeToTheDefaultScale() {
		BigDecimal[] plain = functionValues();
		MathUtil.usePrecise = true;
		BigDecimal[] precise = functionValues();
		for (int i = 0; i < plain.length; i++) {
			BigDecimal difference = MathUtil.round(plain[i]).subtract(MathUtil.round(precise[i])).abs();
			// The tolerance is 2E-12 times the larger of 1 and the magnitude: for tan(45) ≈ 1 it
			// is 2E-12, and for nthRoot(1E30, 5) = 1E6 it grows to 2E-6.
			assertEquals("function " + i + ": " + plain[i] + " / " + precise[i], -1,
					difference.compareTo(new BigDecimal("2E-12").multiply(BigDecimal.ONE.max(plain[i].abs()))));
		}
	}

	@Test
	public void preciseMathGoesBeyondDoubleAccuracy() {
		MathUtil.usePrecise = true;
		MathUtil.defaultScale = 40;
		// At scale 40 the precise root must equal √2 rounded half-up to 40 places, far beyond the
		// roughly 16 digits a double carries.
		assertEquals(SQRT_TWO.setScale(40, BigDecimal.ROUND_HALF_UP), MathUtil.nthRoot(new BigDecimal(2), 2));
		// π/6 and π/4 are divided to 60 places so that input error stays below the 40-place
		// result; after rounding, sin must give exactly 0.5 and tan exactly 1.
		BigDecimal sixth = PI.divide(new BigDecimal(6), 60, BigDecimal.ROUND_HALF_UP);
		assertEquals(new BigDecimal("0.5").setScale(40), MathUtil.round(MathUtil.sin(sixth, AngleUnit.RAD)));
		BigDecimal quarter = PI.divide(new BigDecimal(4), 60, BigDecimal.ROUND_HALF_UP);
		assertEquals(BigDecimal.ONE.setScale(40), MathUtil.round(MathUtil.tan(quarter, AngleUnit.RAD)));
		assertEquals(PI.setScale(40, BigDecimal.ROUND_HALF_UP),
				MathUtil.round(MathUtil.atan(BigDecimal.ONE, AngleUnit.RAD).multiply(new BigDecimal(4))));
	}
}
