/*
 * Reads the resource ids of R.array.wallpapers once in onCreate into the wallpapers array, which
 * the pager adapter, the counter and SetWallpaper all index by page position. The pager builds one
 * center-cropped ImageView per page when it is needed and removes it when the page leaves, while
 * the page listener keeps the counter text in step. SetWallpaper decodes the current page's
 * drawable and hands it to WallpaperManager. On resume, the action string left in
 * TME.doActionOnResume goes to TmeCustom.doButtonAction and is then cleared; pause and back are
 * passed to Tme.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.app.WallpaperManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

/**
 * The wallpaper chooser: pages through the drawables of R.array.wallpapers and sets the one shown
 * as the device wallpaper.
 */
public class wallpaper extends TmeActivity {

	private int[] wallpapers;
	private ViewPager viewPager;
	private TextView wpCounter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TME.onCreate();

		TypedArray list = getResources().obtainTypedArray(R.array.wallpapers);
		wallpapers = new int[list.length()];
		for (int i = 0; i < wallpapers.length; i++) {
			// An entry that is not a resource reference yields 0 here.
			wallpapers[i] = list.getResourceId(i, 0);
		}
		// recycle hands the TypedArray back to the framework, so list must not be read after this
		// line; the ids are already copied into wallpapers.
		list.recycle();

		wpCounter = (TextView) findViewById(R.id.wpCounter);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return wallpapers.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page object, so a page
				// matches its object only by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(wallpaper.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(wallpapers[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCounter(position);
			}
		});
		// ViewPager does not call onPageSelected for the first page when the adapter is set, so
		// the counter is set by hand; with five wallpapers it reads 1/5.
		showCounter(0);
	}

	private void showCounter(int position) {
		// Position counts from 0, so page 2 of 5 shows 3/5.
		wpCounter.setText((position + 1) + "/" + wallpapers.length);
	}

	public void SetWallpaper() {
		try {
			// getCurrentItem is the page on screen, so the bitmap set is the one the user sees; an
			// IOException is only logged.
			WallpaperManager.getInstance(this).setBitmap(
					BitmapFactory.decodeResource(getResources(), wallpapers[viewPager.getCurrentItem()]));
		} catch (IOException e) {
			Log.e("wallpaper", "the wallpaper could not be set", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TmeCustom.doButtonAction(this, TME.doActionOnResume);
		// Cleared after use so that a later resume does not run the same action again.
		TME.doActionOnResume = "";
	}

	@Override
	public void onPause() {
		super.onPause();
		TME.onPause();
	}

	@Override
	public void onBackPressed() {
		// The caller string is the simple class name plus onBackPressed, here
		// wallpaperonBackPressed, so Tme decides what back does instead of the platform.
		TME.clickDecision(this.getClass().getSimpleName() + "onBackPressed");
	}
}
