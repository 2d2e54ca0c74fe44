// Stand-in for the MobileCore SDK (com.ironsource.mobilcore), which no registry serves. The slider
// only sets the activity's layout, and the offer wall is a plain dialog that its confirmation,
// posted on the main looper and never given inside the call, closes.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION
	}

	public static class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutId) {
			activity.setContentView(layoutId);
		}
	}

	private static final Slider SLIDER = new Slider();

	/**
	 * Empty here, while the SDK's init sets itself up with the given developer hash.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
	}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static void showOfferWall(Activity activity, final CallbackResponse callback) {
		final Dialog offerWall = new Dialog(activity);
		offerWall.setTitle("Offers");
		offerWall.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				offerWall.dismiss();
				callback.onConfirmation(CallbackResponse.TYPE.AGREEMENT_AGREE);
			}
		});
	}
}
