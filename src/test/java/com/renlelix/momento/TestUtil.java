/*
 * Shared by the tests to pump the main looper while polling a condition.
 */
package com.renlelix.momento;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

/** Runs the main looper until background AsyncTasks and loaders have delivered, or ten seconds pass. */
final class TestUtil {
	/**
	 * Returns true as soon as done holds, and false after ten seconds or on interrupt, checking
	 * every 10 ms.
	 */
	static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
		}
	}
}
