/*
 * Exact rational arithmetic on BigInteger pairs for the series code. Every constructor path ends
 * in reduce(), so each Fraction leaves construction in lowest terms with a positive denominator.
 * The arithmetic methods build new instances and never change the receiver or the argument.
 * Subtraction goes through negate plus add, and the BigInteger overloads wrap their argument as
 * n/1 first.
 */
package de.belvarex.lib.series;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * class to provide an exact fraction of two BigIntegers, always kept reduced
 */
class Fraction  implements Cloneable {
		/**
		 * After reduce, the sign sits on the numerator alone, and zero is always 0/1.
		 */
		BigInteger numerator;
		BigInteger denominator;
		public Fraction() {
			numerator = BigInteger.ZERO;
			denominator = BigInteger.ONE;
		}
		public Fraction(int numerator, int denominator) {
			this(new BigInteger(""+numerator), new BigInteger(""+denominator));
		}
		public Fraction(BigInteger numerator, BigInteger denominator) {
			this.numerator = numerator;
			this.denominator = denominator;
			reduce();
		}
		/**
		 * Goes through the reducing constructor, so the copy is reduced as well.
		 */
		public Fraction copy() {
			BigInteger n = new BigInteger(""+numerator);
			BigInteger d = new BigInteger(""+denominator);
			Fraction r = new Fraction(n, d);
			return r;
		}
		public Fraction multiply(Fraction n) {
			BigInteger a = numerator.multiply(n.numerator);
			BigInteger b = denominator.multiply(n.denominator);
			return new Fraction(a, b);
		}
		public Fraction multiply(BigInteger n) {
			return multiply(new Fraction(n, BigInteger.ONE));
		}
		/**
		 * The quotient is rounded to the given context's precision and rounding mode.
		 */
		public BigDecimal toBigDecimal(MathContext context) {
			return (new BigDecimal(numerator)).divide(new BigDecimal(denominator), context);
		}
		public Fraction negate() {
			return new Fraction(numerator.negate(), denominator);
		}
		public Fraction divide(Fraction n) {
			BigInteger a = numerator.multiply(n.denominator);
			BigInteger b = denominator.multiply(n.numerator);
			return new Fraction(a, b);
		}
		public Fraction divide(BigInteger n) {
			return divide(new Fraction(n, BigInteger.ONE));
		}
		public Fraction abs() {
			return new Fraction(numerator.abs(), denominator.abs());
		}
		public Fraction add(Fraction n) {
			BigInteger a = numerator.multiply(n.denominator).add(denominator.multiply(n.numerator));
			BigInteger b = denominator.multiply(n.denominator);
			return new Fraction(a, b);
		}
		public Fraction add(BigInteger n) {
			return add(new Fraction(n, BigInteger.ONE));
		}
		public Object clone() {
			return copy();
		}
		public double toDouble() {
			BigDecimal a = new BigDecimal(numerator);
			BigDecimal b = new BigDecimal(denominator);
			// DECIMAL128 keeps 34 significant digits before the value is narrowed to double.
			a = a.divide(b, MathContext.DECIMAL128);
			return a.doubleValue();
		}
		public Fraction subtract(Fraction n) {
			return add(n.negate());
		}
		public Fraction subtract(BigInteger n) {
			return subtract(new Fraction(n, BigInteger.ONE));
		}
		/**
		 * Cross-multiplying keeps the order only because reduce makes both denominators positive.
		 */
		public int compareTo(Fraction o) {
			BigInteger a = numerator.multiply(o.denominator);
			BigInteger b = o.numerator.multiply(denominator);
			return a.compareTo(b);
		}
		public int compareTo(BigInteger n) {
			return compareTo(new Fraction(n, BigInteger.ONE));
		}
		/**
		 * BigInteger.gcd is never negative, so 4/-6 becomes 2/-3 and then -2/3, and 0/6 becomes
		 * 0/1.
		 */
		protected void reduce() {
			BigInteger i = numerator.gcd(denominator);
			if (i.compareTo(BigInteger.ONE) > 0) {
				numerator = numerator.divide(i);
				denominator = denominator.divide(i);
			}
			if (denominator.compareTo(BigInteger.ZERO) == -1) {
				numerator = numerator.negate();
				denominator = denominator.negate();			
			}
		}
		public String toString() {
			// Whole numbers print without the "/1" part, for example 3/1 prints as "3".
			if (denominator.compareTo(BigInteger.ONE) == 0) {
				return numerator.toString();
			} else {
				return numerator.toString()+"/"+denominator.toString();
			}
		}
		/**
		 * These hold the int bounds, Integer.MAX_VALUE and Integer.MIN_VALUE, as BigIntegers.
		 */
		static BigInteger MAX_VALUE = new BigInteger("2147483647"); 
		static BigInteger MIN_VALUE = new BigInteger("-2147483648");
		static Fraction ONE = new Fraction(1, 1);
		static Fraction ZERO = new Fraction();
	}
