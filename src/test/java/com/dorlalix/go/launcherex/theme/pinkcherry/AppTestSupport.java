/*
 * Static helpers over Robolectric shadows that the test classes call between steps. goOffline must
 * run before an activity is built, idle runs callbacks posted to the main looper, nextStarted and
 * startedClass consume the shadow's queue of started intents, and analytics reads the log lines
 * that EasyTracker.send writes.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the network switch, the main looper and what the app sends out. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Robolectric starts with a connected network; this takes it away before a screen starts. */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, ConnectivityManager.getActiveNetworkInfo returns null.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs what the stand-ins posted: ad answers and offer wall confirmations. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each started activity is seen
		// once and a later call gives the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String startedClass(Activity activity) {
		Intent started = nextStarted(activity);
		// null means nothing was started since the last read.
		return started == null ? null : started.getComponent().getClassName();
	}

	/** The analytics hits that the EasyTracker stand-in logged, one line each. */
	static String analytics() {
		StringBuilder hits = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			// Each message is a sorted parameter map such as {&ea=accept, &ec=splashactivity-EULA,
			// &t=event}, so tests match substrings of it, in key order.
			hits.append(item.msg).append('\n');
		}
		return hits.toString();
	}
}
