/*
 * Test helpers that walk the app as a user would. open starts the launcher list and, for each
 * label, clicks the matching row and starts the activity that the click fired. next takes the
 * intent Robolectric recorded for the last startActivity and builds that activity class with
 * setup, so every screen goes through its full creation lifecycle. Other helpers click menu items,
 * read the message of the latest alert dialog or the HTML loaded into a WebView, and find a view
 * by class. restartApp resets static state shared between tests and must run before each one.
 */
package de.belvarex.lib.android.mathExpert.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.belvarex.lib.android.mathExpert.support.EngineHolder;
import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the screens as a user does: clicks rows and menu items and starts the activity that the
 * previous one fired.
 */
class Screens {

	/** Drops the loaded catalog and the angle unit, as a new start of the app does. */
	static void restartApp() throws Exception {
		MathUtil.angleMode = AngleUnit.DEG;
		// Sets the static instance field of EngineHolder to null by reflection, so nothing an
		// earlier test left there is reused.
		Field instance = EngineHolder.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity launcher() {
		return start(AppCategoryListActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/** Starts the activity that the given one fired last. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// getNextStartedActivity removes the intent it returns, so each fired intent is started at
		// most once; the class to build comes from the intent's component name.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static ListView list(Activity activity) {
		return activity.findViewById(android.R.id.list);
	}

	static String row(Activity activity, int position) {
		return String.valueOf(list(activity).getAdapter().getItem(position));
	}

	static void clickRow(Activity activity, int position) {
		ListView list = list(activity);
		ListAdapter adapter = list.getAdapter();
		// Passes the adapter's view, position and id as a real click would, so the activity's
		// item-click listener runs.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	static void clickRow(Activity activity, String label) {
		ListAdapter adapter = list(activity).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matches against each item's String.valueOf, the same text that row returns; the
			// first match wins.
			if (label.equals(String.valueOf(adapter.getItem(i)))) {
				clickRow(activity, i);
				return;
			}
		}
		// Fails the test instead of returning quietly when no row carries the label.
		throw new AssertionError("no row " + label);
	}

	/** Opens the screen behind the rows labelled so, one after the other, from the launcher. */
	static Activity open(String... labels) throws Exception {
		Activity activity = launcher();
		for (String label : labels) {
			clickRow(activity, label);
			activity = next(activity);
		}
		return activity;
	}

	static boolean menu(Activity activity, int itemId) {
		return shadowOf(activity).clickMenuItem(itemId);
	}

	static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull("no dialog shown", dialog);
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The HTML that the help screen's first web view shows. */
	static String page(Activity activity) {
		WebView view = (WebView) findView(activity.getWindow().getDecorView(), WebView.class);
		// Returns only the data of the last loadDataWithBaseURL call on the first WebView found.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Searches depth-first, children in order; returns the root itself when it matches and null
	 * when nothing in the tree does.
	 */
	static View findView(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findView(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
