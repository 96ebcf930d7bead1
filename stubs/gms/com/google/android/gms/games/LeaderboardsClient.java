// Play Games replacement (see Games): leaderboards kept in this app's preferences, one best
// score per board and player, higher is better. Only the all-time span is kept.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	private static final String PREFS = "games_leaderboards_standin";

	private final SharedPreferences store;
	private final String player;

	LeaderboardsClient(Context context, GoogleSignInAccount account) {
		store = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		player = PlayersClient.nameOf(account);
	}

	public void submitScore(String leaderboardId, long score) {
		String key = leaderboardId + "/" + player;
		// Only a higher score replaces the stored one in this stub, whereas a real board's
		// configured sort order decides which is better.
		if (!store.contains(key) || store.getLong(key, 0) < score)
			store.edit().putLong(key, score).apply();
	}

	/** The board's scores, best first, each with its rank (equal scores share one). */
	private List<LeaderboardScore> ranked(String leaderboardId) {
		List<LeaderboardScore> scores = new ArrayList<>();
		String prefix = leaderboardId + "/";
		for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
			if (e.getKey().startsWith(prefix))
				scores.add(new LeaderboardScore(e.getKey().substring(prefix.length()), (Long) e.getValue(), 0));
		}
		Collections.sort(scores, new Comparator<LeaderboardScore>() {
			@Override
			public int compare(LeaderboardScore a, LeaderboardScore b) {
				return Long.compare(b.getRawScore(), a.getRawScore());
			}
		});
		List<LeaderboardScore> result = new ArrayList<>();
		for (int i = 0; i < scores.size(); i++) {
			LeaderboardScore s = scores.get(i);
			long rank = i > 0 && s.getRawScore() == result.get(i - 1).getRawScore() ? result.get(i - 1).getRank() : i + 1;
			result.add(new LeaderboardScore(s.getScoreHolderDisplayName(), s.getRawScore(), rank));
		}
		return result;
	}

	/**
	 * timeSpan, collection and forceReload are ignored in this stub, which ranks every locally
	 * stored score; the real client loads the scores for the given span and collection from the
	 * Play Games service.
	 */
	public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int timeSpan, int collection,
			int maxResults, boolean forceReload) {
		List<LeaderboardScore> scores = ranked(leaderboardId);
		return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(
				scores.subList(0, Math.min(maxResults, scores.size())))));
	}

	/**
	 * timeSpan and collection are ignored here too, so the player's all-time local entry is
	 * returned whatever span or collection is asked for.
	 */
	public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan,
			int collection) {
		for (LeaderboardScore s : ranked(leaderboardId)) {
			if (s.getScoreHolderDisplayName().equals(player))
				return Tasks.forResult(new AnnotatedData<>(s));
		}
		return Tasks.forResult(new AnnotatedData<LeaderboardScore>(null));
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD));
	}

	public static class LeaderboardScores {
		private final List<LeaderboardScore> scores;

		LeaderboardScores(List<LeaderboardScore> scores) {
			this.scores = new ArrayList<>(scores);
		}

		public List<LeaderboardScore> getScores() {
			return scores;
		}
	}
}
