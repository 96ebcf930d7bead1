/*
 * Robolectric tests that open the gold shop on a plain activity and click its pack and close
 * views. Each test compares GoldManager's gold before and after, and reads the result codes the
 * listener collected: 1 after the free pack and 0 on close. The paid packs are clicked while
 * billing answers unpaid.
 */
package com.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.score.GoldManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Gold shop: the free pack adds 300 gold; the paid packs add nothing while billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DialogGoldShopTest {
	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so this list starts empty and holds the codes in
	 * the order the shop reported them.
	 */
	private final ArrayList<Integer> results = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private GoldShop.GoldShopView openShop() {
		GoldShop.GoldShopView shop = GoldShop.create(activity).setListener(results::add).bindLabels();
		shop.show();
		assertTrue(shop.isShowing());
		return shop;
	}

	/**
	 * Collects the text of every shown, non-empty TextView, depth first in child order; the free
	 * pack reads "[+ 300, Free Ad]".
	 */
	private static ArrayList<String> texts(View view) {
		ArrayList<String> shown = new ArrayList<>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
			shown.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			shown.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return shown;
	}

	@Test
	public void freePackAddsThreeHundredGoldAndReportsOne() {
		int before = GoldManager.getGoldManager(activity).getGoldMid();
		GoldShop.GoldShopView shop = openShop();
		// A pack shows what it buys and what it costs.
		assertEquals("[+ 300, Free Ad]", texts(shop.contentView.findViewById(R.id.groFree)).toString());
		shop.contentView.findViewById(R.id.groFree).performClick();
		// Runs the work the click posted before the gold is read.
		ShadowLooper.idleMainLooper();
		assertEquals(before + 300, GoldManager.getGoldManager(activity).getGoldMid());
		assertEquals(Integer.valueOf(1), results.get(0));
		assertFalse(shop.isShowing());
	}

	@Test
	public void paidPacksAreRefusedWhileUnpaid() {
		int before = GoldManager.getGoldManager(activity).getGoldMid();
		GoldShop.GoldShopView shop = openShop();
		shop.contentView.findViewById(R.id.groPay1).performClick();
		shop.contentView.findViewById(R.id.groPay2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(before, GoldManager.getGoldManager(activity).getGoldMid());
		// Only the free pack's code 1 is looked for, so other codes reported for refused purchases
		// do not fail the test.
		assertFalse(results.contains(1));
	}

	@Test
	public void closeReportsZeroAndKeepsGold() {
		int before = GoldManager.getGoldManager(activity).getGoldMid();
		GoldShop.GoldShopView shop = openShop();
		shop.contentView.findViewById(R.id.groClose).performClick();
		assertEquals(Integer.valueOf(0), results.get(0));
		assertEquals(before, GoldManager.getGoldManager(activity).getGoldMid());
		assertFalse(shop.isShowing());
	}
}
