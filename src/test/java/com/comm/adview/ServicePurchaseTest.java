/*
 * Each test builds a bare activity with the ad-view layout and drives PurchaseFlow through
 * BillingClient's test hooks, where setTestPurchase marks one product as paid. tearDown clears the
 * test purchases and resets the static adsHidden flag, because static state survives from one test
 * to the next in a run. The first test checks that a failed purchase never calls the listener and
 * that a paid gold pack reports 2. The second checks that attach fills frameAdview, that only a
 * successful no-ads purchase empties it, and that a later attach hides ads again without relying
 * on the flag.
 */
package com.comm.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.base.cont.AdsManager;
import com.lib.frag.parent.FragmentParent;
import com.mcu.game.cat.tower.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Gold packs and the no-ads item through PurchaseFlow and InAppManager, with the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicePurchaseTest {

	@After
	public void tearDown() {
		BillingClient.clearTestPurchases();
		AdsManager.adsHidden = false;
	}

	private static Activity screen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
		return activity;
	}

	@Test
	public void goldPackFailsUnpaidAndAPaidOneIsReportedForItsGold() {
		Activity activity = screen();
		ArrayList<Integer> results = new ArrayList<>();

		// No product is marked paid yet, so the premium pack is expected to fail with a toast and
		// without any listener call.
		PurchaseFlow.create(activity).purchasePremium(results::add);
		assertEquals(activity.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes),
				ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());

		// Marks this product id as paid, after which purchaseBasic is expected to report the code
		// 2 exactly once.
		BillingClient.setTestPurchase("inapp1990");
		PurchaseFlow.create(activity).purchaseBasic(results::add);
		assertEquals(Arrays.asList(2), results);
	}

	@Test
	public void adFrameShowsUntilNoAdsIsBoughtAndStaysHiddenAfter() {
		Activity activity = screen();
		FragmentParent.ParentView host = new FragmentParent.ParentView(activity);
		ViewGroup frame = activity.findViewById(R.id.frameAdview);

		InAppManager.get(activity).attach(host, false);
		// While nothing is bought, attach with false is expected to put one ad view into
		// frameAdview.
		assertEquals(1, frame.getChildCount());
		PurchaseFlow.create(activity).purchaseAndRestore(host, null);
		assertEquals(activity.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes),
				ShadowToast.getTextOfLatestToast());
		assertFalse(AdsManager.adsHidden);
		assertEquals(1, frame.getChildCount());

		BillingClient.setTestPurchase("inapp2990");
		PurchaseFlow.create(activity).purchaseAndRestore(host, null);
		assertTrue(AdsManager.adsHidden);
		assertEquals(0, frame.getChildCount());

		// Clearing the flag before a new screen and attach shows that attach learns of the earlier
		// no-ads purchase on its own, not from the flag set above.
		AdsManager.adsHidden = false;
		Activity next = screen();
		InAppManager.get(next).attach(new FragmentParent.ParentView(next), false);
		assertTrue(AdsManager.adsHidden);
		assertEquals(0, ((ViewGroup) next.findViewById(R.id.frameAdview)).getChildCount());
	}
}
