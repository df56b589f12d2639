/*
 * Gives twenty int identifiers, named after views and option-menu entries, as compile-time
 * constants. Other classes copy these values when they are compiled, so changing one here needs
 * those classes rebuilt too.
 */
package de.belvarex.lib.android.mathExpert;

public final class Id {
	public Id() {}
	/**
	 * Values rise by one from 0x7f0b0000 to 0x7f0b0013. Because they are constants, they can serve
	 * as case labels in a switch over a selected item's id.
	 */
	public static final int lnrlytMain = 0x7f0b0000;
	public static final int tblytCalculation = 0x7f0b0001;
	public static final int lnrlytBtn = 0x7f0b0002;
	public static final int btnAckLicence = 0x7f0b0003;
	public static final int btnNotAckLicence = 0x7f0b0004;
	public static final int opt_menu_settings = 0x7f0b0005;
	public static final int opt_menu_help = 0x7f0b0006;
	public static final int opt_menu_formula_list = 0x7f0b0007;
	public static final int opt_menu_search = 0x7f0b0008;
	public static final int opt_menu_info = 0x7f0b0009;
	public static final int opt_menu_reset = 0x7f0b000a;
	public static final int opt_menu_calc_desc = 0x7f0b000b;
	public static final int opt_menu_favorite_add = 0x7f0b000c;
	public static final int opt_menu_favorite_delete = 0x7f0b000d;
	public static final int opt_menu_context_copy = 0x7f0b000e;
	public static final int opt_menu_context_paste = 0x7f0b000f;
	public static final int opt_menu_context_delete = 0x7f0b0010;
	public static final int opt_menu_context_copy_all = 0x7f0b0011;
	public static final int opt_menu_context_paste_all = 0x7f0b0012;
	public static final int opt_menu_context_delete_all = 0x7f0b0013;
}
