/*
 * Starts the app through its manifest launcher intent and checks the first screen: it must be
 * splashactivity, its four buttons must be shown with their string-resource labels, and the
 * startup interstitial must have gone to the offer wall, logged under the onCreate caller. The
 * wall is expected to exist but no longer show, since its posted confirmation has already run
 * during start-up.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentOpensSplashWithItsButtonsAndTheStartupOfferWall() throws Exception {
		Activity splash = AppStart.startFromLauncher();
		assertEquals(splashactivity.class, splash.getClass());

		// Each row pairs a button id with the string id its label must equal.
		int[][] buttons = {
				{R.id.set_theme_go, R.string.button_set_active_theme},
				{R.id.see_wallpapers, R.string.button_apply_wallpaper},
				{R.id.store_view_theme, R.string.theme_info},
				{R.id.store_view_developer, R.string.button_more_apps}};
		for (int[] button : buttons) {
			Button view = (Button) splash.findViewById(button[0]);
			// isShown also requires every parent to be visible.
			assertTrue(view.isShown());
			assertEquals(splash.getString(button[1]), view.getText().toString());
		}
		Dialog offerWall = ShadowDialog.getLatestDialog();
		assertNotNull(offerWall);
		assertFalse(offerWall.isShowing());
		assertTrue(AppTestSupport.analytics().contains(
				"&ec=splashactivity-inter.onCreate, &el=mobilecoreInterstitial"));
	}
}
