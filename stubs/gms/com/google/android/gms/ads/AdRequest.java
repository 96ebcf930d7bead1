// Stand-in for the Google Mobile Ads SDK (play-services-ads), an ad service that is not rebuilt
// here: an ad request. (Under stubs/gms/ because the pom leaves com/google/android/gms/** out of
// every source root.)
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
