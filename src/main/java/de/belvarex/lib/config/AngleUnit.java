package de.belvarex.lib.config;

/**
 * Enumeration of the angle units
 */
public enum AngleUnit {
	/**
	 * Circle sizes used by MathUtil: DEG 360, GRAD 400, RAD 2*pi.
	 */
	DEG, RAD, GRAD
}
