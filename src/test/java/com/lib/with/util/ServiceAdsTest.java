package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Ads through AdLoader, as ChargeFlow's rewarded session joins it, with the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAdsTest {

	@Test
	public void rewardedSessionRewardsAWatchedAdAndReportsAFailedLoad() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> codes = new ArrayList<>();

		AdSessionFactory.create(activity, "ca-app-pub-unit/rewarded", false).load((code, appCode) -> codes.add(code));
		AdSessionFactory.create(activity, "", false).load((code, appCode) -> codes.add(code));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(0, 3), codes);
	}
}
