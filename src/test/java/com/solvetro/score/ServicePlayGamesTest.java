/*
 * Takes one Play Games client for a Robolectric activity through sign-in, score submit and
 * read-back, a leaderboard and a confirmed sign-out, and checks sign-in with no account. After
 * each call that reports to the listener, idle() runs the main looper's queued work, and only then
 * is the newest status checked.
 */
package com.solvetro.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.LeaderboardsClient;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Play Games through GooglePlayGames over BaseGameHelper, with the Play Games stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicePlayGamesTest {

	/**
	 * Every status received, oldest first; only the last one is asserted, so earlier statuses from
	 * the same call don't matter.
	 */
	private final ArrayList<Integer> statuses = new ArrayList<>();
	private final GooglePlayGames.GooglePlayClient.StatusListener listener = statuses::add;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signsInSubmitsReadsBackShowsBoardAndSignsOut() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A com.google account must exist before signIn; the second test adds none to reach the
		// other outcome.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("tower.cat@example.com", "com.google"));
		GooglePlayGames.GooglePlayClient games = GooglePlayGames.getGooglePlayGames(activity);

		games.signIn(listener);
		idle();
		assertEquals(Integer.valueOf(2), statuses.get(statuses.size() - 1));
		// The expected name is the account name up to the @; once signed out, the fallback
		// argument comes back instead.
		assertEquals("tower.cat", games.getStatusOrName("none"));

		assertTrue(games.submitBestScore(1, 340));
		// A second sign-in before reading shows that score 340 and rank 1 still come back; the
		// sync must then leave 340 in BestScoreManager for board 1.
		games.signIn(listener);
		idle();
		assertEquals(340, games.getBestScore(1));
		assertEquals(1, games.getGoogleRank(1));
		games.syncScoresToGooglePlay();
		assertEquals(340, BestScoreManager.getBestScoreManager(activity).getBestScore(1));

		games.openLeaderboard(1, listener);
		idle();
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(R.string.leaderboard_best_score1),
				board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

		games.confirmSignOut(listener);
		idle();
		// confirmSignOut only opens a dialog; sign-out happens after its groYes view is clicked
		// and the looper is idled again.
		ShadowDialog.getLatestDialog().findViewById(R.id.groYes).performClick();
		idle();
		assertEquals(Integer.valueOf(3), statuses.get(statuses.size() - 1));
		assertFalse(games.isSignedIn());
		assertEquals("none", games.getStatusOrName("none"));
	}

	@Test
	public void withoutAccountSignInAsksForSignIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GooglePlayGames.GooglePlayClient games = GooglePlayGames.getGooglePlayGames(activity);

		games.signIn(listener);
		idle();
		assertEquals(Integer.valueOf(3), statuses.get(statuses.size() - 1));
		assertFalse(games.ensureSignedIn());
	}
}
