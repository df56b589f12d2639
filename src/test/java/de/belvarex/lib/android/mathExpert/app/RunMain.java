/*
 * Runs the AppStart tests through JUnitCore from a plain main method, prints each failure's header
 * and stack trace, and ends the JVM with code 0 on success or 1 otherwise.
 */
package de.belvarex.lib.android.mathExpert.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric from a plain main(): `mvn -q test-compile exec:java`.
 */
public class RunMain {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("FAIL " + failure.getTestHeader() + ": " + failure.getTrace());
		}
		// Robolectric leaves non-daemon threads behind, which exec:java would wait for.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
