package de.belvarex.lib.series;

import java.math.BigInteger;

/**
 * class to calculate the bernoulli coefficients
 *
 */
class CoefficientTable {
	/**
	 * calculates a fraction on base of the explicit formula for bernoulli coefficients
	 * @param pos the position of the coefficient
	 * @return the fraction
	 */
	private Fraction computeCoefficient(int pos) {
		// Explicit formula: sum over i of (1/(i+1)) times the sum over j of (-1)^j C(i,j) j^pos.
		// For pos=2 the i terms are 0, -1/2 and 2/3, giving 1/6.
		Fraction sum = Fraction.ZERO;
		for (int i = 0;i <= pos; i++) {
			Fraction s = Fraction.ZERO;
			BigInteger b = BigInteger.ONE;
			for (int j = 0;j <= i; j++) {
				BigInteger l = new BigInteger(""+j).pow(pos);
				if (j % 2 == 0) {
					s = s.add(b.multiply(l));
				} else {
					s = s.subtract(b.multiply(l));
				}
				// b steps from C(i,j) to C(i,j+1) = C(i,j)*(i-j)/(j+1), and this division is
				// always exact. For i=3, b runs 1, 3, 3, 1.
				b = b.multiply(new BigInteger(""+(i-j))).divide(new BigInteger(""+(j+1)));
			}
			s = s.divide(new BigInteger(""+(i+1)));
			sum = sum.add(s);
		}
		return sum;
	}
	/**
	 * the list containing all fractions, index n holds the coefficient 2n
	 */
	static java.util.Vector cache = new java.util.Vector();
	/**
	 * The cache is static, so it is seeded once and every instance reads and extends the same
	 * list.
	 */
	public CoefficientTable() {
		if (cache.size() == 0) {
			cache.add(Fraction.ONE); // 0th
			cache.add(new Fraction(1,6)); // 2nd
		}
	}
	/**
	 * gets the coefficient
	 * @param pos1 >= 1
	 * @return th fraction at pos1. All oddness will be returned as zero, just for 1 it will be -1/2
	 */
	public Fraction getCoefficient(int pos1) {
		Fraction retoure;
		int pos = pos1;
		if (pos1 == 1) {
			retoure = new Fraction(-1,2); // 1st an exception
		} else if (pos1 % 2 != 0) {
			retoure = Fraction.ZERO; // all oddness --> zero
		} else {
			pos1/=2; // this is, since we have a version with a internal caching
			if (cache.size() <= pos1) { // must compute some more entries
				// Starts at the first even position not yet cached, so entries are appended in
				// order. With two entries cached, getCoefficient(6) computes positions 4 and 6.
				for (int i = cache.size() * 2;i<=pos;i+=2) { 
					this.putCoefficient(i, computeCoefficient(i));
				}
			}
			retoure = (Fraction)cache.elementAt(pos1);
		}
		return retoure;
	}
	protected void putCoefficient(int pos, Fraction ft) {
		pos /= 2;
		// The index is pos/2. A position past the end is padded with ZERO: putting position 10
		// into a cache of size 2 adds zeros at 2 to 4 and the value at 5.
		if (pos>=cache.size()) {
			while (cache.size() < pos) {
				cache.add(Fraction.ZERO);
			}
			cache.add(ft);
		} else {
			cache.set(pos, ft);		
		}
	}
}
