// Small working replacement for Google Play Games (play-services-games, not served): the clients
// the code calls, for the signed-in account, over a leaderboard store kept on this device.
// (Under stubs/gms/ because the pom leaves com/google/android/gms/** out of every source root.)
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
	private Games() {
	}

	public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
		return new PlayersClient(account);
	}

	public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
		return new LeaderboardsClient(context, account);
	}
}
