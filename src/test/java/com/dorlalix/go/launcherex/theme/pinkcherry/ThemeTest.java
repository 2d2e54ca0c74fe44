/*
 * Builds splashactivity offline before each test, so presses act without an interstitial in
 * between, and checks the apply, store, back and rating flows. installLauncher makes the package
 * manager report the launcher package with a MAIN/LAUNCHER Home activity; without it, applying the
 * theme takes the download dialog path. The rating prompt is checked both when opened from the
 * posted notification and when built directly.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** Apply the theme, the store pages, back on the splash screen, the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	/**
	 * Package of the launcher the theme targets; it is also the prefix of the theme broadcast
	 * action checked below.
	 */
	private static final String LAUNCHER = "com.gau.go.launcherex";

	private Application app;
	private splashactivity splash;

	@Before
	public void startOffline() {
		app = RuntimeEnvironment.getApplication();
		// Must come before the activity is built so the splash screen starts offline.
		AppTestSupport.goOffline();
		splash = Robolectric.buildActivity(splashactivity.class).setup().get();
	}

	private void installLauncher() {
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = LAUNCHER;
		// An installed package alone has no activity to launch; the next lines add Home with a
		// MAIN/LAUNCHER filter so a launch intent for the package can resolve.
		shadowOf(app.getPackageManager()).installPackage(launcher);
		ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
	}

	@Test
	public void applyWithLauncherNotifiesBroadcastsAndStartsTheLauncher() {
		installLauncher();
		splash.findViewById(R.id.set_theme_go).performClick();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification: the rating reminder posted on apply.
		assertEquals(1, posted.size());
		Notification rating = posted.get(0);
		assertEquals("Do you like Pink Cherry?", rating.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Tap to rate Pink Cherry.", rating.extras.getString(Notification.EXTRA_TEXT));

		Intent themeAction = null;
		// Keeps the last broadcast with the theme action; if none was sent, themeAction stays null
		// and the next assertion throws a NullPointerException.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (sent.getAction().equals("com.gau.go.launcherex.MyThemes.mythemeaction")) {
				themeAction = sent;
			}
		}
		assertEquals(1, themeAction.getIntExtra("type", 0));
		assertEquals(app.getPackageName(), themeAction.getStringExtra("pkgname"));
		assertEquals(LAUNCHER, AppTestSupport.nextStarted(splash).getComponent().getPackageName());

		// The notification opens the rating prompt, which clears it.
		Intent[] opened = shadowOf(rating.contentIntent).getSavedIntents();
		// getSavedIntents lists the PendingIntent's intents; the last one is the activity that
		// ends up on top, here RateActivity.
		Intent rate = opened[opened.length - 1];
		assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
		// Building the prompt from that intent runs its lifecycle, which is expected to cancel the
		// notification.
		Robolectric.buildActivity(RateActivity.class, rate).setup();
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void applyWithoutLauncherOffersTheDownload() {
		splash.findViewById(R.id.set_theme_go).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.dialogtitle), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.dialogcontent), shadowOf(dialog).getMessage().toString());
		// AlertDialog delivers button clicks through its handler, so the looper is idled before
		// the listener's effect, the store intent, can be seen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		Intent store = AppTestSupport.nextStarted(splash);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(app.getString(R.string.googleplay_launcher_url), store.getDataString());

		splash.findViewById(R.id.set_theme_go).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button, labelled dialognotnow, only closes the dialog and leaves the splash
		// screen running.
		assertEquals(app.getString(R.string.dialognotnow), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.idle();
		assertFalse(dialog.isShowing());
		assertNull(AppTestSupport.nextStarted(splash));
		assertFalse(splash.isFinishing());

		splash.findViewById(R.id.set_theme_go).performClick();
		// Back on the dialog finishes the splash screen itself, unlike the negative button.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storeButtonsOpenTheThemeAndDeveloperPages() {
		splash.findViewById(R.id.store_view_theme).performClick();
		// Both store buttons send ACTION_VIEW intents whose data is the URL string resource; this
		// first check compares the data only.
		assertEquals(app.getString(R.string.googleplay_theme_url), AppTestSupport.nextStarted(splash).getDataString());
		splash.findViewById(R.id.store_view_developer).performClick();
		Intent developer = AppTestSupport.nextStarted(splash);
		assertEquals(Intent.ACTION_VIEW, developer.getAction());
		assertEquals(app.getString(R.string.googleplay_developer_url), developer.getDataString());
	}

	@Test
	public void backClosesTheSplashScreen() {
		// Offline, back on the splash screen finishes it with no offer wall in between.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ratingPromptShowsTheRatingBoxAfterYes() {
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		View rateIt = rate.findViewById(R.id.rate_it);
		// The rating box starts hidden and appears only after like_yes.
		assertEquals(View.GONE, rateIt.getVisibility());
		rate.findViewById(R.id.like_yes).performClick();
		// The box appears after a delay, so the looper clock is moved on by one second; a delay
		// longer than that would fail the next check.
		shadowOf(rate.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, rateIt.getVisibility());

		rate.findViewById(R.id.rate_go).performClick();
		assertEquals(app.getString(R.string.googleplay_theme_url), AppTestSupport.nextStarted(rate).getDataString());
		// Opening the store leaves the prompt open; only rate_no closes it.
		assertFalse(rate.isFinishing());
		rate.findViewById(R.id.rate_no).performClick();
		assertTrue(rate.isFinishing());
	}

	@Test
	public void ratingPromptClosesOnNo() {
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		// like_no closes the prompt without ever showing the rating box.
		rate.findViewById(R.id.like_no).performClick();
		assertTrue(rate.isFinishing());
	}
}
