// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry
// serves: there is no analytics server here, so each hit is logged under the tag EasyTracker.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class EasyTracker {
	private static EasyTracker instance;

	/**
	 * The context is ignored here, while the library reads its tracker settings through it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> params) {
		Log.i("EasyTracker", new TreeMap<String, String>(params).toString());
	}
}
