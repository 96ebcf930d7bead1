/*
 * Checks two end-of-round views on a new activity per test: the star view closing by a tap and by
 * its timer, and the reward view paying ad gold once and reporting its two buttons. Gold is read
 * from GoldManager before and after the clicks, so each check compares a gain, not a fixed total.
 */
package com.zalvitia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.score.GoldManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** End of a round: the star panel closes on a tap or by its timer, then the result gives gold, next and retry. */
@RunWith(RobolectricTestRunner.class)
public class DialogEndRoundTest {
	private Activity activity;
	private final ArrayList<Integer> results = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void starPanelReportsTapThenTimeout() {
		AdEndStarFactory.AdEndStarView star = AdEndStarFactory.create(activity).setCallback(results::add);
		star.playStars();
		star.setStarMode(true).show();
		star.contentView.findViewById(R.id.groMain).performClick();
		assertFalse(star.isShowing());

		star.setStarMode(false).show();
		// Moves the main looper's clock 30 seconds ahead so the star view's delayed close runs; a
		// delay longer than that would leave the view showing.
		ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(star.isShowing());
		assertEquals(Integer.valueOf(0), results.get(0));
		assertEquals(Integer.valueOf(8), results.get(1));
	}

	@Test
	public void resultAddsAdGoldAndReportsNextAndRetry() {
		// Read before the view is built, so any gold added by creating or showing it would fail
		// the check below.
		int before = GoldManager.getGoldManager(activity).getGoldMid();
		RewardFactory.RewardView reward = RewardFactory.create(activity).setCallback(results::add)
				.setPlainResult(null, "Game Clear", "", "Next", "Retry");
		reward.show();
		reward.contentView.findViewById(R.id.groGoldAd).performClick();
		// The expected gain is the view's own reward field: for example, 120 gold before and a
		// reward of 50 must give 170.
		assertEquals(before + reward.reward, GoldManager.getGoldManager(activity).getGoldMid());

		reward.contentView.findViewById(R.id.groYes).performClick();
		assertFalse(reward.isShowing());
		// Shown again because groYes closed it, so that groNo can be clicked and report the second
		// result.
		reward.show();
		reward.contentView.findViewById(R.id.groNo).performClick();
		assertEquals(Integer.valueOf(1), results.get(0));
		assertEquals(Integer.valueOf(2), results.get(1));
	}

	@Test
	public void aSecondAdTapAddsNoMoreGold() {
		RewardFactory.RewardView reward = RewardFactory.create(activity)
				.setPlainResult(null, "Game Clear", "", "Next", "Retry");
		reward.show();
		// Read after show, so only the two ad clicks are measured, and the second click must add
		// nothing.
		int before = GoldManager.getGoldManager(activity).getGoldMid();
		reward.contentView.findViewById(R.id.groGoldAd).performClick();
		reward.contentView.findViewById(R.id.groGoldAd).performClick();
		assertEquals(before + reward.reward, GoldManager.getGoldManager(activity).getGoldMid());
	}
}
