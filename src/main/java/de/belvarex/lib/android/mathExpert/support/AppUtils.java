package de.belvarex.lib.android.mathExpert.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import de.belvarex.lib.android.mathExpert.Strings;
import de.belvarex.lib.model.Alignment;
import de.belvarex.lib.model.Color;
import de.belvarex.lib.model.Rectangle;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.formula.FormulaException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Provides useful general functions for application development.
 */
public class AppUtils
{
	private static String logTag = "MathExpertLibrary";

	/**
	 * Gets a float extra value from the event source.
	 * 
	 * @param source
	 *            The source to get the value from.
	 * @param key
	 *            The key to look the value up.
	 * @param defaultValue
	 *            The default value to be returned if the setting does not
	 *            exist.
	 * @return The float value.
	 */
	public static float getFloatExtra(Bundle source, PlotBoundKey key,
			float defaultValue)
	{
		return source.getFloat(key.name(), defaultValue);
	}

	/**
	 * Gets the width of the current screen in pixel.
	 * 
	 * @param activity
	 *            The current activity.
	 * @return The width in pixels.
	 */
	public static int getScreenWidth(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Measures the text (in pixel) with the given text size.
	 * 
	 * @param paint
	 *            The paint that specifies the text size.
	 * @param text
	 *            The text to measure.
	 * @return The measured text width.
	 */
	public static int measureTextWidth(Paint paint, String text)
	{
		if (paint == null || text == null)
		{
			return 0;
		}

		// Sums the per-character widths. Null paint or null text yields 0.
		float[] widths = new float[text.length()];
		paint.getTextWidths(text, widths);
		float width = 0;
		for (int i = 0; i < widths.length; i++)
		{
			width += widths[i];
		}

		// Adding 0.5 before rounding rounds up, so 10.2 gives 11, and an exact 10.0 also gives 11.
		return Math.round(0.5f + width);
	}

	/**
	 * Gets a integer extra value from the event source.
	 * 
	 * @param source
	 *            The source to get the value from.
	 * @param key
	 *            The key to look the value up.
	 * @param defaultValue
	 *            The default value to be returned if the setting does not
	 *            exist.
	 * @return The int value.
	 */
	public static int getIntExtra(Bundle source, IntExtraKey key,
			int defaultValue)
	{
		return source.getInt(key.name(), defaultValue);
	}

	/**
	 * Converts a draw color code to the real Android color.
	 * 
	 * @param color
	 *            The color code as defined by the system.
	 * @return The Android color code defined in
	 *         {@link android.graphics.Color}.
	 */
	public static int toArgbColor(Color color)
	{
		// Colors not listed here fall back to red.
		switch (color)
		{
			case RED:
				return android.graphics.Color.RED;
			case BLUE:
				return android.graphics.Color.BLUE;
			case GREEN:
				return android.graphics.Color.GREEN;
			case CYAN:
				return android.graphics.Color.CYAN;
			case MAGENTA:
				return android.graphics.Color.MAGENTA;
			case BLACK:
				return android.graphics.Color.BLACK;
			default:
				break;
		}
		return android.graphics.Color.RED;
	}

	/**
	 * Converts the alignment code to a Paint alignment.
	 * 
	 * @param alignment
	 *            The alignment as defined by the system.
	 * @return The Android alignment defined in {@link Paint.Align}.
	 */
	public static Paint.Align toPaintAlign(Alignment alignment)
	{
		Paint.Align align = Paint.Align.LEFT;
		switch (alignment)
		{
			case LEFT:
				align = Paint.Align.LEFT;
				break;
			case CENTER:
				align = Paint.Align.CENTER;
				break;
			case RIGHT:
				align = Paint.Align.RIGHT;
				break;
			default:
				align = Paint.Align.LEFT;
				break;
		}
		return align;
	}

	/**
	 * Converts a system rectangle to an Android rectangle.
	 * 
	 * @param rect
	 *            The system rectangle to convert.
	 * @return The Android rectangle.
	 */
	public static Rect toRect(Rectangle rect)
	{
		return new Rect(rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * Creates an image view and fits the bitmap to the screen size.
	 * 
	 * @param activity
	 *            The current activity.
	 * @param resid
	 *            The resource id of the bitmap.
	 * @param scalePhoto
	 *            A value indicating whether a large image is scaled down to
	 *            about half of the screen.
	 * @return The created image view.
	 */
	public static ImageView createScaledImageView(Activity activity, int resid,
			boolean scalePhoto)
	{
		int height = 0;
		int width = 0;

		// decodeResource fills options.outWidth and outHeight with the decoded size, which the
		// scaling below uses as its starting size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				resid, options);
		ImageView.ScaleType scale = ImageView.ScaleType.CENTER_INSIDE;

		int screenWidth = getScreenWidth(activity);
		double maxHeight = (getScreenHeight(activity) / 2.0);
		double maxWidth = (screenWidth / 2.0);

		height = options.outHeight;
		width = options.outWidth;

		// Keeps the aspect ratio. For example, a 1000x800 image on a 480 px wide screen gets
		// factor 0.48 and becomes 480x384.
		if (width > screenWidth)
		{
			// scale the image down to the screen width
			double factor = (double) screenWidth / width;
			height = (int) (height * factor);
			width = (int) (width * factor);
		}

		// Only applies when both sides exceed half the screen.
		if (scalePhoto && (height > maxHeight) && (width > maxWidth))
		{
			// image is to tall and to wide, resize width and height
			double factorHeight = maxHeight / height;
			double factorWidth = maxWidth / width;

			// The height factor is used unless it would push the width below half the screen; then
			// the width factor is used. For example, on a 480x800 screen the limits are 240x400,
			// and an image of 480x600 gets factor 0.667 and becomes 320x400.
			double factor = factorHeight;
			if ((factor * width) < maxWidth)
			{
				factor = factorWidth;
			}
			width = (int) (width * factor);
			height = (int) (height * factor);
		}

		// A new bitmap is made only when the width changed. An unscaled image keeps CENTER_INSIDE.
		if (options.outWidth != width)
		{
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			scale = ImageView.ScaleType.FIT_CENTER;
		}

		ImageView view = new ImageView(activity);
		view.setScaleType(scale);
		view.setImageBitmap(bitmap);

		return view;
	}

	/**
	 * Formats the formula exception to a string.
	 * 
	 * @param context
	 *            The application context.
	 * @param ex
	 *            The formula exception to format.
	 * @return The formatted error message.
	 */
	public static String formatError(Context context, FormulaException ex)
	{
		int resourceId;
		// FormulaCanNotBeResolved and any code not listed share the generic message.
		switch (ex.code)
		{
			case MissingExpression:
				resourceId = Strings.err_formula_missing_expression;
				break;
			case ClosingParenthesisWithoutOpeningParentheses:
				resourceId = Strings.err_formula_closing_parentheses_without_opening_parentheses;
				break;
			case CommaOutsideOfParentheses:
				resourceId = Strings.err_formula_comma_outside_of_parentheses;
				break;
			case ClosingParenthesesIsMissing:
				resourceId = Strings.err_formula_closing_parentheses_missing;
				break;
			case TooManyClosingParentheses:
				resourceId = Strings.err_formula_too_many_closing_parentheses;
				break;
			case UnknownErrorInFormula:
				resourceId = Strings.err_formula_unknown_error_in_formula;
				break;
			case MissingArgumentsForFunction:
				resourceId = Strings.err_formula_missing_arguments_for_function;
				break;
			case WrongNumberOfArgumentsForFunction:
				resourceId = Strings.err_formula_wrong_number_of_arguments_for_function;
				break;
			case OperationNotBetweenNumbers:
				resourceId = Strings.err_formula_operation_not_between_numbers;
				break;
			case FormulaCanNotBeResolved:
			default:
				resourceId = Strings.err_formula_formula_cannot_resolved;
				break;
		}

		// Builds "prefix error detail" joined by single spaces, adding each part only when it is
		// non-empty.
		String message = context.getString(Strings.err_formula);
		String error = context.getString(resourceId);
		if (!TextExport.isEmpty(error))
		{
			message = String.format("%s %s", message, error);
		}

		if (!TextExport.isEmpty(ex.detail))
		{
			message = String.format("%s %s", message, ex.detail);
		}

		return message;
	}

	/**
	 * Gets a string extra value from the event source.
	 * 
	 * @param source
	 *            The source to get the string from.
	 * @param key
	 *            The key the value is identified by.
	 * @return The string value.
	 */
	public static String getStringExtra(Bundle source, StringExtraKey key)
	{
		// Returns null when the key is absent.
		return source.getString(key.name());
	}

	/**
	 * Gets a string list extra value from the event source.
	 * 
	 * @param source
	 *            The source to get the list from.
	 * @param key
	 *            The identify information for the string list.
	 * @return The string list.
	 */
	public static ArrayList getStringArrayListExtra(Bundle source,
			StringListExtraKey key)
	{
		// Returns null when the key is absent.
		return source.getStringArrayList(key.name());
	}

	/**
	 * Displays the application error dialog with the message stored in the
	 * string resource.
	 * 
	 * @param context
	 *            The application context.
	 * @param stringResourceId
	 *            The resource id containing the error message.
	 */
	public static void showErrorResource(Context context, int stringResourceId)
	{
		String message = context.getResources().getString(stringResourceId);
		showError(context, message);
	}

	/**
	 * Displays the application error dialog for the given exception.
	 * 
	 * @param context
	 *            The application context.
	 * @param ex
	 *            The exception containing information to be displayed.
	 */

	public static void showException(Context context, Exception ex)
	{
		// Formula errors get a localized message. Other exceptions show their message, or toString
		// (which includes the class name) when the message is null or empty.
		if (ex instanceof FormulaException)
		{
			FormulaException formula = (FormulaException) ex;
			String message = formatError(context, formula);
			showError(context, message);
		}
		else
		{
			ex.printStackTrace();
			if (ex.getMessage() == null || ex.getMessage().length() == 0)
			{
				showError(context, ex.toString());
			}
			else
			{
				showError(context, ex.getMessage());
			}
		}
	}

	/**
	 * Logs the error and displays the application error dialog with the given
	 * message.
	 * 
	 * @param context
	 *            The application context.
	 * @param message
	 *            The message to be displayed.
	 */

	public static void showError(Context context, String message)
	{
		// The message is logged before the dialog is shown.
		logError(message);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(Strings.tl_error);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Displays the application info dialog with the given title and message.
	 * 
	 * @param context
	 *            The application context.
	 * @param title
	 *            The title to be displayed.
	 * @param message
	 *            The message to be displayed.
	 */
	public static void showInfo(Context context, String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Sets a boolean value in the intent.
	 * 
	 * @param source
	 *            The intent to set the value.
	 * @param key
	 *            The key identifying the value to be set.
	 * @param data
	 *            The boolean data to be set.
	 */
	public static void putBooleanExtra(Intent source, BooleanExtraKey key,
			boolean data)
	{
		source.putExtra(key.name(), data);
	}

	/**
	 * Sets a float value in the intent.
	 * 
	 * @param source
	 *            The intent to set the value.
	 * @param key
	 *            The key identifying the value to be set.
	 * @param data
	 *            The float data to be set.
	 */
	public static void putFloatExtra(Intent source, PlotBoundKey key,
			float data)
	{
		source.putExtra(key.name(), data);
	}

	/**
	 * Sets a integer value in the intent.
	 * 
	 * @param source
	 *            The intent to set the value.
	 * @param key
	 *            The key identifying the value to be set.
	 * @param data
	 *            The integer data to be set.
	 */
	public static void putIntExtra(Intent source, IntExtraKey key, int data)
	{
		source.putExtra(key.name(), data);
	}

	/**
	 * Sets a string value in the intent.
	 * 
	 * @param source
	 *            The intent to set the value.
	 * @param key
	 *            The key identifying the value to be set.
	 * @param data
	 *            The string data to be set.
	 */
	public static void putStringExtra(Intent source, StringExtraKey key,
			String data)
	{
		source.putExtra(key.name(), data);
	}

	/**
	 * Sets a string array list extra value in the intent.
	 * 
	 * @param source
	 *            The intent to set the value.
	 * @param key
	 *            The key identifying the value to be set.
	 * @param data
	 *            The string list data to be set.
	 */

	public static void putStringArrayListExtra(Intent source,
			StringListExtraKey key, ArrayList data)
	{
		source.putStringArrayListExtra(key.name(), data);
	}

	/**
	 * Adds a default padding around the web view.
	 * 
	 * @param view
	 *            The view to be padded.
	 */
	public static void applyPadding(WebView view)
	{
		// setPadding takes raw pixels, so this is 10 px on every side regardless of screen
		// density.
		view.setPadding(10, 10, 10, 10);
	}

	/**
	 * Adds a default padding around the text view.
	 * 
	 * @param view
	 *            The view to be padded.
	 */
	public static void applyPadding(TextView view)
	{
		view.setPadding(10, 10, 10, 10);
	}

	/**
	 * Writes an error to the logging system.
	 * 
	 * @param message
	 *            The error message.
	 */
	public static void logError(String message)
	{
		Log.e(logTag, message);
	}

	/**
	 * Gets a boolean value from the event source.
	 * 
	 * @param source
	 *            The source to get the value from.
	 * @param key
	 *            The key to look the value up.
	 * @param defaultValue
	 *            The default value to be returned if the setting does not
	 *            exist.
	 * @return The boolean value.
	 */

	public static boolean getBooleanExtra(Bundle source, BooleanExtraKey key,
			boolean defaultValue)
	{
		return source.getBoolean(key.name(), defaultValue);
	}

	/**
	 * Gets the height of the current screen in pixel.
	 * 
	 * @param activity
	 *            The current activity.
	 * @return The height in pixels.
	 */
	public static int getScreenHeight(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Reads a text file from the resources.
	 * 
	 * @param context
	 *            The application context.
	 * @param id
	 *            The resource id of the file to read.
	 * @return The content of the file.
	 */
	public static String readRawResource(Context context, int id)
	{
		InputStream is = context.getResources().openRawResource(id);

		try
		{
			// The size reported by available() is used as the resource length. An empty resource
			// raises a RuntimeException with the localized invalid-parameters message.
			if (is == null || is.available() <= 0)
			{
				throw new RuntimeException(context
						.getString(Strings.err_invalid_parameters));
			}

			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			// Decoded with the platform default charset.
			return new String(buffer);
		}
		catch (IOException ex)
		{
			// IOException is wrapped, so callers see only unchecked exceptions.
			throw new RuntimeException(ex);
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException ex)
			{
				// the content is read or the error reported already
			}
		}
	}

	/**
	 * Writes a message to the logging system.
	 * 
	 * @param message
	 *            The information text to write.
	 */
	public static void logInfo(String message)
	{
		Log.i(logTag, message);
	}

	/**
	 * Gets the width of the current screen in screen units of 100 pixels.
	 * 
	 * @param activity
	 *            The current activity.
	 * @return The number screen units in the current display.
	 */
	public static int getScreenWidthUnits(Activity activity)
	{
		int screenWidth = getScreenWidth(activity);
		// Integer division, so 480 px gives 4 and anything below 100 px gives 0.
		return (screenWidth / 100);
	}
}
