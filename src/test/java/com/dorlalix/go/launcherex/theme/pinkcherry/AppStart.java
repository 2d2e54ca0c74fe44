/*
 * Resolves the package's launcher intent from the manifest, starts that activity through
 * Robolectric's full lifecycle, then walks the decor view tree depth-first and prints the text of
 * every shown TextView. startFromLauncher is also called by StartTest, so the first screen is
 * whatever the manifest names, not a class written in the code.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a home screen does, under Robolectric, and prints what the screen shows. It is
 * no test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity activity = startFromLauncher();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/** Starts the activity that the package's launcher intent names, as a home screen does. */
	static Activity startFromLauncher() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity has the MAIN/LAUNCHER filter, and
		// the next statement then throws a NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the views exist and are
		// attached before they are printed.
		return Robolectric.buildActivity(screen, launch).setup().get();
	}

	private static void print(View view) {
		// isShown is false for a view that is hidden itself or under a hidden parent; Buttons are
		// TextViews, so their labels print too.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
