/*
 * Launches GameAct under Robolectric and drives it by clicking its views. Results are read from
 * three places: the GameController's session runner, reached by reflection; the item, score and
 * speed managers; and the dialogs shown. Each test opens a fresh activity and idles the main
 * looper after clicks so that posted movement, sound and dialog work has run. After each test the
 * static Play Games client is nulled by reflection.
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GameRunner;
import com.solvetro.event.SpeedManager;
import com.solvetro.score.BestScoreManager;
import com.solvetro.score.ItemManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The play screen's jobs, driven as the program does: GameAct opens the current stage (stage 1). */
@RunWith(RobolectricTestRunner.class)
public class GameActTest {

	/**
	 * open() stores the controller here; the tests themselves work only with the activity it
	 * returns.
	 */
	private ActivityController<GameAct> controller;

	private GameAct open() {
		controller = Robolectric.buildActivity(GameAct.class).setup();
		// Five seconds of looper time run the delayed start-up work, so the round is already
		// waiting for input when a test begins.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		return controller.get();
	}

	// GameController signs in to Play Games; its client is an app-wide static, so drop it for
	// the next test class, which builds its own.
	@After
	public void dropPlayGamesClient() throws Exception {
		java.lang.reflect.Field field = com.solvetro.score.GooglePlayGames.class.getDeclaredField("googleClient");
		field.setAccessible(true);
		// A null target is accepted because googleClient is static.
		field.set(null, null);
	}

	private GameRunner.RunnerState runner(GameAct act) throws Exception {
		java.lang.reflect.Field field = GameAct.class.getDeclaredField("gameController");
		field.setAccessible(true);
		// The private gameController field is read by reflection; its session's runner holds the
		// state and scene the tests assert on.
		return ((GameController) field.get(act)).gameSession.getRunner();
	}

	private void click(GameAct act, int id) {
		act.findViewById(id).performClick();
		// Ten seconds of looper time let a send's movement and the end of the turn finish before
		// the next click or check.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}

	@Test
	public void opensTheStageWithBoardCatsHeartsAndTypedStatus() throws Exception {
		GameAct act = open();
		// This grid cell's id is looked up by its resource name at runtime instead of through an R
		// constant.
		assertNotNull(act.findViewById(act.getResources().getIdentifier("groGrid769", "id", act.getPackageName())));
		assertEquals(View.VISIBLE, act.findViewById(R.id.groHeart1).getVisibility());
		// On stage 1 the cat starts on cell 63.
		assertEquals(63, runner(act).getScene().getPath(0));
		assertFalse(((TextView) act.findViewById(R.id.textTyping)).getText().toString().isEmpty());
		assertEquals(GameState.UserInput, runner(act).getState());
	}

	@Test
	public void catRightClimbsToTheGoalTheRoundClearsAndNextOpensStageTwo() throws Exception {
		GameAct act = open();
		// Four sends to the right take the cat from 63 up to the goal at 39 and clear the round.
		for (int k = 0; k < 4; k++) click(act, R.id.groCatRight);
		assertEquals(39, runner(act).getScene().getPath(0));
		assertEquals(GameState.EndClear, runner(act).getState());
		assertEquals(100, BestScoreManager.getBestScoreManager(act).getCurrentScore());
		// the star panel, then the reward dialog; Next opens stage 2
		ShadowDialog.getLatestDialog().findViewById(R.id.groMain).performClick();
		// Tapping the star panel opens the reward dialog; idling lets it show so that the next
		// getLatestDialog returns it.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.groYes).performClick();
		// The longer idle lets stage 2 load and its round reach the input state.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(2, runner(act).getScene().getBoard().getStage());
		assertEquals(GameState.UserInput, runner(act).getState());
	}

	@Test
	public void eachSendCostsAHeartAndAtZeroTheRoundSleepsThenResumesWithTwo() throws Exception {
		GameAct act = open();
		// Five sends leave 1 heart, so the round starts with 6, one heart per send.
		for (int k = 0; k < 5; k++) click(act, R.id.groCatLeft);
		assertEquals(1, runner(act).getScene().getHearts());
		// The sixth send is followed by only 2 seconds of idling, so the sleep state is caught
		// before it ends.
		act.findViewById(R.id.groCatLeft).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(GameState.GameSleep, runner(act).getState());
		// Six more seconds carry the round past the sleep, and it resumes with two hearts.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(2, runner(act).getScene().getHearts());
	}

	@Test
	public void resetEndsTheRoundAsAFail() throws Exception {
		GameAct act = open();
		click(act, R.id.groReset);
		assertEquals(GameState.EndFail, runner(act).getState());
	}

	@Test
	public void speedCyclesAndShowsItsLabel() {
		GameAct act = open();
		// The label is read before and after one click on the speed button; the test requires only
		// that it changes.
		String before = SpeedManager.getSettings(act).getLabel();
		click(act, R.id.groSec);
		assertFalse(before.equals(SpeedManager.getSettings(act).getLabel()));
	}

	@Test
	public void hintAndHeartButtonsSpendTheirItems() throws Exception {
		GameAct act = open();
		// Item 1 backs the hint button and item 2 the heart button, as the assertions below pair
		// them.
		int hints = ItemManager.getItemManager(act).getItemCount(1);
		int hearts = ItemManager.getItemManager(act).getItemCount(2);
		// Hearts start at 6, one send leaves 5, and the heart item brings the count back to 6 for
		// the final check.
		click(act, R.id.groCatRight);
		click(act, R.id.groHint);
		assertEquals(hints - 1, ItemManager.getItemManager(act).getItemCount(1));
		click(act, R.id.groHeart);
		assertEquals(hearts - 1, ItemManager.getItemManager(act).getItemCount(2));
		assertEquals(6, runner(act).getScene().getHearts());
	}

	@Test
	public void sendingACatPlaysItsSound() throws Exception {
		GameAct act = open();
		// Reflection reaches the effect SoundPool inside the SoundManager's controller, so the
		// shadow can report which resources it played.
		java.lang.reflect.Field field = com.brivodor.sound.SoundManager.SoundController.class.getDeclaredField("effectSounds");
		field.setAccessible(true);
		java.lang.reflect.Field pool = com.lib.with.util.SoundPoolFactory.SoundPlayer.class.getDeclaredField("pool");
		pool.setAccessible(true);
		android.media.SoundPool effects = (android.media.SoundPool) pool.get(field.get(com.brivodor.sound.SoundManager.getInstance(act)));
		// The sound is checked as unplayed first, so the later true can come only from the send
		// and not from start-up.
		assertFalse(org.robolectric.Shadows.shadowOf(effects).wasResourcePlayed(R.raw.gone_whip));
		click(act, R.id.groCatRight);
		assertTrue(org.robolectric.Shadows.shadowOf(effects).wasResourcePlayed(R.raw.gone_whip));
	}

	@Test
	public void theCatButtonsSlideInWhenTheRoundStarts() throws Exception {
		GameAct act = open();
		assertTrue(act.findViewById(R.id.groCatLeft).isShown());
		assertTrue(act.findViewById(R.id.groCatRight).isShown());
		click(act, R.id.groCatRight);
		assertEquals(57, runner(act).getScene().getPath(0));
	}

	@Test
	public void theClearedRoundsStarPanelShowsTheFirework() throws Exception {
		GameAct act = open();
		// Three sends to the right bring the cat one step short of the goal; the fourth, clicked
		// below, clears the round.
		for (int k = 0; k < 3; k++) click(act, R.id.groCatRight);
		// Frames follow the clock, so the firework can be watched while it plays.
		ShadowChoreographer.setPaused(true);
		// The clearing send gets no long idle, so the loop below can advance time in small slices
		// and catch the firework while it plays.
		act.findViewById(R.id.groCatRight).performClick();
		int shown = 0;
		// At most 80 steps of 100 ms (8 s of looper time) are polled, stopping at the first step
		// where any child of groEndStar is shown with a positive horizontal scale.
		for (int k = 0; k < 80 && shown == 0; k++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			android.app.Dialog panel = ShadowDialog.getLatestDialog();
			// The latest dialog may be missing or may not yet be the star panel, so a null dialog
			// or group simply skips counting for that step.
			ViewGroup stars = panel == null ? null : panel.findViewById(R.id.groEndStar);
			for (int i = 0; stars != null && i < stars.getChildCount(); i++)
				if (stars.getChildAt(i).isShown() && stars.getChildAt(i).getScaleX() > 0) shown++;
		}
		assertTrue(shown > 0);
	}
}
