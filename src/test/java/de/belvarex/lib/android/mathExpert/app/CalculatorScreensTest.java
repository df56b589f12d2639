/*
 * Drives the calculator screen under Robolectric through the Screens helpers: each test opens a
 * formula by its category path, fills fields, presses buttons or picks menu items, and checks
 * field texts, dialog messages, the clipboard or preferences. The static helpers here find widgets
 * by the text a user sees: fields by their label, buttons by caption and context-menu items by
 * title, so a renamed label or caption breaks the lookup. Every test begins with restartApp.
 */
package de.belvarex.lib.android.mathExpert.app;

import static de.belvarex.lib.android.mathExpert.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.view.CalculatorActivity;
import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.model.ValueType;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Jobs 5-10 and 14: the calculator screen and the settings that change it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreensTest {

	@Before
	public void newStart() throws Exception {
		restartApp();
	}

	/** The input field right of the label that starts with the parameter name. */
	static EditText field(Activity calculator, String name) {
		TableLayout table = calculator.findViewById(Id.tblytCalculation);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			// Stops one child short of the end because a match returns the child after the label.
			for (int i = 0; i + 1 < row.getChildCount(); i++) {
				View label = row.getChildAt(i);
				// Every row child is cast to TextView, so a row holding any other view type throws
				// ClassCastException.
				String text = ((TextView) label).getText().toString();
				// A label matches as "name [unit]" or as "name:", so "a" finds "a [cm]" or "a:"
				// but not "ab:"; the EditText check keeps a field whose text starts the same way
				// from being taken as a label.
				if (!(label instanceof EditText) && (text.startsWith(name + " [") || text.equals(name + ":"))) {
					return (EditText) row.getChildAt(i + 1);
				}
			}
		}
		// A missing field fails the test with its name instead of a null pointer later.
		throw new AssertionError("no field " + name);
	}

	static String text(Activity calculator, String name) {
		return field(calculator, name).getText().toString();
	}

	static void enter(Activity calculator, String... namesAndValues) {
		// Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException,
		// and an empty value clears the field, which is how the tests mark the unknown.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			field(calculator, namesAndValues[i]).setText(namesAndValues[i + 1]);
		}
	}

	static void press(Activity calculator, String label) {
		ViewGroup buttons = calculator.findViewById(Id.lnrlytBtn);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			// The caption must match exactly, so the info button is found only as " ? " with its
			// spaces.
			if (button.getText().toString().equals(label)) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	static Menu optionsMenu(Activity activity) {
		// Invalidating and idling the main looper rebuilds the menu, so items enabled or disabled
		// since the last build read their current state.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getOptionsMenu();
	}

	/** Opens the field's context menu and picks the item with the given title. */
	static void contextMenu(Activity calculator, String name, String title) {
		// Builds the menu directly and calls the activity's own create and select hooks, so no
		// long press is simulated; menuInfo is null, and the field is told apart only by the view
		// argument.
		ContextMenuBuilder menu = new ContextMenuBuilder(calculator);
		EditText field = field(calculator, name);
		calculator.onCreateContextMenu(menu, field, null);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				// The activity must report the item as handled.
				assertTrue(calculator.onContextItemSelected(item));
				return;
			}
		}
		throw new AssertionError("no context item " + title);
	}

	static String clipboard() {
		// Reads the application-wide clipboard, the one the Copy items write.
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getText().toString();
	}

	@Test
	public void formShowsLabelsWithUnitsAndDisablesReadOnlyOutputs() throws Exception {
		Activity rectangle = open("Geometry", "Plane figures", "Rectangle area");
		assertTrue(field(rectangle, "a").isEnabled());
		assertNotNull(field(rectangle, "A"));
		Activity equation = open("Algebra", "Equations and functions", "Quadratic equation");
		assertFalse(field(equation, "x1").isEnabled());

		// getInputType is private, so it is reached by reflection; text parameters are expected to
		// use the short-message text input type.
		Method inputType = CalculatorActivity.class.getDeclaredMethod("getInputType", ValueType.class);
		inputType.setAccessible(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE,
				inputType.invoke(equation, ValueType.text));

		// p = -3 and q = 2 give x^2 - 3x + 2 = 0, whose roots are 1 and 2.
		enter(equation, "p", "-3", "q", "2");
		press(equation, "Calc");
		assertEquals("1", text(equation, "x1"));
		assertEquals("2", text(equation, "x2"));
	}

	@Test
	public void calcSolvesTheUnknownsAndShowsRoundedResultsInItalics() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		// 2 · 3 = 6 fills A.
		enter(calculator, "a", "2", "b", "3");
		press(calculator, "Calc");
		assertEquals("6", text(calculator, "A"));

		// Clearing b makes it the unknown: 10 / 3 = 3.333..., shown with three decimals under the
		// default settings.
		enter(calculator, "a", "3", "b", "", "A", "10");
		press(calculator, "Calc");
		assertEquals("3.333", text(calculator, "b"));
		Spanned shown = field(calculator, "b").getText();
		// A single StyleSpan over the text marks b as computed rather than typed.
		assertEquals(1, shown.getSpans(0, shown.length(), StyleSpan.class).length);

		// sin 150° = 0.5: the solver checks the given angle against asin 0.5 = 30° and accepts it
		Activity sine = open("Geometry", "Trigonometry", "Sine in a right triangle");
		enter(sine, "α", "150", "c", "2");
		press(sine, "Calc");
		assertEquals("1", text(sine, "a"));
		assertEquals("150", text(sine, "α"));
	}

	@Test
	public void calcReportsFilledFormsInvalidValuesAndContradictions() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		// With all three fields filled nothing is unknown, so Calc answers with a dialog instead
		// of calculating.
		enter(calculator, "a", "2", "b", "3", "A", "6");
		press(calculator, "Calc");
		assertEquals("Every field is filled: clear the fields to calculate.", dialogMessage());

		// a = -2 breaks the greater-than-zero rule; clearing A leaves one unknown, so the
		// validation message is shown rather than the filled-form one.
		enter(calculator, "a", "-2", "A", "");
		press(calculator, "Calc");
		assertEquals("A parameter is not valid.\na: greater than zero", dialogMessage());

		// A malformed number yields some message and leaves A empty; only a non-empty message is
		// required.
		enter(calculator, "a", "2..5");
		press(calculator, "Calc");
		assertTrue(dialogMessage().length() > 0);
		assertEquals("", text(calculator, "A"));

		Activity share = open("Algebra", "Percentages", "Share of a whole");
		enter(share, "G", "200", "p", "150");
		press(share, "Calc");
		// The range message places the value inside the bounds: 0≤150≤100.
		assertEquals("A parameter is not valid.\np: 0≤150≤100", dialogMessage());

		Activity circuit = open("Physics", "Electricity", "Parallel circuit");
		// The two given voltages 10 and 12 differ, so U cannot be resolved, and the message lists
		// U and both values.
		enter(circuit, "U1", "10", "U2", "12");
		press(circuit, "Calc");
		assertEquals("Formula error: the formula cannot be resolved U; 10; 12", dialogMessage());
	}

	@Test
	public void calculationDescriptionShowsTheStepsOfTheLastCalculation() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		// Before any calculation there is no description, so the menu item is disabled.
		assertFalse(optionsMenu(calculator).findItem(Id.opt_menu_calc_desc).isEnabled());

		enter(calculator, "a", "2", "b", "3");
		press(calculator, "Calc");
		assertTrue(optionsMenu(calculator).findItem(Id.opt_menu_calc_desc).isEnabled());
		assertTrue(menu(calculator, Id.opt_menu_calc_desc));
		// The description shows the formula, then the values substituted, then the result, one
		// line each, followed by a blank line.
		assertEquals("A=(a·b)\nA=(2·3)\nA=6\n\n", dialogMessage());
	}

	@Test
	public void resetAndShakingClearTheFields() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered with the shadow sensor manager before the calculator
		// opens; later events go to the listeners registered on it.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		enter(calculator, "a", "2", "b", "3");
		press(calculator, "Calc");
		// The reset menu item empties both the typed a and the computed A.
		assertTrue(menu(calculator, Id.opt_menu_reset));
		assertEquals("", text(calculator, "a"));
		assertEquals("", text(calculator, "A"));

		enter(calculator, "a", "2");
		// Three readings of +-20 along x, well above gravity's 9.81, alternate in direction; this
		// sequence is expected to count as a shake.
		float[][] shakes = { { 20, 0, 0 }, { -20, 0, 0 }, { 20, 0, 0 } };
		for (float[] values : shakes) {
			// Each event goes straight to the registered listeners; the check after the loop shows
			// the shake path emptied a.
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, values).build());
		}
		assertEquals("", text(calculator, "a"));
	}

	@Test
	public void fieldContextMenuCopiesPastesAndDeletes() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		enter(calculator, "a", "2", "b", "3");
		// Copy puts one field's text on the clipboard, and Paste on another field writes it there,
		// so A becomes 2.
		contextMenu(calculator, "a", "Copy");
		assertEquals("2", clipboard());
		contextMenu(calculator, "A", "Paste");
		assertEquals("2", text(calculator, "A"));

		// Copy all writes a block that starts with the app name, then a line per parameter as
		// name, tab and value.
		contextMenu(calculator, "a", "Copy all");
		assertTrue(clipboard().startsWith("Math Expert\n"));
		assertTrue(clipboard().contains("\nb\t3"));
		// Delete all empties every field; Paste all then reads the block back and restores b = 3.
		contextMenu(calculator, "a", "Delete all");
		assertEquals("", text(calculator, "b"));

		contextMenu(calculator, "a", "Paste all");
		assertEquals("3", text(calculator, "b"));
		// Paste:b copies b's current value into the field the menu was opened on, so a becomes 3.
		contextMenu(calculator, "a", "Paste:b");
		assertEquals("3", text(calculator, "a"));
		// Delete empties only the chosen field; b keeps its 3.
		contextMenu(calculator, "a", "Delete");
		assertEquals("", text(calculator, "a"));
		assertEquals("3", text(calculator, "b"));
	}

	@Test
	public void infoShowsTheFormulaAndHelpItsPage() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		// The " ? " button opens an info screen titled with the formula, whose page lists each
		// parameter with its description.
		press(calculator, " ? ");
		Activity info = next(calculator);
		assertEquals("Rectangle area", info.getTitle());
		assertTrue(page(info).contains("<td>a:</td><td>side a</td>"));
		// The info menu item reaches the same screen.
		assertTrue(menu(calculator, Id.opt_menu_info));
		assertEquals("Rectangle area", next(calculator).getTitle());

		assertTrue(menu(calculator, Id.opt_menu_help));
		assertTrue(page(next(calculator)).contains("Browse the formula catalog"));
		// Help differs by formula: the calculator help page is general, while the quadratic
		// function's page mentions the vertex.
		Activity function = open("Algebra", "Equations and functions", "Quadratic function");
		assertTrue(menu(function, Id.opt_menu_help));
		assertTrue(page(next(function)).contains("vertex"));
	}

	@Test
	public void settingsChangeHowTheCalculatorFormatsAndComputes() throws Exception {
		// The settings screen is only checked for the angle preference; the values are then
		// written straight into the default SharedPreferences.
		Activity settings = start(de.belvarex.lib.android.mathExpert.view.SettingsActivity.class, null);
		assertNotNull(((android.preference.PreferenceActivity) settings).findPreference("angular_dimension_type"));
		// decimal_scale 6, decimal_calculation_scale 4, one parameter per row, the system keyboard
		// on and angles in radians, committed synchronously before the next calculator opens.
		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putString("decimal_scale", "6").putString("decimal_calculation_scale", "4")
				.putString("display_parameter_per_row", "1").putBoolean("use_system_keyboard", true)
				.putString("angular_dimension_type", "RAD").commit();

		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		// One parameter per row gives three rows, for a, b and A.
		assertEquals(3, ((TableLayout) calculator.findViewById(Id.tblytCalculation)).getChildCount());
		// With the system keyboard the field uses the plain text input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE,
				field(calculator, "a").getInputType());
		enter(calculator, "a", "3", "A", "10");
		press(calculator, "Calc");
		// Four decimals now: 10 / 3 shows as 3.3333, one less than the display scale of 6 would
		// allow.
		assertEquals("3.3333", text(calculator, "b"));

		Activity sine = open("Geometry", "Trigonometry", "Sine in a right triangle");
		// Radians change the label unit and the static MathUtil.angleMode, which stays RAD until
		// something sets it again.
		assertNotNull(field(sine, "α [rad]"));
		assertEquals(AngleUnit.RAD, MathUtil.angleMode);

		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putBoolean("display_engineering_style", true).commit();
		calculator = open("Geometry", "Plane figures", "Rectangle area");
		enter(calculator, "a", "1000", "b", "12.345");
		press(calculator, "Calc");
		assertEquals("12.345E3", text(calculator, "A"));
	}
}
