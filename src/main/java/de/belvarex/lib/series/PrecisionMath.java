/*
 * Computes roots, sine, cosine, tangent, arcsine and arctangent in BigDecimal: Newton's iteration
 * for roots, Taylor series for sine and arctangent, and a Bernoulli series for tangent. cos
 * delegates to sin, asin to root and atan, and atan uses root to halve its argument. Every method
 * reads pi from MathUtil.constants and sizes its precision from MathUtil.defaultScale, so both
 * must be set before the first call. No method keeps state between calls apart from the shared
 * coefficient table.
 */
package de.belvarex.lib.series;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Root and trigonometric functions in BigDecimal, used by MathUtil when usePrecise is on. Angles
 * are in radians. Results carry GUARD_DIGITS more digits than MathUtil.defaultScale, so that
 * MathUtil can round them to its scale.
 */
public class PrecisionMath {
	private static final int GUARD_DIGITS = 10;
	/**
	 * Caps Newton's loop in root and the series loop in tan; the series loops in sin and atan stop
	 * only on the epsilon test.
	 */
	private static final int MAX_ITERATIONS = 1000;
	private static final BigDecimal TWO = new BigDecimal(2);
	private static final BigDecimal ONE_TENTH = new BigDecimal("0.1");
	/**
	 * Supplies the Bernoulli numbers B(2n) as exact Fractions for tan; one static table serves
	 * every call.
	 */
	private static final CoefficientTable bernoulli = new CoefficientTable();

	/**
	 * Digits for a result of at most the magnitude of a: the scale plus the guard digits plus the
	 * integer digits of a.
	 */
	private static MathContext context(BigDecimal a) {
		// For a = 12345.6 (precision 6, scale 1) there are 5 integer digits, so the precision is
		// defaultScale + 15; for 0.05 precision minus scale is -1 and the max keeps it at
		// defaultScale + 10.
		return new MathContext(MathUtil.defaultScale + GUARD_DIGITS
				+ Math.max(0, a.precision() - a.scale()));
	}

	private static BigDecimal epsilon(MathContext context) {
		// For a precision of 20 this is 1E-20, the term size at which the series loops stop.
		return BigDecimal.ONE.movePointLeft(context.getPrecision());
	}

	private static BigDecimal pi() {
		// The cast throws ClassCastException if the PI entry is not a BigDecimal; a missing entry
		// returns null and fails at first use.
		return (BigDecimal) MathUtil.constants.get("PI");
	}

	/**
	 * The n-th root of a by Newton's iteration x = ((n-1)x + a/x^(n-1))/n. A negative a gives the
	 * negated root of -a.
	 */
	public static BigDecimal root(int n, BigDecimal a) {
		// Zero returns at once, before any division by the estimate.
		if (a.signum() == 0) {
			return BigDecimal.ZERO;
		}
		// Applies to every n, so root(2, -4) returns -2 instead of failing; asin relies on its own
		// range check for that reason.
		if (a.signum() < 0) {
			return root(n, a.negate()).negate();
		}
		MathContext mc = context(a);
		BigDecimal count = new BigDecimal(n);
		BigDecimal countLess = new BigDecimal(n - 1);
		// start near the root: the double estimate, or a power of ten where a leaves the double range
		double estimate = Math.pow(a.doubleValue(), 1.0 / n);
		// Math.pow gives 0 on underflow and Infinity on overflow; then the start is 10 to the
		// integer digits divided by n, e.g. 400 integer digits with n = 2 start at 1E200.
		BigDecimal x = (estimate > 0 && !Double.isInfinite(estimate)) ? new BigDecimal(estimate)
				: BigDecimal.ONE.scaleByPowerOfTen((a.precision() - a.scale()) / n);
		for (int i = 0; i < MAX_ITERATIONS; i++) {
			// One Newton step: for n = 2, a = 2 and x = 1.5 it gives (1.5 + 2/1.5)/2 = 1.41666...
			BigDecimal next = countLess.multiply(x, mc).add(a.divide(x.pow(n - 1, mc), mc), mc)
					.divide(count, mc);
			// Converged once a step moves x by at most one unit in the last place of the new
			// value; otherwise the loop ends after MAX_ITERATIONS steps and returns the last x.
			boolean converged = next.subtract(x).abs().compareTo(next.ulp()) <= 0;
			x = next;
			if (converged) {
				break;
			}
		}
		return x;
	}

	/**
	 * Taylor series of the sine after reducing the angle to [-pi, pi].
	 */
	public static BigDecimal sin(BigDecimal a) {
		// Unlike root, the precision ignores the size of a, because the reduced angle is at most
		// pi.
		MathContext mc = new MathContext(MathUtil.defaultScale + GUARD_DIGITS);
		BigDecimal twoPi = pi().multiply(TWO);
		// remainder keeps the sign of a, so x lies in (-2pi, 2pi) and one shift brings it into
		// [-pi, pi]; e.g. 7 leaves about 0.717.
		BigDecimal x = a.remainder(twoPi);
		if (x.compareTo(pi()) > 0) {
			x = x.subtract(twoPi);
		} else if (x.compareTo(pi().negate()) < 0) {
			x = x.add(twoPi);
		}
		// Holds -x^2, so each term is the previous one times -x^2 / (2k(2k+1)): x, -x^3/6,
		// x^5/120, and so on.
		BigDecimal square = x.multiply(x, mc).negate();
		BigDecimal term = x.round(mc);
		BigDecimal sum = term;
		BigDecimal eps = epsilon(mc);
		// No iteration cap here; the loop ends once the last added term is at most epsilon in
		// size.
		for (int k = 1; term.abs().compareTo(eps) > 0; k++) {
			term = term.multiply(square, mc).divide(new BigDecimal(2 * k * (2 * k + 1)), mc);
			sum = sum.add(term, mc);
		}
		return sum;
	}

	/**
	 * cos(a) = sin(pi/2 - a).
	 */
	public static BigDecimal cos(BigDecimal a) {
		// divide(TWO) without a MathContext is exact, since halving a finite decimal always
		// terminates; sin then reduces the shifted angle, so any a works.
		return sin(pi().divide(TWO).subtract(a));
	}

	/**
	 * Reduces the angle to [0, pi/4] through the period pi, tan(-a) = -tan(a) and
	 * tan(a) = 1/tan(pi/2 - a), then sums the Bernoulli series
	 * tan(y) = sum of (-1)^(n-1) 2^2n (2^2n - 1) B(2n) y^(2n-1) / (2n)!.
	 */
	public static BigDecimal tan(BigDecimal a) {
		MathContext mc = new MathContext(MathUtil.defaultScale + GUARD_DIGITS);
		BigDecimal halfPi = pi().divide(TWO);
		// remainder by pi keeps the sign of a; the shifts then place x in (-pi/2, pi/2], e.g. 3
		// becomes about -0.1416.
		BigDecimal x = a.remainder(pi());
		if (x.compareTo(halfPi) > 0) {
			x = x.subtract(pi());
		} else if (x.compareTo(halfPi.negate()) <= 0) {
			x = x.add(pi());
		}
		// Odd symmetry, so only non-negative x reach the series.
		if (x.signum() < 0) {
			return tan(x.negate()).negate();
		}
		// Above pi/4 the cofunction swaps x for pi/2 - x, which is below pi/4, so the recursion
		// goes one level deeper at most. For x exactly pi/2, tan(0) returns zero and this division
		// throws ArithmeticException.
		if (x.compareTo(halfPi.divide(TWO)) > 0) {
			return BigDecimal.ONE.divide(tan(halfPi.subtract(x)), mc);
		}
		BigDecimal square = x.multiply(x, mc);
		BigDecimal power = x.round(mc);
		BigDecimal sum = BigDecimal.ZERO;
		BigDecimal eps = epsilon(mc);
		BigInteger factorial = BigInteger.ONE;
		// Starts at ONE only so the loop is entered; the first real term replaces it.
		BigDecimal term = BigDecimal.ONE;
		// Ends when a term is at most epsilon or after 999 terms.
		for (int n = 1; term.abs().compareTo(eps) > 0 && n < MAX_ITERATIONS; n++) {
			// Builds (2n)! step by step: 2, then 2·3·4 = 24, then 24·5·6 = 720.
			factorial = factorial.multiply(BigInteger.valueOf(2 * n - 1)).multiply(BigInteger.valueOf(2 * n));
			// 2^(2n) by shifting: 4, 16, 64 for n = 1, 2, 3.
			BigInteger powerOfTwo = BigInteger.ONE.shiftLeft(2 * n);
			// For n = 1, B(2) = 1/6 times 4·3 over 2! gives 1, the coefficient of y; for n = 2,
			// B(4) = -1/30 times 16·15 over 24 gives -1/3, and the sign flip below makes it +1/3.
			Fraction coefficient = bernoulli.getCoefficient(2 * n)
					.multiply(powerOfTwo.multiply(powerOfTwo.subtract(BigInteger.ONE))).divide(factorial);
			if (n % 2 == 0) {
				coefficient = coefficient.negate();
			}
			term = coefficient.toBigDecimal(mc).multiply(power, mc);
			sum = sum.add(term, mc);
			// power steps by y^2, so term n uses y^(2n-1).
			power = power.multiply(square, mc);
		}
		return sum;
	}

	/**
	 * asin(a) = atan(a / sqrt(1 - a^2)), and +-pi/2 for a = +-1.
	 */
	public static BigDecimal asin(BigDecimal a) {
		// Outside [-1, 1] there is no real arcsine; without this check root would return the
		// negated root of a^2 - 1 silently.
		if (a.abs().compareTo(BigDecimal.ONE) > 0) {
			throw new ArithmeticException("asin of " + a.toPlainString() + " is not defined.");
		}
		if (a.abs().compareTo(BigDecimal.ONE) == 0) {
			// a = +-1 returns here because 1 - a^2 = 0 would make the divisor below zero.
			return pi().divide(TWO).multiply(new BigDecimal(a.signum()));
		}
		MathContext mc = new MathContext(MathUtil.defaultScale + GUARD_DIGITS);
		// For a = 0.5: 0.5 / sqrt(0.75) is about 0.57735, whose atan is pi/6, about 0.5236.
		return atan(a.divide(root(2, BigDecimal.ONE.subtract(a.multiply(a))), mc));
	}

	/**
	 * Halves the angle with atan(a) = 2 atan(a / (1 + sqrt(1 + a^2))) until |a| <= 0.1, then sums
	 * the series a - a^3/3 + a^5/5 - ...
	 */
	public static BigDecimal atan(BigDecimal a) {
		MathContext mc = new MathContext(MathUtil.defaultScale + GUARD_DIGITS);
		BigDecimal x = a;
		int halvings = 0;
		// Each pass halves the angle; for a = 1 the passes give about 0.4142, 0.1989 and 0.0985,
		// so three halvings and a final factor of 8.
		while (x.abs().compareTo(ONE_TENTH) > 0) {
			x = x.divide(BigDecimal.ONE.add(root(2, BigDecimal.ONE.add(x.multiply(x)))), mc);
			halvings++;
		}
		BigDecimal square = x.multiply(x, mc).negate();
		BigDecimal power = x.round(mc);
		BigDecimal sum = power;
		BigDecimal eps = epsilon(mc);
		// With |x| <= 0.1 each power is at least 100 times smaller than the last, and the negated
		// square alternates the signs of x^(2k+1)/(2k+1).
		for (int k = 1; power.abs().compareTo(eps) > 0; k++) {
			power = power.multiply(square, mc);
			sum = sum.add(power.divide(new BigDecimal(2 * k + 1), mc), mc);
		}
		// The shift gives 2^halvings exactly, and this multiply has no MathContext, so the sum is
		// not rounded again.
		return sum.multiply(new BigDecimal(BigInteger.ONE.shiftLeft(halvings)));
	}
}
