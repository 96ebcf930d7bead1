/*
 * Robolectric tests that launch MainAct with a launcher intent and drive it by clicks, swipes and
 * activity results. They check the body, the labels and the board's scale, the screens started for
 * a result, the cat's movement, score sync after Play Games sign-in, and a two-stage game whose
 * sum reaches the bar and leaderboard 0. Static state (forceRebuild, the Play Games client) is
 * reset after each test.
 */
package com.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.cont.AdsManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.lib.with.util.NumberFormatter;
import com.brivodor.stage.StageAct;
import com.mcu.game.cat.tower.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.score.BestScoreManager;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GooglePlayGames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The main screen, launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class FrameMainActTest {

	@Before
	public void playAnySound() {
		// Gives every media source a 100 ms clip with no preparation delay, so any sound the
		// screens play can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	// The Play Games client is an app-wide static that keeps the scores it loaded: drop it, so the
	// next test signs in anew.
	@After
	public void clearFlags() throws Exception {
		// forceRebuild is static; clearing it keeps the tools hidden in the next test.
		AdsManager.forceRebuild = false;
		// Reflection sets the private static client to null.
		java.lang.reflect.Field field = GooglePlayGames.class.getDeclaredField("googleClient");
		field.setAccessible(true);
		field.set(null, null);
	}

	private static MainAct open() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.mcu.game.cat.tower.free", MainAct.class.getName());
		// setup runs the activity through its start-up lifecycle; idle(0) then runs the
		// main-looper tasks that are already due.
		MainAct act = Robolectric.buildActivity(MainAct.class, launch).setup().get();
		idle(0);
		return act;
	}

	private static void idle(int seconds) {
		// Advances the main looper's clock by the given seconds and runs every task due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the text of the first direct TextView child of the group, or "" when it has none;
	 * deeper views are not searched.
	 */
	private static String text(Activity act, int id) {
		ViewGroup group = act.findViewById(id);
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof TextView)
				return ((TextView) group.getChildAt(i)).getText().toString();
		return "";
	}

	@Test
	public void theMainScreenShowsTheMenuAndAFittingBoardAndTheToolsOnlyOnForceRebuild() {
		MainAct act = open();

		assertEquals(1, ((ViewGroup) act.findViewById(R.id.frameBody)).getChildCount());
		assertEquals("Start", text(act, R.id.groStart));
		assertEquals("Stage", text(act, R.id.groStage));
		assertTrue(act.findViewById(R.id.groStart).isShown());
		assertFalse(act.findViewById(R.id.groTest).isShown());
		assertFalse(act.findViewById(R.id.groMake).isShown());

		View board = (View) act.findViewById(R.id.viewTouch).getParent();
		int width = act.getResources().getDisplayMetrics().widthPixels;
		// The board is scaled so its scaled width matches the screen width, and its scaled height
		// matches its parent's height, each within one pixel.
		assertEquals(width, board.getWidth() * board.getScaleX(), 1);
		assertEquals(board.getHeight() * board.getScaleY(), ((View) board.getParent()).getHeight(), 1);

		// With forceRebuild set, refreshFragment rebuilds the screen and shows the test and make
		// buttons.
		AdsManager.forceRebuild = true;
		act.refreshFragment();
		assertTrue(act.findViewById(R.id.groTest).isShown());
		assertTrue(act.findViewById(R.id.groMake).isShown());
	}

	@Test
	public void startAndStageOpenTheirScreensForAResultAndTheReturnRefreshesTheBody() {
		MainAct act = open();

		act.findViewById(R.id.groStart).performClick();
		ShadowActivity.IntentForResult game = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(GameAct.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(MainAct.REFRESH_REQUEST, game.requestCode);

		act.findViewById(R.id.groStage).performClick();
		ShadowActivity.IntentForResult stage = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(StageAct.class.getName(), stage.intent.getComponent().getClassName());
		assertEquals(MainAct.REFRESH_REQUEST, stage.requestCode);

		// The gold is changed before the result arrives, so a matching label shows that the return
		// refreshed the body from the new value.
		GoldManager.getGoldManager(act).setGold(4321);
		shadowOf(act).receiveResult(game.intent, Activity.RESULT_OK, null);
		assertEquals(GoldManager.getGoldManager(act).getGoldMidText(), text(act, R.id.groGold));
	}

	/**
	 * Down at (200, 200), three moves at a quarter, half and three quarters of dx, then up at dx
	 * after 40 ms; the 10 s idle lets the movement finish.
	 */
	private static void swipe(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		for (int i = 1; i <= 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
		idle(10);
	}

	@Test
	public void swipesMoveTheCatAlongItsPathAndTheWheelTurnsAtItsCell() {
		MainAct act = open();
		View touch = act.findViewById(R.id.viewTouch);
		View cat = act.findViewById(R.id.groCat);
		View wheel = ((ViewGroup) act.findViewById(R.id.groWheel)).getChildAt(1);

		// Right from (0,0) jumps to (2,3); right again steps to (3,3), the wheel's cell.
		swipe(touch, 300);
		// Cells are 140 px apart, so column 2 and row 3 give translations of 280 and 420.
		assertEquals(2 * 140f, cat.getTranslationX(), 0.5f);
		assertEquals(3 * 140f, cat.getTranslationY(), 0.5f);
		swipe(touch, 300);
		assertEquals(3 * 140f, cat.getTranslationX(), 0.5f);
		// The wheel's second child has an AnimationDrawable background, which is running once the
		// cat stands on the wheel's cell.
		assertTrue(((AnimationDrawable) wheel.getBackground()).isRunning());

		// Left steps back to (2,3).
		swipe(touch, -300);
		assertEquals(2 * 140f, cat.getTranslationX(), 0.5f);
	}

	@Test
	public void startUpSignsInAndOnStatusTwoSyncsTheScoresIntoTheBar() {
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		// A Google account on the shadow AccountManager lets the static Play Games client sign in.
		shadowOf(AccountManager.get(plain)).addAccount(new Account("tower.cat@example.com", "com.google"));
		GooglePlayGames.GooglePlayClient games = GooglePlayGames.getGooglePlayGames(plain);
		// The sign-in callback is empty; idle(0) lets it complete before 780 is submitted as best
		// score 0, which the launch then reads back.
		games.signIn(status -> { });
		idle(0);
		games.submitBestScore(0, 780);

		MainAct act = open();

		assertEquals(780, BestScoreManager.getBestScoreManager(act).getBestScore(0));
		assertEquals(BestScoreManager.getBestScoreManager(act).getBestScoreText(0), text(act, R.id.groScore));
	}

	/**
	 * Clicks the right or left cat button for each 'R' or other character, idling 10 s after each,
	 * then clicks groMain on the newest dialog.
	 */
	private static void tap(Activity act, String cats) {
		for (char c : cats.toCharArray()) {
			act.findViewById(c == 'R' ? R.id.groCatRight : R.id.groCatLeft).performClick();
			idle(10);
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.groMain).performClick();
		idle(5);
	}

	@Test
	public void clearingTwoStagesFromStartSumsTheirScoresOnTheBarAndLeaderboardZero() throws Exception {
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(AccountManager.get(plain)).addAccount(new Account("tower.cat@example.com", "com.google"));
		MainAct act = open();
		act.findViewById(R.id.groStart).performClick();
		Intent start = shadowOf(act).getNextStartedActivityForResult().intent;
		GameAct game = Robolectric.buildActivity(GameAct.class, start).setup().get();
		idle(5);

		// Stage 1: four climbs to the goal; Next opens stage 2, whose two goals take six and one.
		tap(game, "RRRR");
		// The stage 1 score is read before stage 2 starts; adding stage 2's current score gives
		// the sum, and sum > first > 0 shows that both stages scored.
		int first = BestScoreManager.getBestScoreManager(game).getCurrentScore();
		ShadowDialog.getLatestDialog().findViewById(R.id.groYes).performClick();
		idle(10);
		tap(game, "RRRRRRL");
		int sum = first + BestScoreManager.getBestScoreManager(game).getCurrentScore();
		ShadowDialog.getLatestDialog().findViewById(R.id.groClose).performClick();
		idle(1);
		assertTrue(game.isFinishing());
		assertTrue(sum > first && first > 0);

		// The game's intent is returned to MainAct as RESULT_OK, so the bar shows the sum
		// formatted by NumberFormatter.
		shadowOf(act).receiveResult(start, Activity.RESULT_OK, null);
		assertEquals(NumberFormatter.format(sum).toText(), text(act, R.id.groScore));
		// The player's raw score on leaderboard 0 equals the sum, so the total of both stages was
		// submitted there.
		LeaderboardScore board = Games.getLeaderboardsClient(act, GoogleSignIn.getLastSignedInAccount(act))
				.loadCurrentPlayerLeaderboardScore(act.getString(R.string.leaderboard_best_score0), 2, 0).getResult().get();
		assertEquals(sum, board.getRawScore());
	}

}
