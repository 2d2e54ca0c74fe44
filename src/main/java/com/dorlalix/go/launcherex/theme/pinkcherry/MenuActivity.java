package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MenuActivity extends TmeActivity 
{ 
	//Pink Cherry 

	
	public void openWallpaperSelector() {
		final Intent chooser = new Intent(MenuActivity.this, wallpaper.class);
		startActivity(chooser);
	}

	// Called when the activity is becoming visible to the user.
	@Override
	public void onStart() {
		super.onStart();
	}
 
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TME.onCreate(); 
	}


	// Called when the activity is no longer visible to the user, because
	// another activity has been resumed and is covering this one. 
	@Override
	public void onStop() {
		super.onStop();

	} 

	// Called when the activity comes back to the foreground.
	@Override
	public void onResume() {
		super.onResume();	

		//this will run after this activity resumes again. 
		TmeCustom.doButtonAction(MenuActivity.this, TME.doActionOnResume);
		// Cleared right after use so the same action runs only once, not again on every later
		// resume.
		TME.doActionOnResume = "";

	}

	// Called when the activity is going into the background.
	@Override
	public void onPause() {
		super.onPause();
		TME.onPause();

	}
 
	@Override
	public void onBackPressed()  {

		// Super is not called, so back does not finish this activity by itself; the choice goes to
		// TME under the key "MenuActivityonBackPressed".
		TME.clickDecision( this.getClass().getSimpleName()+"onBackPressed" );
	}

	@Override 
	public void buttonClick(View v){
		super.buttonClick(v);  

	}



}
