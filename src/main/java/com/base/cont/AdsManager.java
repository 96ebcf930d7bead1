package com.base.cont;

import android.content.Context;

import com.solvetro.score.BestScoreManager;

/**
 * App-wide switches. debugMode skips the start-up work of the main screen, forceRebuild shows the
 * test and make tools, adsHidden is set once the no-ads item is owned. The ad unit ids are the ad
 * network's public test units.
 */
public class AdsManager {

	public static boolean debugMode = false;
	public static boolean forceRebuild = false;
	public static boolean adsHidden = false;
	public static boolean debugFlag = false;

	private static AdsManager instance;
	private Context context;

	public static AdsManager getInstance(Context context) {
		if (instance == null)
			instance = new AdsManager();
		instance.context = context.getApplicationContext();
		return instance;
	}

	public String getBannerId() {
		return "ca-app-pub-3940256099942544/6300978111";
	}

	public String getInterstitialId() {
		return "ca-app-pub-3940256099942544/1033173712";
	}

	public String getNativeId() {
		return "ca-app-pub-3940256099942544/2247696110";
	}

	/**
	 * Starts the ad network for this run. The ads stand-in in stubs/ has no start-up call (each
	 * interstitial loads its placeholder on its own), so there is nothing to start.
	 */
	public void setup(Context context, boolean testMode) {
	}

	/** Interstitials unlock once the player has a best score in the current game. */
	public boolean isUnlockedByScore() {
		return BestScoreManager.getBestScoreManager(context).getCurrentBestScore() > 0;
	}

}
