/*
 * Holds the ad, EULA and click logic for an activity passed in as its Context, and sits between
 * each button tap and the action that tap runs. clickDecision counts taps per caller string and
 * either sends the tap to showInterstitial or runs buttonAction at once. showInterstitial shows a
 * loaded AdMob interstitial, waits for a pending load a limited number of times, or falls back to
 * a MobileCore offer wall. The ad callbacks then lead into closeInterstitial, which runs the
 * pending action either at once or later through doActionOnResume in the activity's onResume.
 * onCreate must run first, because it sets className and builds the interstitial that the later
 * calls use.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.KeyEvent;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.HashMap;
import java.util.Map;

public class Tme implements AdListener {
		
		/**
		 * Tap counts per caller for the lifetime of this object. The EULA callers are never
		 * counted, and a caller stops triggering ads once its count reaches 3.
		 */
		private Map<String, Integer> buttonclicks = new HashMap<String, Integer>();
		private SharedPreferences sharedPref;
		private Context myContext;
		private CustomAlertDialog mDialog;
		/**
		 * Set by showEula. acceptEula and rejectEula subtract it to report whole seconds, and it
		 * stays 0 if showEula never ran.
		 */
		private long timeOfEulaShow;
		/**
		 * Simple class name of the context, set in onCreate. It picks the layout, prefixes
		 * analytics event names and decides which screens get the launch interstitial.
		 */
		private String className;
		
		//interstitial frequency controlling
		private int adVisible = 0;
		/**
		 * Caller whose action waits for the current ad to close. buttonAction resets it to empty.
		 */
		private String interstitialCaller;
		/**
		 * Set in onCreate when the device is offline. Every counted tap then runs its action
		 * directly, and it is not re-checked if the device comes online later.
		 */
		private Boolean disableAds = false;
		//interstitial helpers
		public String doActionOnResume = "";
		
		private InterstitialAd admobInterstitial;
		/**
		 * Empty before the first load, "loading" while a load is pending, "ready" after
		 * onReceiveAd, and "none" after a failed load, which sends later shows to MobileCore.
		 */
		private String admobInterstitialState = "";
		/**
		 * Holds "show" when a show was requested before the ad was ready, so the load callbacks
		 * replay showInterstitial for interstitialCaller.
		 */
		private String admobOnLoad= "";
		/**
		 * Counts show requests that found the ad not ready. It is reset to 0 when an AdMob ad is
		 * actually shown.
		 */
		private int admobStillLoading = 0;

		
		/**
		 * The context is cast to Activity in onCreate, in the ad calls and in the dialog, so it
		 * must be an Activity.
		 */
		public Tme(Context context) {
	        myContext = context;
	        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    }
		
		public void onCreate()
		{   
			// disable ads if the device isn't online
		    disableAds = !isOnline();
			
			className = myContext.getClass().getSimpleName();
			
			int splashactivity_layout = myContext.getResources().getIdentifier("splashactivity_layout", "layout", myContext.getPackageName());
			int wallpaper_selector_layout = myContext.getResources().getIdentifier("wallpaper_selector_layout", "layout", myContext.getPackageName());
			int wallpaper_menu_layout = myContext.getResources().getIdentifier("wallpaper_menu_layout", "layout", myContext.getPackageName());
			
			// Only the three class names below map to a layout. Any other class leaves layoutID at
			// 0 for the slider call.
			int layoutID = 0;
			if(className.equals("splashactivity")){layoutID = splashactivity_layout;}
			if(className.equals("MenuActivity")){layoutID = wallpaper_menu_layout;}
	    	if(className.equals("wallpaper")){layoutID = wallpaper_selector_layout;}
	    	
	    	MobileCore.init((Activity) myContext, myContext.getString(R.string.mobilecore_dev_hash), MobileCore.LOG_TYPE.PRODUCTION);
			MobileCore.getSlider().setContentViewWithSlider((Activity) myContext, layoutID);
			
	    	admobInterstitial = new InterstitialAd((Activity) myContext, myContext.getString(R.string.admob_interstitial_id));
			admobInterstitial.setAdListener(this);
			// Starts fetching at once so that an ad may already be ready for the first counted
			// tap.
			loadAdmobInterstitial();
			
			// Leads through onHideEula to showInterstitial("onCreate"). On the splash screen that
			// forces the MobileCore offer wall.
			hideEula();
		}
		
		/**
		 * The EULA callers act at once. Any other caller gets an ad on its first and second tap
		 * only; for example, a third "store_view_theme" tap gives counter 3 and runs buttonAction
		 * directly. Back-press callers skip the ad, except "wallpaperonBackPressed".
		 */
		public void clickDecision(String caller)
		{	if(caller.equals("eula_yes")) {
				acceptEula();
			} else if(caller.equals("eula_no")) {
				rejectEula();
			} else {
				Integer counter = buttonclicks.get(caller);
				if (counter == null) {
					counter = 1;
				} else {
					counter = counter +1;
				}
				buttonclicks.put(caller, counter);
				
				if(
					counter < 3 && !disableAds && (
						caller.indexOf("onBackPressed") == -1 || caller.equals("wallpaperonBackPressed")
					)
				){
					showInterstitial(caller);
				} else {
					buttonAction(caller, false);
				}
			}
		}
		
		public void loadAdmobInterstitial()
		{
	        // The state is set before loading so that showInterstitial does not start another load
	        // while this one is pending.
	        admobInterstitialState = "loading";
	        AdRequest adRequest = new AdRequest();
			admobInterstitial.loadAd(adRequest);
		}
		
		public void showInterstitial(String caller)
		{
    	    // While an ad is visible or ads are disabled, the call returns without recording the
    	    // caller or running any action.
    	    if(adVisible != 1 && !disableAds) {
				// The splash screen's launch request always goes to MobileCore, even when an AdMob
				// ad is ready.
				Boolean forceMobileCore = (caller.equals("onCreate") && className.equals("splashactivity"));
				EasyTracker easyTracker = EasyTracker.getInstance(myContext);
				
				if(admobInterstitialState.equals("ready") && !forceMobileCore) {
		    		easyTracker.send(MapBuilder.createEvent(className+"-inter."+caller, "show", "admobInterstitial", null).build());					
	        		admobInterstitial.show();
					admobStillLoading = 0;
					adVisible = 1;
				} else if(!admobInterstitialState.equals("none") && !forceMobileCore) {
					// The first three waiting requests set admobOnLoad and wait for the load
					// callback. A fourth request, with the counter already at 3, runs the action
					// directly.
					if(admobStillLoading < 3) {
						admobStillLoading++;
						admobOnLoad = "show";
						if(admobInterstitialState != "loading"){
		        			loadAdmobInterstitial();
						}
					} else {
						admobOnLoad = "";
						interstitialCaller = caller;
						// No ad is shown, so no onResume follows: the action runs at once.
						buttonAction(interstitialCaller, false);
					}
				} else {
    		   		// Reached when the AdMob load failed or for the forced splash request. The
    		   		// offer wall's confirmation closes it without deferring to onResume.
    		   		adVisible = 1;
		    		easyTracker.send(MapBuilder.createEvent(className+"-inter."+caller, "show", "mobilecoreInterstitial", null).build());
		    		MobileCore.showOfferWall((Activity) myContext, new CallbackResponse(){
		    			@Override
		    			public void onConfirmation(CallbackResponse.TYPE type){
		    				closeInterstitial(false);
		    			}
		    		});
				}
				// Recorded after each branch so that the close and load callbacks act on this
				// caller.
				interstitialCaller = caller;
    	    }
		}
		
		/**
		 * The visible flag is cleared first so that a later tap can show another ad. The value
		 * true comes from an AdMob dismissal and defers the action; false comes from the offer
		 * wall and runs it now.
		 */
		public void closeInterstitial(Boolean triggersOnResume)
		{
   			adVisible = 0;

   			if(triggersOnResume) {
   				buttonAction(interstitialCaller, true);
   			} else {
   				buttonAction(interstitialCaller, false);
   			}
		}
		
		public void openBrowserURL(String url)
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
	        browserIntent.setData(Uri.parse(url));
	        myContext.startActivity(browserIntent);
		}
		
		/**
		 * Opens the URL with ACTION_VIEW. startActivity throws ActivityNotFoundException when
		 * nothing can handle it.
		 */
		public void openStoreURL(String url)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(url));
		    
		    myContext.startActivity(intent);
		}
		
		public void openThemeURL()
		{
			openStoreURL(myContext.getString(R.string.googleplay_theme_url));
		}
		
		public void openDeveloperURL()
		{
			openStoreURL(myContext.getString(R.string.googleplay_developer_url));
		}

		/**
		 * The theme, store and developer callers run at once whatever doOnResume is. Any other
		 * caller is either stored for onResume or handed to TmeCustom now. "set_theme_go" must
		 * come from a splashactivity context, because of the cast.
		 */
		public void buttonAction(String caller, Boolean doOnResume)
		{
			interstitialCaller = "";
			if(caller.equals("set_theme_go"))
			{
				((splashactivity)myContext).ApplyTheme();
			} else if(caller.equals("store_view_theme"))
			{
				openThemeURL();
			} else if(caller.equals("store_view_developer") || caller.equals("store_view_developer_2"))
			{
				openDeveloperURL();
			} else if(doOnResume)
			{
				// The activity's onResume runs this caller and then resets the field.
				doActionOnResume = caller;
			} else {
				doActionOnResume = "";
				TmeCustom.doButtonAction(myContext, caller);
			}
		}
		
		public void showEula()
		{
    		// This time is what acceptEula and rejectEula measure against.
    		timeOfEulaShow = System.currentTimeMillis();
    		EasyTracker easyTracker = EasyTracker.getInstance(myContext);
    		easyTracker.send(MapBuilder.createEvent(className+"-EULA", "show", null, null).build());
		}
		
		public void hideEula()
		{
			// hide eula, (re)show other
			onHideEula();
		}
		
		public void acceptEula()
		{
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("eulaDecision", 1);
			// commit writes the EULA decision synchronously. rejectEula stores nothing.
			editor.commit();
			
    		EasyTracker easyTracker = EasyTracker.getInstance(myContext);
    		// The division is on longs, so 4999 ms becomes 4 before Math.round is applied.
    		easyTracker.send(MapBuilder.createEvent(className+"-EULA", "accept", "timeElapsed", (long) Math.round((System.currentTimeMillis()-timeOfEulaShow)/1000)).build());
			// hide eula, show other
			hideEula();
		}
		
	    public void rejectEula()
	    {
	    	// hide eula
    		EasyTracker easyTracker = EasyTracker.getInstance(myContext);
    		easyTracker.send(MapBuilder.createEvent(className+"-EULA", "reject", "timeElapsed", (long) Math.round((System.currentTimeMillis()-timeOfEulaShow)/1000)).build());
	    	hideEula();
	    }
	    
	    public void onHideEula()
	    {
	    	// Every screen except the wallpaper screen requests the launch interstitial under the
	    	// caller "onCreate".
	    	if(!className.equals("wallpaper")){
	    		showInterstitial("onCreate");
	    	}
	    }
	    public void onPause()
	    {
	    }
	    
	    public void onBackPressed()
	    {
	    }
	    
	     /**
	      * Returns true while a network is connected or connecting, and false when there is no
	      * active network.
	      */
	     public boolean isOnline() {
	        ConnectivityManager cm = (ConnectivityManager)myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	            return true;
	        }
	        return false;
	    }

	    public boolean isPackageInstalled(String packagename) {
	        boolean found = false;
	        try {
	        	// Probes for the package by creating its context. NameNotFoundException means the
	        	// package is not installed.
	        	myContext.createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);	
	            found = true;
	        } catch (PackageManager.NameNotFoundException e) {
	            found = false;
	        }
	        return found;
	    }
	    
	    public void showRatingNotification()
	    {          
	        // Replaces the [name] placeholder in the title and the body with the app name.
	        String NotificationTitle = myContext.getString(R.string.notification_title).replace("[name]", myContext.getString(R.string.app_name));
	        String NotificationBody = myContext.getString(R.string.notification_body).replace("[name]", myContext.getString(R.string.app_name));
	        NotificationCompat.Builder mBuilder =
	                new NotificationCompat.Builder(myContext)
	        .setSmallIcon(R.drawable.icon)
	        .setContentTitle(NotificationTitle)
	        .setContentText(NotificationBody);
	        
	        // Creates an Intent for the Activity
	        Intent resultIntent = new Intent(myContext, RateActivity.class);
	         
	        // The stack builder object will contain an artificial back stack for the started Activity.
	        // This ensures that navigating backward from the Activity leads out of your app to the Home screen.
	        TaskStackBuilder stackBuilder = TaskStackBuilder.create(myContext);
	        
	        // Adds the back stack for the Intent (but not the Intent itself)
	        stackBuilder.addParentStack(RateActivity.class);
	        
	        // Adds the Intent that starts the Activity to the top of the stack
	        stackBuilder.addNextIntent(resultIntent);
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
	        // extras.
	        PendingIntent resultPendingIntent =
	                stackBuilder.getPendingIntent(
	                    0,
	                    PendingIntent.FLAG_UPDATE_CURRENT
	                );
	        mBuilder.setContentIntent(resultPendingIntent);
	        NotificationManager mNotificationManager =
	            (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
	        // mId allows you to update the notification later on.
	        int mId=1;
	        // Because the id is fixed, each call replaces the previous rating notification rather
	        // than adding a new one.
	        mNotificationManager.notify(mId, mBuilder.build());
	        
	    }
	    
	    public void showLauncherDownloadPopup()
	    {
	    	// The positive button opens the launcher's store page. The negative button only closes
	    	// the dialog.
	    	mDialog = new CustomAlertDialog(myContext);
	    	mDialog.setTitle(R.string.dialogtitle);
	    	
	        String dialogContent = myContext.getResources().getString(R.string.dialogcontent);
	    	mDialog.setMessage(dialogContent);
	    	mDialog.setButton(DialogInterface.BUTTON_POSITIVE, myContext.getResources().getString(R.string.dialogdownload), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int whichButton) {
	    	    	openStoreURL(myContext.getString(R.string.googleplay_launcher_url));  
	    	    }
	    	});
	    	mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, myContext.getResources().getString(R.string.dialognotnow), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int whichButton) {
	    	    }
	    	});
	    	mDialog.show();
	    }
	    
	    class CustomAlertDialog extends AlertDialog {
	        public CustomAlertDialog(Context context) {
	            super(context);
	        }
	 
	        @Override
	        public boolean onKeyDown(int keyCode, KeyEvent event) {
	            // Any key is handled by the dialog first, and then the owning activity is
	            // finished.
	            boolean result = super.onKeyDown(keyCode, event);
	    		((Activity) myContext).finish();
	    		return result;
	        }
	 
	    }

		//### listeners
		
		@Override
		public void onReceiveAd(Ad ad) {
			// Only the interstitial built in onCreate is handled here. A pending show request is
			// replayed now that the ad is ready.
			if(ad == admobInterstitial) {
				admobInterstitialState = "ready";
				if(admobOnLoad != null && admobOnLoad.equals("show")){
					showInterstitial(interstitialCaller);
				}
				admobOnLoad = "";
			}
			
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			// Because the state is "none", the replayed request falls through to the MobileCore
			// offer wall.
			admobInterstitialState = "none";
			if(admobOnLoad != null && admobOnLoad.equals("show")){
				showInterstitial(interstitialCaller);
			}
		}

		@Override
		public void onPresentScreen(Ad ad) {
		}

		@Override
		public void onDismissScreen(Ad ad) {
			// Preloads the next ad unless loading already failed. closeInterstitial(true) then
			// defers non-store actions to onResume.
			if(admobInterstitialState != "none"){
    			loadAdmobInterstitial();
			}
			closeInterstitial(true);
		}

		@Override
		public void onLeaveApplication(Ad ad) {
    		EasyTracker easyTracker = EasyTracker.getInstance(myContext);
    		// A click that leaves the app is logged against the caller that triggered the ad.
    		easyTracker.send(MapBuilder.createEvent(className+"-inter."+interstitialCaller, "click", "admobInterstitial", null).build());
		}
 		
}
