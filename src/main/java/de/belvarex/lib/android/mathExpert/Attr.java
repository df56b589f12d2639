/*
 * Declares no fields or methods, only a public no-argument constructor.
 */
package de.belvarex.lib.android.mathExpert;

public final class Attr {
	public Attr() {}
}
