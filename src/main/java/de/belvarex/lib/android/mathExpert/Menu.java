/*
 * Four int constants named after menus, numbered 0x7f0a0000 through 0x7f0a0003 in declaration
 * order.
 */
package de.belvarex.lib.android.mathExpert;

public final class Menu {
	public Menu() {}
	public static final int main_menu = 0x7f0a0000;
	public static final int menu_calc_activity = 0x7f0a0001;
	public static final int menu_calc_activity_context = 0x7f0a0002;
	public static final int menu_plot_activity = 0x7f0a0003;
}
