package com.lib.google.inapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The gold packs and no-ads item through the billing classes, with the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBillingTest {

	private static final String KEY = "YOUR_BASE64_LICENSE_KEY";

	@After
	public void tearDown() {
		BillingClient.clearTestPurchases();
	}

	@Test
	public void unpaidFindsNothingAndATestPurchaseIsBoughtKeptAndRestored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();

		PurchaseLauncher.createConsumable(activity, KEY).launch("inapp999", results::add);
		PurchaseHistory.createInApp(activity, KEY).check("inapp2990", results::add);
		assertEquals(Arrays.asList(2, 2), results);

		results.clear();
		BillingClient.setTestPurchase("inapp1990");
		BillingClient.setTestPurchase("inapp2990");
		PurchaseLauncher.createConsumable(activity, KEY).launch("inapp1990", results::add);
		PurchaseLauncher.createInApp(activity, KEY).launch("inapp2990", results::add);
		PurchaseRestorer.createInApp(activity, KEY).restore("inapp2990", results::add);
		PurchaseHistory.createInApp(activity, KEY).check("inapp2990", results::add);
		PurchaseLauncher.createConsumable(activity, KEY).launch("inapp1990", results::add);
		assertEquals(Arrays.asList(7, 8, 4, 3, 2), results);
	}
}
