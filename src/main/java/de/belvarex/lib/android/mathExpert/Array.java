/*
 * Holds three array resource ids as static final int constants; the class has a public constructor
 * but no state or behaviour.
 */
package de.belvarex.lib.android.mathExpert;

/**
 * Array resource ids, static final, so callers inline the values at compile time.
 */
public final class Array {
	public Array() {}
	public static final int angular_dimension = 0x7f060001;
	public static final int angular_dimension_values = 0x7f060002;
	public static final int paramobj_validation_type = 0x7f060000;
}
