/*
 * Loads one interstitial session with a listener that appends each result code, then calls show
 * three times. The first call comes before the player has a best score, the second after one is
 * set but before any looper time passes, and the third after two seconds of main-looper time. The
 * expected codes 2, 1 and 0 match those calls in order. This means the best score is read at each
 * show, not at load, and the load is expected to finish through posted work within two seconds.
 */
package com.comm.adview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.solvetro.score.BestScoreManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** InterstitialManager after a round, over AdLoader and the ads stand-in: locked until the player has a best score. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInterstitialTest {

	@Test
	public void reportsLockedThenNotLoadedUntilTheAdLoadsThenShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();

		InterstitialManager.Session session = InterstitialManager.get(activity).load(results::add);
		session.show();
		BestScoreManager.getBestScoreManager(activity).setCurrentBestScore(40);
		session.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		session.show();

		assertEquals(Arrays.asList(2, 1, 0), results);
	}
}
