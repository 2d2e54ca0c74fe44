/*
 * Supplies a per-activity Tme, built in onCreate right after the platform call so it exists before
 * any subclass code uses it, and keeps Activity's own back handling reachable through
 * superOnBackPressed for subclasses that override onBackPressed.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's activities: each gets its own Tme, and every button's android:onClick hands
 * Tme the button's id name as the caller string.
 */
public class TmeActivity extends Activity {

	protected Tme TME;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TME = new Tme(this);
	}

	public void buttonClick(View v) {
		TME.clickDecision(getResources().getResourceEntryName(v.getId()));
	}

	public void superOnBackPressed() {
		super.onBackPressed();
	}
}
