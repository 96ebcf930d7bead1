// Stand-in for the Mobile Ads SDK (see AdRequest): an ad load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public LoadAdError(int code, String message) {
		super(code, message);
	}
}
