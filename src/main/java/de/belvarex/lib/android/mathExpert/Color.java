/*
 * Groups ten int constants, named like colors, for code elsewhere to reference by name.
 */
package de.belvarex.lib.android.mathExpert;

public final class Color {
	public Color() {}
	/**
	 * Values rise by one in declaration order from 0x7f070000 to 0x7f070009, so no two collide.
	 */
	public static final int background_color = 0x7f070000;
	public static final int text_color = 0x7f070001;
	public static final int text_color_error = 0x7f070002;
	public static final int clr_black = 0x7f070003;
	public static final int background_color_edit = 0x7f070004;
	public static final int readonlyTextfieldColor = 0x7f070005;
	public static final int enabled_color = 0x7f070006;
	public static final int disabled_color = 0x7f070007;
	public static final int nav_bar_color = 0x7f070008;
	public static final int status_bar_color = 0x7f070009;
}
