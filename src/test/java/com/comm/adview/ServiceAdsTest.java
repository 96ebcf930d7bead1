/*
 * Starts a bare activity and runs a rewarded charge through ChargeFlow, with a listener that
 * appends each result code it gets. The waiting toast is checked before the looper runs, so it
 * appears during the charge call itself. The reward is read only after idle(), when exactly one
 * code, 1, is expected, together with the charged toast.
 */
package com.comm.adview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Rewarded charge through ChargeFlow, AdSessionFactory and AdLoader, with the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAdsTest {

	@Test
	public void chargeRewardsAWatchedAd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();

		ChargeFlow.create(activity).setListener(results::add).charge(true);
		assertEquals(activity.getString(R.string.mcu_preparing_your_ad_please_wait), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(1), results);
		assertEquals(activity.getString(R.string.mcu_congratulations_charged), ShadowToast.getTextOfLatestToast());
	}
}
