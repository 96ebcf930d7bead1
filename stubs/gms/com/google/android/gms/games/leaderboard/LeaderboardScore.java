// Play Games replacement (see com.google.android.gms.games.Games): one player's score on a board.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final String holder;
	private final long rawScore;
	private final long rank;

	public LeaderboardScore(String holder, long rawScore, long rank) {
		this.holder = holder;
		this.rawScore = rawScore;
		this.rank = rank;
	}

	public long getRawScore() {
		return rawScore;
	}

	public long getRank() {
		return rank;
	}

	public String getScoreHolderDisplayName() {
		return holder;
	}
}
