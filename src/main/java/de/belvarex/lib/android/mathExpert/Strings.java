/*
 * Supplies 112 int constants named after user-visible texts: app names, labels, titles, error
 * messages, menu captions and hints. Values rise by exactly one per declaration from 0x7f080000 to
 * 0x7f08006f, with no gaps or repeats, so a name's value follows from its position. As
 * compile-time constants they are copied into referencing classes when those compile.
 */
package de.belvarex.lib.android.mathExpert;

public final class Strings {
	public Strings() {}
	/**
	 * Four app-name constants sit at 0x7f080000 to 0x7f080003. A fifth, app_name_math_expert_az,
	 * lies apart at 0x7f080057, so names are not grouped by value.
	 */
	public static final int app_name_math_expert_free = 0x7f080000;
	public static final int app_name_math_expert_pro = 0x7f080001;
	public static final int app_name_math_expert_vf = 0x7f080002;
	public static final int app_name_math_expert_lib = 0x7f080003;
	/**
	 * Label constants start here with the lbl_ prefix, but lbl_ names recur further down, for
	 * example lbl_license_unknown_dialog_body at 0x7f080054. A prefix search, rather than a value
	 * range, finds them all.
	 */
	public static final int lbl_calc = 0x7f080004;
	public static final int lbl_plot = 0x7f080005;
	public static final int lbl_ack_licence = 0x7f080006;
	public static final int lbl_not_ack_licence = 0x7f080007;
	public static final int lbl_reset = 0x7f080008;
	/**
	 * These four alternate a label and its _desc counterpart, the same pattern that
	 * lbl_plot_y_autoscale and lbl_plot_y_autoscale_desc follow below.
	 */
	public static final int lbl_decimal_calculation_scale = 0x7f080009;
	public static final int lbl_decimal_calculation_scale_desc = 0x7f08000a;
	public static final int lbl_decimal_scale = 0x7f08000b;
	public static final int lbl_decimal_scale_desc = 0x7f08000c;
	public static final int lbl_angular_dimension_type = 0x7f08000d;
	public static final int title_calc_settings = 0x7f08000e;
	/**
	 * Plot setting names cover point count, y autoscale and the four axis bounds, from 0x7f08000f
	 * to 0x7f080015. The axis labels lbl_plot_x_axis and lbl_plot_y_axis are declared later, at
	 * 0x7f08005f and 0x7f080060.
	 */
	public static final int lbl_plot_points = 0x7f08000f;
	public static final int lbl_plot_y_autoscale = 0x7f080010;
	public static final int lbl_plot_y_autoscale_desc = 0x7f080011;
	public static final int lbl_plot_x_min = 0x7f080012;
	public static final int lbl_plot_x_max = 0x7f080013;
	public static final int lbl_plot_y_min = 0x7f080014;
	public static final int lbl_plot_y_max = 0x7f080015;
	public static final int lbl_symbol_leq = 0x7f080016;
	public static final int lbl_symbol_geq = 0x7f080017;
	public static final int lbl_decimal_rounding_type = 0x7f080018;
	public static final int lbl_display_width_edit_text = 0x7f080019;
	public static final int lbl_display_parameter_per_row = 0x7f08001a;
	public static final int lbl_display_engineering_style = 0x7f08001b;
	/**
	 * The tl_ constants at 0x7f08001c to 0x7f08001e are joined later by tl_info at 0x7f080055.
	 */
	public static final int tl_warning = 0x7f08001c;
	public static final int tl_error = 0x7f08001d;
	public static final int tl_calc_desc = 0x7f08001e;
	public static final int empty = 0x7f08001f;
	public static final int lbl_all_numbers = 0x7f080020;
	public static final int lbl_no_result = 0x7f080021;
	public static final int lbl_settings = 0x7f080022;
	public static final int lbl_display_settings = 0x7f080023;
	public static final int lbl_calc_settings = 0x7f080024;
	public static final int lbl_plot_settings = 0x7f080025;
	public static final int lbl_decimal_place = 0x7f080026;
	public static final int lbl_licence_check = 0x7f080027;
	public static final int lbl_please_wait_while_checking = 0x7f080028;
	public static final int lbl_unlicensed_dialog_body = 0x7f080029;
	public static final int lbl_unlicensed_dialog_title = 0x7f08002a;
	public static final int btn_buy = 0x7f08002b;
	public static final int lbl_licence_valid = 0x7f08002c;
	public static final int lbl_licence_not_valid = 0x7f08002d;
	/**
	 * Error names begin here. Those with the err_formula_ prefix fill 0x7f080036 through
	 * 0x7f080041 without interruption, while err_calc_formula_param_different and the
	 * err_plot_settings_ names appear much later.
	 */
	public static final int err_application_error_int1 = 0x7f08002e;
	public static final int btn_quit = 0x7f08002f;
	public static final int btn_retry = 0x7f080030;
	public static final int err_invalid_parameters = 0x7f080031;
	public static final int err_no_solution = 0x7f080032;
	public static final int err_no_calculation_param = 0x7f080033;
	public static final int err_parameter_validation_failed = 0x7f080034;
	public static final int err_condition_validation_failed = 0x7f080035;
	public static final int err_formula_missing_expression = 0x7f080036;
	public static final int err_formula_closing_parentheses_without_opening_parentheses = 0x7f080037;
	public static final int err_formula_comma_outside_of_parentheses = 0x7f080038;
	public static final int err_formula_closing_parentheses_missing = 0x7f080039;
	public static final int err_formula_too_many_closing_parentheses = 0x7f08003a;
	public static final int err_formula_unknown_error_in_formula = 0x7f08003b;
	public static final int err_formula_missing_arguments_for_function = 0x7f08003c;
	public static final int err_formula_wrong_number_of_arguments_for_function = 0x7f08003d;
	public static final int err_formula_operation_not_between_numbers = 0x7f08003e;
	public static final int err_formula_formula_cannot_resolved = 0x7f08003f;
	public static final int err_formula_somethings_wrong_with_this_formula = 0x7f080040;
	public static final int err_formula = 0x7f080041;
	public static final int msg_result_all_numbers = 0x7f080042;
	/**
	 * Menu caption names span 0x7f080043 to 0x7f08004d, and menu_favorite at 0x7f080046 comes
	 * before its add and delete variants.
	 */
	public static final int menu_calc_desc = 0x7f080043;
	public static final int menu_reset = 0x7f080044;
	public static final int menu_plot_graph = 0x7f080045;
	public static final int menu_favorite = 0x7f080046;
	public static final int menu_favorite_add = 0x7f080047;
	public static final int menu_favorite_delete = 0x7f080048;
	public static final int menu_help = 0x7f080049;
	public static final int menu_info = 0x7f08004a;
	public static final int menu_settings = 0x7f08004b;
	public static final int menu_formula_list = 0x7f08004c;
	public static final int menu_search = 0x7f08004d;
	public static final int search_hint = 0x7f08004e;
	/**
	 * The uom_ names deg, rad and grad take the consecutive values 0x7f08004f to 0x7f080051.
	 */
	public static final int uom_deg = 0x7f08004f;
	public static final int uom_rad = 0x7f080050;
	public static final int uom_grad = 0x7f080051;
	public static final int formula_sign_display_mult = 0x7f080052;
	public static final int formula_sign_calc_mult = 0x7f080053;
	public static final int lbl_license_unknown_dialog_body = 0x7f080054;
	public static final int tl_info = 0x7f080055;
	public static final int msg_math_expert_pro_available = 0x7f080056;
	public static final int app_name_math_expert_az = 0x7f080057;
	/**
	 * The six context-menu caption names follow the same order as the opt_menu_context_
	 * identifiers in Id: copy, paste, delete, then the _all forms.
	 */
	public static final int menu_context_copy = 0x7f080058;
	public static final int menu_context_paste = 0x7f080059;
	public static final int menu_context_delete = 0x7f08005a;
	public static final int menu_context_copy_all = 0x7f08005b;
	public static final int menu_context_paste_all = 0x7f08005c;
	public static final int menu_context_delete_all = 0x7f08005d;
	public static final int err_calc_formula_param_different = 0x7f08005e;
	public static final int lbl_plot_x_axis = 0x7f08005f;
	public static final int lbl_plot_y_axis = 0x7f080060;
	public static final int err_plot_settings_x_axis = 0x7f080061;
	public static final int err_plot_settings_y_axis = 0x7f080062;
	/**
	 * The seven paramobj_validation_type_ names are numbered 0 to 6 and sit one apart from
	 * 0x7f080063, so suffix n maps to 0x7f080063 plus n. For example, suffix 4 gives 0x7f080067.
	 */
	public static final int paramobj_validation_type_0 = 0x7f080063;
	public static final int paramobj_validation_type_1 = 0x7f080064;
	public static final int paramobj_validation_type_2 = 0x7f080065;
	public static final int paramobj_validation_type_3 = 0x7f080066;
	public static final int paramobj_validation_type_4 = 0x7f080067;
	public static final int paramobj_validation_type_5 = 0x7f080068;
	public static final int paramobj_validation_type_6 = 0x7f080069;
	public static final int err_plot_settings_insert_number = 0x7f08006a;
	public static final int lbl_display_use_system_keyboard = 0x7f08006b;
	/**
	 * The last four names, all with the formula_list_ prefix, close the range at 0x7f08006c to
	 * 0x7f08006f.
	 */
	public static final int formula_list_header = 0x7f08006c;
	public static final int formula_list_only_pro_available = 0x7f08006d;
	public static final int formula_list_title = 0x7f08006e;
	public static final int formula_list_href_back = 0x7f08006f;
}
