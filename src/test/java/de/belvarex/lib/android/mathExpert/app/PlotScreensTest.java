/*
 * Tests the Plot button, the plot screen and its options menu under Robolectric, using the Screens
 * helpers and the enter and press helpers of CalculatorScreensTest. Each test starts from
 * restartApp, opens the quadratic-function calculator, fills a=1, b=0, c=-4, presses Plot and
 * starts the plot activity from the intent that fired. The plot is checked in two ways: by
 * rendering its PlotView into a fixed 400 by 400 bitmap and counting pixels of one colour, and by
 * reading the labels of the GraphView that the view keeps in a private field.
 */
package de.belvarex.lib.android.mathExpert.app;

import static de.belvarex.lib.android.mathExpert.app.CalculatorScreensTest.enter;
import static de.belvarex.lib.android.mathExpert.app.CalculatorScreensTest.press;
import static de.belvarex.lib.android.mathExpert.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.android.mathExpert.support.StringListExtraKey;
import de.belvarex.lib.android.mathExpert.view.PlotSettingsActivity;
import de.belvarex.lib.android.mathExpert.view.PlotView;
import de.belvarex.lib.graph.GraphView;
import de.belvarex.lib.model.TextElement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 11-13: the Plot button, the plot screen, its touch and its menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotScreensTest {

	private static final int WIDTH = 400;
	private static final int HEIGHT = 400;

	@Before
	public void newStart() throws Exception {
		// Clears the static state left by the previous test, so each test walks the screens from a
		// fresh launcher.
		restartApp();
	}

	/** Fills the parabola y = x² - 4 and presses Plot. */
	static Activity calculatorWithParabola() throws Exception {
		Activity calculator = open("Algebra", "Equations and functions", "Quadratic function");
		// Gives y = x² - 4; the intent that fires then carries this formula and its derivative, as
		// the second test asserts.
		enter(calculator, "a", "1", "b", "0", "c", "-4");
		press(calculator, "Plot");
		return calculator;
	}

	static PlotView plotView(Activity plot) {
		return (PlotView) findView(plot.getWindow().getDecorView(), PlotView.class);
	}

	static GraphView graph(Activity plot) throws Exception {
		// Reads the private plotObj field by reflection, because the tests need the GraphView's
		// labels, series and marker.
		Field field = PlotView.class.getDeclaredField("plotObj");
		field.setAccessible(true);
		return (GraphView) field.get(plotView(plot));
	}

	static Bitmap draw(Activity plot) {
		View view = plotView(plot);
		// Measuring with EXACTLY specs and laying out at 400 by 400 gives every drawing the same
		// size, whatever size the activity window had.
		view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static int count(Bitmap bitmap, int color) {
		int found = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Scans every column but starts at row 60, so pixels in the top 60 rows are never
			// counted.
			for (int y = 60; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					found++;
				}
			}
		}
		return found;
	}

	static List<String> labels(Activity plot) throws Exception {
		List<String> texts = new ArrayList<String>();
		for (TextElement label : graph(plot).getLabels()) {
			// Trimmed so tests can compare against texts such as "0.20" whatever padding the label
			// carries.
			texts.add(label.text.trim());
		}
		return texts;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void plotButtonListsUnmetConditions() throws Exception {
		Activity calculator = open("Algebra", "Equations and functions", "Quadratic function");
		press(calculator, "Plot");
		// With no values entered, Plot shows a dialog naming the missing parameters and starts no
		// activity.
		assertEquals("The plot needs these parameters: a, b, c", dialogMessage());
		assertNull(shadowOf(calculator).getNextStartedActivity());
	}

	@Test
	public void plotButtonOpensThePlotOfTheFormulaWithItsValues() throws Exception {
		Activity calculator = calculatorWithParabola();
		Intent intent = shadowOf(calculator).peekNextStartedActivity();
		// Each parameter value is put into the formula in parentheses, and the derivative
		// 2*(1)*x+(0) follows as a second entry.
		assertEquals("[(1)*x^2+(0)*x+(-4), 2*(1)*x+(0)]",
				String.valueOf(intent.getStringArrayListExtra(StringListExtraKey.formulaCalcList.name())));
		assertEquals("x", intent.getStringExtra(StringExtraKey.varName.name()));

		Activity plot = next(calculator);
		assertEquals("Quadratic function", plot.getTitle());
		assertTrue(count(draw(plot), Color.RED) > 50);
		assertTrue(count(draw(plot), Color.BLUE) > 50);
	}

	@Test
	public void touchTogglesCurvesAndMarksPoints() throws Exception {
		Activity plot = next(calculatorWithParabola());
		draw(plot);
		View view = plotView(plot);
		GraphView graph = graph(plot);
		TextElement firstName = graph.getLabels()[0];
		// Taps just above the first label; afterwards the first series is hidden and no red pixel
		// remains, so tapping a name toggles its curve.
		touch(view, MotionEvent.ACTION_DOWN, firstName.posX, firstName.posY - 2);
		touch(view, MotionEvent.ACTION_UP, firstName.posX, firstName.posY - 2);
		assertFalse(graph.getSeries()[0].visible);
		assertEquals(0, count(draw(plot), Color.RED));

		// A press at the canvas centre is enough to set a marker label starting with "P(" and to
		// draw dark grey pixels.
		touch(view, MotionEvent.ACTION_DOWN, WIDTH / 2f, HEIGHT / 2f);
		assertTrue(graph.getMarkerLabel().text.startsWith("P("));
		assertTrue(count(draw(plot), Color.DKGRAY) > 0);
	}

	@Test
	public void plotMenuOpensSettingsHelpAndInfo() throws Exception {
		Activity calculator = calculatorWithParabola();
		Intent intent = shadowOf(calculator).getNextStartedActivity();
		// Built through a controller rather than with next, so the test can later pause and resume
		// the plot to make it take up the new settings.
		ActivityController<AppPlotActivity> controller = Robolectric.buildActivity(AppPlotActivity.class, intent).setup();
		Activity plot = controller.get();

		assertTrue(menu(plot, Id.opt_menu_help));
		assertTrue(page(next(plot)).contains("Tap a function name"));
		assertTrue(menu(plot, Id.opt_menu_info));
		assertTrue(page(next(plot)).contains("vertex"));

		assertTrue(menu(plot, Id.opt_menu_settings));
		PreferenceActivity settings = (PreferenceActivity) next(plot);
		assertTrue(settings instanceof PlotSettingsActivity);
		EditText points = ((EditTextPreference) settings.findPreference("plot_points")).getEditText();
		points.setText("");
		// Types 5000 one character at a time; the field keeps 500, so the fourth digit is refused.
		for (char digit : "5000".toCharArray()) {
			points.append(String.valueOf(digit));
		}
		assertEquals("500", points.getText().toString());
		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putString("plot_x_min", "0").putString("plot_x_max", "2").putBoolean("plot_y_autoscale", false).commit();

		draw(plot);
		// Before the pause-stop-restart-resume cycle the old labels remain; only after it does the
		// 0.20 tick of the new x range 0 to 2 appear.
		assertFalse(labels(plot).contains("0.20"));
		controller.pause().stop().restart().start().resume();
		draw(plot);
		assertTrue(labels(plot).contains("0.20"));
		assertTrue(labels(plot).contains("2.00"));
		// a new y range alone lays the plot out again
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("plot_y_max", "30").commit();
		controller.pause().stop().restart().start().resume();
		draw(plot);
		// The y labels carry one decimal, as in 30.0, while the x labels carry two, as in 2.00.
		assertTrue(labels(plot).contains("30.0"));
	}
}
