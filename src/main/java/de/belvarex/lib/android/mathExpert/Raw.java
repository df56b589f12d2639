/*
 * Thirteen int constants named after raw text resources, such as formula lists and licence and
 * warranty texts.
 */
package de.belvarex.lib.android.mathExpert;

public final class Raw {
	public Raw() {}
	public static final int ch_constants = 0x7f050000;
	public static final int ch_density = 0x7f050001;
	/**
	 * Numbering jumps from 0x7f050001 to 0x7f050003 here. No constant in this class takes
	 * 0x7f050002, and the rest continue one apart up to 0x7f05000d.
	 */
	public static final int formula_app_function_list = 0x7f050003;
	public static final int formula_app_info = 0x7f050004;
	public static final int formula_app_licence = 0x7f050005;
	public static final int formula_app_plot = 0x7f050006;
	public static final int formula_app_warranty = 0x7f050007;
	public static final int formula_list = 0x7f050008;
	public static final int formula_list_free = 0x7f050009;
	public static final int impressum = 0x7f05000a;
	public static final int index = 0x7f05000b;
	public static final int phy_si_uom = 0x7f05000c;
	public static final int phy_therm_c = 0x7f05000d;
}
