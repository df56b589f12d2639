package de.belvarex.lib.android.mathExpert.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.belvarex.lib.model.Bounds;
import de.belvarex.lib.model.FormatOptions;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Helps to access and provide data on the shared settings state.
 * 
 */
public class SettingsStore
{
	/**
	 * Gets a int value from the settings.
	 * 
	 * @param preferences
	 *            The shared preference instance to get the value from.
	 * @param key
	 *            The key the value is identified by.
	 * @param defaultValue
	 *            The default value if the value does not exist.
	 * @return The settings value or the default value.
	 */
	private static int getIntPref(SharedPreferences preferences, String key,
			int defaultValue)
	{
		// Ints are stored as strings, so they are read as strings and parsed. A non-numeric stored
		// value makes Integer.valueOf throw NumberFormatException.
		String value = preferences.getString(key, Integer
				.toString(defaultValue));

		return Integer.valueOf(value);
	}

	/**
	 * Loads the settings from the private application storage.
	 * 
	 * @param context
	 *            The application context.
	 * @return The global settings based on the user settings.
	 */
	public static final FormatOptions loadSettings(Context context)
	{
		// This file name matches the default shared preferences file of the package, so values
		// from the preference screens are read here.
		SharedPreferences preferences = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		FormatOptions settings = new FormatOptions();

		// Read with getInt rather than getIntPref, so this key must be stored as a real int, not
		// as a string.
		settings.offset = preferences.getInt("ack_licence_version", 0);
		settings.scale = getIntPref(preferences, "decimal_scale", 3);
		settings.calculationScale = getIntPref(preferences,
				"decimal_calculation_scale", 15);
		settings.parametersPerRow = getIntPref(preferences,
				"display_parameter_per_row", 2);
		settings.engineeringStyle = getBoolPref(preferences,
				"display_engineering_style", false);
		settings.useSystemKeyboard = getBoolPref(preferences, "use_system_keyboard",
				false);
		// Rounding is always HALF_UP and is not taken from the user settings.
		settings.roundingMode = RoundingMode.HALF_UP;

		// An empty or missing value keeps the FormatOptions default. Any other value must exactly
		// match an AngleUnit constant name, or valueOf throws IllegalArgumentException.
		String angle = getStringPref(preferences, "angular_dimension_type", "");
		if (!TextExport.isEmpty(angle))
		{
			settings.angleUnit = AngleUnit.valueOf(angle);
		}

		// Keeps at least one parameter per row, so a stored 0 or -2 becomes 1.
		if (settings.parametersPerRow <= 0)
		{
			settings.parametersPerRow = 1;
		}

		// Copies the settings into static MathUtil fields. Every load therefore changes the scale,
		// rounding and angle mode for all later calculations in the process.
		MathUtil.smallScale = settings.scale;
		MathUtil.defaultScale = settings.calculationScale;
		MathUtil.roundingMode = settings.roundingMode;
		MathUtil.angleMode = settings.angleUnit;

		return settings;
	}

	/**
	 * Gets a String value from the settings.
	 * 
	 * @param preferences
	 *            The shared preference instance to get the value from.
	 * @param key
	 *            The key the value is identified by.
	 * @param defaultValue
	 *            The default value if the value does not exist.
	 * @return The settings value or the default value.
	 */
	private static String getStringPref(SharedPreferences preferences,
			String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}

	/**
	 * Gets a BigDecimal value from the settings.
	 * 
	 * @param preferences
	 *            The shared preference instance to get the value from.
	 * @param key
	 *            The key the value is identified by.
	 * @param defaultValue
	 *            The default value if the value does not exist or is empty.
	 * @return The settings value or the default value.
	 */
	private static BigDecimal getDecimalPref(SharedPreferences preferences,
			String key, BigDecimal defaultValue)
	{
		// A missing key and an empty string both yield the default. Malformed text makes the
		// BigDecimal constructor throw NumberFormatException.
		String data = preferences.getString(key, "");
		if (data == null || data.length() == 0)
		{
			return defaultValue;
		}

		return new BigDecimal(data);
	}

	/**
	 * Saves the graph bounds to the settings.
	 * 
	 * @param context
	 *            The application context.
	 * @param settings
	 *            The graph bounds to store.
	 */
	public static final void saveGraphSettings(Context context, Bounds settings)
	{
		SharedPreferences preferences = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// These keys must match the ones in loadGraphSettings, or saved bounds are not read back.
		putDecimalPref(editor, "plot_x_min", settings.xMin);
		putDecimalPref(editor, "plot_x_max", settings.xMax);
		putDecimalPref(editor, "plot_y_min", settings.yMin);
		putDecimalPref(editor, "plot_y_max", settings.yMax);
		editor.putBoolean("plot_y_autoscale", settings.autoScaleY);
		// Stored as a string through putIntPref so that getIntPref can parse it back.
		putIntPref(editor, "plot_points", settings.plotPoints);

		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * Stores an integer settings value.
	 * 
	 * @param editor
	 *            The preference editor instance.
	 * @param key
	 *            The key to store the value by.
	 * @param value
	 *            The value to store for the key.
	 */
	private static void putIntPref(SharedPreferences.Editor editor, String key, int value)
	{
		// Writes the int as its decimal string, the format getIntPref expects.
		editor.putString(key, Integer.toString(value));
	}

	/**
	 * Stores an BigDecimal settings value.
	 * 
	 * @param editor
	 *            The preference editor instance.
	 * @param key
	 *            The key to store the value by.
	 * @param value
	 *            The value to store for the key.
	 */
	private static void putDecimalPref(SharedPreferences.Editor editor, String key,
			BigDecimal value)
	{
		// toPlainString avoids exponent notation, for example 1E+3 is written as "1000", so
		// getDecimalPref can read the text back. A null value throws NullPointerException.
		editor.putString(key, value.toPlainString());
	}

	/**
	 * Gets a boolean settings value.
	 * 
	 * @param preferences
	 *            The shared preference instance to get the value from.
	 * @param key
	 *            The key to look the value up by.
	 * @param defaultValue
	 *            The default value, if the setting does not exist.
	 * @return The setting value.
	 */
	private static boolean getBoolPref(SharedPreferences preferences,
			String key, boolean defaultValue)
	{
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Loads the graph bounds from the settings.
	 * 
	 * @param context
	 *            The application context.
	 * @return The stored bounds.
	 */
	public static final Bounds loadGraphSettings(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		Bounds settings = new Bounds();

		// Defaults: x and y from -5 to 5, y autoscale on, 100 plot points.
		settings.autoScaleY = getBoolPref(preferences, "plot_y_autoscale", true);
		settings.xMin = getDecimalPref(preferences, "plot_x_min",
				new BigDecimal(-5));
		settings.xMax = getDecimalPref(preferences, "plot_x_max",
				new BigDecimal(5));
		settings.yMin = getDecimalPref(preferences, "plot_y_min",
				new BigDecimal(-5));
		settings.yMax = getDecimalPref(preferences, "plot_y_max",
				new BigDecimal(5));
		settings.plotPoints = getIntPref(preferences, "plot_points", 100);

		return settings;
	}

	/**
	 * Loads all favorites from the settings. The favorites are stored as one
	 * comma separated string.
	 * 
	 * @param context
	 *            The application context.
	 * @return A list of favorites.
	 */
	public static final List loadFavorites(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		List list = new ArrayList();
		// Entries are split on commas, so a favorite cannot itself contain a comma. String.split
		// drops trailing empty entries, so "a,b," gives [a, b], but "a,,b" keeps an empty middle
		// entry.
		String data = preferences.getString("favorite_list", "");
		if (!TextExport.isEmpty(data))
		{
			String[] temp = data.split(",");
			for (int i = 0; i < temp.length; i++)
			{
				list.add(temp[i]);
			}
		}

		return list;
	}

	/**
	 * Saves the favorites to the settings as one comma separated string, the
	 * form loadFavorites reads back.
	 * 
	 * @param context
	 *            The application context.
	 * @param favorites
	 *            The favorite formula ids.
	 */
	public static final void saveFavorites(Context context, List favorites)
	{
		SharedPreferences preferences = context.getSharedPreferences(context
				.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("favorite_list", TextUtils.join(",", favorites));
		editor.commit();
	}
}
