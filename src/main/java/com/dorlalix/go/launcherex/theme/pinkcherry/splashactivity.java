/*
 * Splash screen that applies the theme and opens the wallpaper picker, passing its ad, click and
 * back handling to the TME helper.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class splashactivity extends TmeActivity {

	public void openWallpaperSelector() {
		Intent startWallpaperChooser = new Intent(this,wallpaper.class);
		startActivity(startWallpaperChooser);
	}
	public void ApplyTheme()
	{
		
		// With the launcher installed, it posts the rating notification, broadcasts the theme
		// action with this theme's package name and opens the launcher. Otherwise it shows the
		// download dialog.
		if(TME.isPackageInstalled("com.gau.go.launcherex"))
		{
			TME.showRatingNotification();
			
			
			Intent intent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
			intent.putExtra("type", 1);
			intent.putExtra("pkgname", getString(R.string.theme_package_name));
			sendBroadcast(intent);
			
			startLauncher("com.gau.go.launcherex");
	    } else {
	    	TME.showLauncherDownloadPopup();
	    }
		

	}

	/**
	 * Start the Go Launcher Package
	 */
	private void startLauncher(String launcherpackagename)
	{
		Intent intent = getPackageManager().getLaunchIntentForPackage(launcherpackagename);

		// A missing launcher activity is caught and ignored, so nothing further happens.
		try {
			    startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{

			}

	}
	
	@Override
	public void buttonClick(View v){
		super.buttonClick(v);
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Called after super.onCreate so that the activity already exists when the slider layout
	    // and the ads are set up.
	    TME.onCreate();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs any action deferred while an AdMob interstitial was showing. The field is then
		// cleared so that the action does not repeat.
		TmeCustom.doButtonAction(this, TME.doActionOnResume);
		TME.doActionOnResume = "";
		
    }
	
	@Override
	public void onPause()
	{
		super.onPause();
		TME.onPause();
	}
	
	@Override
	public void onBackPressed(){
		// Routed as "splashactivityonBackPressed". clickDecision never shows an ad for it and ends
		// in superOnBackPressed.
		TME.clickDecision(this.getClass().getSimpleName()+"onBackPressed");
	}
}
