// Stand-in for the Mobile Ads SDK (see com.google.android.gms.ads.AdRequest): an interstitial ad.
// With no ad network a load of a named ad unit yields a placeholder ad, on the main thread as the
// SDK answers; an empty unit id fails as an invalid request. Showing it reports to its callback, on
// the main thread, that it was shown and then closed, once: a shown ad must be loaded again.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
	private final String adUnitId;
	private FullScreenContentCallback callback;
	private boolean shown;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void load(Context context, final String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty())
					loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "no ad unit id"));
				else
					loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
			}
		});
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		final boolean again = shown;
		shown = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback == null)
					return;
				if (again) {
					callback.onAdFailedToShowFullScreenContent(new AdError(1, "the ad was already shown"));
					return;
				}
				callback.onAdShowedFullScreenContent();
				callback.onAdImpression();
				callback.onAdDismissedFullScreenContent();
			}
		});
	}
}
