package de.belvarex.lib.model;

import java.math.BigDecimal;

/**
 * Plain holder. No field is checked against another here.
 */
public class Bounds {
	public BigDecimal lowerBound;
	public BigDecimal upperBound;
	public BigDecimal lowerLimit;
	public BigDecimal upperLimit;
	public int digits;
	public boolean inclusive;
}
