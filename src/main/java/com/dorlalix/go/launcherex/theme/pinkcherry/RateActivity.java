/*
 * Shows a two-step rating prompt: the "do you like it" box scales up on open and this app's
 * pending notifications are cleared. A yes answer shrinks that box and, when the shrink ends,
 * reveals and scales up the rating box; a no answer closes the screen. From the rating box, one
 * button hands off to TME.openThemeURL and the other closes the screen. The activity listens to
 * all four buttons itself and branches on the clicked view's id.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

public class RateActivity extends TmeActivity implements View.OnClickListener{	
	//Pink Cherry
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_layout);
		final Animation go_up = AnimationUtils.loadAnimation(this, R.anim.scale_layout_up);
		go_up.reset();
		final LinearLayout DoYouLikeIt = (LinearLayout) findViewById(R.id.do_you_like_it);
		DoYouLikeIt.clearAnimation();
		DoYouLikeIt.startAnimation(go_up);
		//cancel notifications
		NotificationManager mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not only one from a rating
		// reminder.
		mNotificationManager.cancelAll();
		
		// Listeners are wired after setContentView, because findViewById only finds the buttons
		// once the layout is inflated.
		onClickListen();
		
	}
	
	public void onClickListen () {
		final Button LikeYes = (Button) findViewById(R.id.like_yes);
		final Button LikeNo = (Button) findViewById(R.id.like_no);
		final Button RateGo = (Button) findViewById(R.id.rate_go);
		final Button RateNo = (Button) findViewById(R.id.rate_no);
		
		LikeYes.setOnClickListener(this);
		LikeNo.setOnClickListener(this);
		RateGo.setOnClickListener(this);
		RateNo.setOnClickListener(this);
	}
	
	  @Override
	  public void onClick(View itemClicked) {
	
	    switch (itemClicked.getId()) {
	    
	    case R.id.like_yes:
			final Animation go_up = AnimationUtils.loadAnimation(this, R.anim.scale_layout_up);
			go_up.reset();
			final Animation go_down = AnimationUtils.loadAnimation(this, R.anim.scale_layout_down);
			go_down.reset();
			final LinearLayout DoYouLikeIt = (LinearLayout) findViewById(R.id.do_you_like_it);
			final LinearLayout RateIt = (LinearLayout) findViewById(R.id.rate_it);
			// once the first box has shrunk, show the rating box
			go_down.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
						RateIt.setVisibility(View.VISIBLE);
						RateIt.startAnimation(go_up);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
			});
			DoYouLikeIt.startAnimation(go_down);

		break;
		
	    case R.id.like_no:
	    	finish();
	    	break;
	    	
	    case R.id.rate_go:
	    	TME.openThemeURL();
	    	break;
	    
	    case R.id.rate_no:
	    	finish();
	    	break;

	    }
	  }

	public void doYouLikeit() {

		
	}

	public void pleaseRateIt() {
	}

}
