/*
 * Three int constants valued 0x7f040001 to 0x7f040003, with numbering that begins at one rather
 * than zero.
 */
package de.belvarex.lib.android.mathExpert;

public final class Xml {
	public Xml() {}
	public static final int formula_settings = 0x7f040001;
	public static final int plot_settings = 0x7f040002;
	public static final int searchable = 0x7f040003;
}
