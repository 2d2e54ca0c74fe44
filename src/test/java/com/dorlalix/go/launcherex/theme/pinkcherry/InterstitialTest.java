/*
 * Drives presses on splashactivity and wallpaper under Robolectric, where InterstitialAd and
 * MobileCore.showOfferWall answer only when the main looper is idled. Between a press and
 * AppTestSupport.idle the assertions therefore see the state while an ad or offer wall is pending,
 * and after idle the state once it has answered. Each test checks the order of effects: whether
 * the offer wall dialog is showing, whether a screen was started, and which analytics hit was
 * logged.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The interstitials in front of the buttons, and the EULA decision. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	/**
	 * Compared with the class name of the next started intent.
	 */
	private static final String CHOOSER = wallpaper.class.getName();

	private static boolean offerWallShowing() {
		// showOfferWall dismisses its dialog rather than dropping it, so the latest dialog stays
		// non-null and only isShowing tells whether the wall is up.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void firstTwoPressesWaitForTheOfferWallAndTheThirdActsAtOnce() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		// Presses 1 and 2 each open the offer wall and hold the chooser start until its
		// confirmation runs; the third press is expected to start the chooser with no wall at all.
		for (int press = 1; press <= 2; press++) {
			splash.findViewById(R.id.see_wallpapers).performClick();
			assertTrue(offerWallShowing());
			assertNull(AppTestSupport.startedClass(splash));
			// Runs the posted confirmation, which dismisses the wall and lets the held action
			// start the chooser.
			AppTestSupport.idle();
			assertFalse(offerWallShowing());
			assertEquals(CHOOSER, AppTestSupport.startedClass(splash));
		}
		splash.findViewById(R.id.see_wallpapers).performClick();
		assertFalse(offerWallShowing());
		assertEquals(CHOOSER, AppTestSupport.startedClass(splash));
	}

	@Test
	public void withoutNetworkNoAdOpensAndPressesActAtOnce() {
		// Done before the activity is built, as goOffline requires.
		AppTestSupport.goOffline();
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		splash.findViewById(R.id.see_wallpapers).performClick();
		assertEquals(CHOOSER, AppTestSupport.startedClass(splash));
		assertNull(ShadowDialog.getLatestDialog());
		// No hit whose category holds -inter. means no interstitial was logged for the press.
		assertFalse(AppTestSupport.analytics().contains("-inter."));
	}

	@Test
	public void backSkipsAdsButOnTheChooser() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		// On the splash screen back finishes at once; on the chooser it waits for the offer wall's
		// confirmation.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());

		wallpaper chooser = Robolectric.buildActivity(wallpaper.class).setup().get();
		chooser.onBackPressed();
		assertFalse(chooser.isFinishing());
		assertTrue(offerWallShowing());
		AppTestSupport.idle();
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void pressWhileAdMobLoadsIsShownWhenItArrivesAndActsOnTheNextResume() {
		ActivityController<splashactivity> controller = Robolectric.buildActivity(splashactivity.class).setup();
		splashactivity splash = controller.get();
		// InterstitialAd posts its NO_FILL answer rather than giving it in the call, so the load
		// stays pending until the looper is idled.
		splash.TME.loadAdmobInterstitial();
		splash.findViewById(R.id.see_wallpapers).performClick();
		// While the load is pending the press neither opens the wall nor logs its hit.
		assertFalse(offerWallShowing());
		assertFalse(AppTestSupport.analytics().contains("see_wallpapers"));

		// onReceiveAd is called by hand with Tme's own ad object, read by reflection, so a fill
		// arrives before the posted NO_FILL runs.
		splash.TME.onReceiveAd((Ad) ReflectionHelpers.getField(splash.TME, "admobInterstitial"));
		assertTrue(AppTestSupport.analytics().contains(
				"&ec=splashactivity-inter.see_wallpapers, &el=admobInterstitial"));
		// Idling runs the queued callbacks, yet the press's action still waits.
		AppTestSupport.idle();
		assertNull(AppTestSupport.startedClass(splash));
		// The held action runs on the first resume after the ad and only once: the second pause
		// and resume start nothing.
		controller.pause().resume();
		assertEquals(CHOOSER, AppTestSupport.startedClass(splash));
		controller.pause().resume();
		assertNull(AppTestSupport.startedClass(splash));
	}

	@Test
	public void pressWhileAdMobLoadsFallsBackToTheOfferWallWhenTheLoadFails() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		splash.TME.loadAdmobInterstitial();
		splash.findViewById(R.id.see_wallpapers).performClick();
		assertFalse(offerWallShowing());
		// This idle runs the posted NO_FILL and also what it posts in turn, so the offer wall
		// confirms and the chooser starts within one call.
		AppTestSupport.idle();
		assertTrue(AppTestSupport.analytics().contains(
				"&ec=splashactivity-inter.see_wallpapers, &el=mobilecoreInterstitial"));
		assertEquals(CHOOSER, AppTestSupport.startedClass(splash));
	}

	@Test
	public void aFourthPressWhileAdMobLoadsActsAtOnce() {
		wallpaper chooser = Robolectric.buildActivity(wallpaper.class).setup().get();
		chooser.TME.loadAdmobInterstitial();
		// Four presses while loading, two on set_wallpaper_button and two backs; the fourth, the
		// second back, is expected to act at once and finish the chooser with no wall shown.
		chooser.findViewById(R.id.set_wallpaper_button).performClick();
		chooser.findViewById(R.id.set_wallpaper_button).performClick();
		chooser.onBackPressed();
		chooser.onBackPressed();
		assertFalse(offerWallShowing());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void eulaYesStoresTheDecisionAndGoesOnToTheStartupInterstitial() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		// Calls Tme with the EULA button's caller string directly instead of clicking a view.
		splash.TME.clickDecision("eula_yes");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
		// Accepting stores 1 under eulaDecision in the default preferences; the default 0 would
		// fail this check if nothing was stored.
		assertEquals(1, preferences.getInt("eulaDecision", 0));
		assertTrue(AppTestSupport.analytics().contains("&ea=accept, &ec=splashactivity-EULA"));
		// After either answer the startup interstitial follows, here as the offer wall since this
		// test is online.
		assertTrue(offerWallShowing());
	}

	@Test
	public void eulaNoStoresNothingAndGoesOnToTheStartupInterstitial() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		splash.TME.clickDecision("eula_no");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
		// Rejecting stores nothing under the key, not even 0.
		assertFalse(preferences.contains("eulaDecision"));
		assertTrue(AppTestSupport.analytics().contains("&ea=reject, &ec=splashactivity-EULA"));
		assertTrue(offerWallShowing());
	}
}
