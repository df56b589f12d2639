/*
 * Runs the app's launcher screen under Robolectric the way the system starts it: it asks the
 * package manager for the launch intent, loads the activity class that intent names and drives it
 * through setup, which creates, starts, resumes and shows it. It then prints the title and every
 * row of the list adapter, and renders the window's decor view offscreen into a PNG whose path it
 * prints.
 */
package de.belvarex.lib.android.mathExpert.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher activity as Android does, prints its title and rows and draws the screen to
 * target/start.png. Run by RunMain.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Follows the manifest's launcher entry instead of naming a class; without a launcher
		// activity launch is null and the next line throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(activity.getTitle());
		// Expects a list screen holding the android.R.id.list view; otherwise findViewById returns
		// null and the loop throws.
		ListView list = activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("  " + list.getAdapter().getItem(i));
		}

		View screen = activity.getWindow().getDecorView();
		// Measure and layout at a fixed 480 x 800 give the views their sizes before draw; the
		// bitmap uses the same size so the whole screen fits.
		int width = 480, height = 800;
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// The path is relative to the working directory and the target folder must exist, else
		// FileOutputStream throws; the quality 100 has no effect on PNG output, which is lossless.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}
}
