/*
 * Seven int constants named after screens, valued 0x7f030000 to 0x7f030006 in declaration order,
 * each one above the previous.
 */
package de.belvarex.lib.android.mathExpert;

public final class Layout {
	public Layout() {}
	public static final int calculation = 0x7f030000;
	public static final int category_list = 0x7f030001;
	public static final int formula_list = 0x7f030002;
	public static final int help = 0x7f030003;
	public static final int licence = 0x7f030004;
	public static final int search = 0x7f030005;
	public static final int subcategory_list = 0x7f030006;
}
