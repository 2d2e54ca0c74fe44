// Stand-in for AdMob's legacy SDK (com.google.ads), which no registry serves: a request for an ad.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL exists here; the SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR
		 * and INTERNAL_ERROR.
		 */
		NO_FILL
	}
}
