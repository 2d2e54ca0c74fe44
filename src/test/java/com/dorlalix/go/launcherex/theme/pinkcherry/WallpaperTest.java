/*
 * Opens the wallpaper chooser the way a user does, by pressing a button and building an activity
 * from the intent it started, then checks paging, setting the wallpaper and back. Tests run
 * offline so that presses act at once. A second test resolves ACTION_SET_WALLPAPER through the
 * manifest to MenuActivity and drives its buttons, which lead to the same chooser and developer
 * page.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper chooser, the wallpaper menu, and back on both. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private Application app;

	@Before
	public void offline() {
		app = RuntimeEnvironment.getApplication();
		AppTestSupport.goOffline();
	}

	/**
	 * Consumes the next started intent, so it must be called right after the press, before
	 * anything else starts an activity; it fails if the press started anything but wallpaper.
	 */
	private wallpaper openChooserFrom(TmeActivity screen, int button) {
		screen.findViewById(button).performClick();
		Intent chooser = AppTestSupport.nextStarted(screen);
		assertEquals(wallpaper.class.getName(), chooser.getComponent().getClassName());
		return Robolectric.buildActivity(wallpaper.class, chooser).setup().get();
	}

	@Test
	public void chooserPagesAndSetsTheShownWallpaper() {
		splashactivity splash = Robolectric.buildActivity(splashactivity.class).setup().get();
		wallpaper chooser = openChooserFrom(splash, R.id.see_wallpapers);
		TextView counter = (TextView) chooser.findViewById(R.id.wpCounter);
		// R.array.wallpapers holds five entries, so the counter starts at 1/5.
		assertEquals("1/5", counter.getText().toString());
		((ViewPager) chooser.findViewById(R.id.view_pager)).setCurrentItem(2);
		// setCurrentItem(2) fires onPageSelected, which moves the counter to the third page.
		assertEquals("3/5", counter.getText().toString());

		chooser.findViewById(R.id.set_wallpaper_button).performClick();
		// setBitmap without flags is read back here as the system wallpaper.
		Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Bitmap shown = BitmapFactory.decodeResource(app.getResources(), R.drawable.wallpaper_2);
		// Page 2 is R.drawable.wallpaper_2 in the array; the set bitmap is compared with a fresh
		// decode of it by its corner pixel and width.
		assertEquals(shown.getPixel(0, 0), set.getPixel(0, 0));
		assertEquals(shown.getWidth(), set.getWidth());

		chooser.onBackPressed();
		// Offline, back on the chooser finishes it without the offer wall that InterstitialTest
		// waits for online.
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void wallpaperPickerOpensTheMenu() {
		Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
		// Resolving through the package manager checks that the manifest routes the system's
		// wallpaper picker to MenuActivity.
		ResolveInfo menu = app.getPackageManager().resolveActivity(pick, 0);
		assertEquals(MenuActivity.class.getName(), menu.activityInfo.name);
		// Aims the intent at the resolved class, as the system does when it starts the picker.
		pick.setClassName(app, menu.activityInfo.name);
		MenuActivity screen = Robolectric.buildActivity(MenuActivity.class, pick).setup().get();

		openChooserFrom(screen, R.id.see_wallpapers_2);
		screen.findViewById(R.id.store_view_developer_2).performClick();
		assertEquals(app.getString(R.string.googleplay_developer_url), AppTestSupport.nextStarted(screen).getDataString());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
