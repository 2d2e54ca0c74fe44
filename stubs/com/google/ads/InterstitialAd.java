// Stand-in for AdMob's legacy SDK (com.google.ads), which no registry serves. There is no ad
// server here: every load fails with NO_FILL, and a shown ad is closed at once. Both answers are
// posted on the main looper, never given inside the call.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	/**
	 * Both arguments are ignored here, while the SDK requests ads for the given ad unit id.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	public void show() {
		handler.post(new Runnable() {
			public void run() {
				listener.onPresentScreen(InterstitialAd.this);
				listener.onDismissScreen(InterstitialAd.this);
			}
		});
	}
}
