/*
 * Runs RewardFlow.useItem for the hint item against the ItemManager and GoldManager state, then
 * checks stock, gold and the reported result. Each test sets the item count, and the gold where it
 * matters, before calling useItem. When stock is empty, the test then clicks yes on the latest
 * dialog.
 */
package com.dialog.yes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ItemManager;
import com.solvetro.score.RewardFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Items: useItem spends one in stock; with none, the item dialog buys it with gold or opens the gold shop. */
@RunWith(RobolectricTestRunner.class)
public class DialogItemTest {
	/**
	 * Item id passed to every manager and flow call in this class.
	 */
	private static final int HINT = 1;
	private Activity activity;
	/**
	 * Collects the codes useItem reports through its callback; 0 is expected on success.
	 */
	private final ArrayList<Integer> results = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private int count() {
		return ItemManager.getItemManager(activity).getItemCount(HINT);
	}

	@Test
	public void useItemSpendsOneInStock() {
		ItemManager.getItemManager(activity).setCount(HINT, 2);
		RewardFlow.create(activity).useItem(HINT, false, false, results::add);
		assertEquals(1, count());
		assertEquals(Integer.valueOf(0), results.get(0));
	}

	@Test
	public void emptyItemIsBoughtWithGold() {
		ItemManager.getItemManager(activity).setCount(HINT, 0);
		GoldManager.getGoldManager(activity).setGold(1000);
		ItemManager.ItemInfo hint = ItemManager.getItemManager(activity).getItem(HINT);
		RewardFlow.create(activity).useItem(HINT, false, false, results::add);
		// With none in stock, useItem shows the item dialog instead of spending, and its yes
		// button makes the purchase.
		ShadowDialog.getLatestDialog().findViewById(R.id.groYes).performClick();

		assertEquals(1000 - hint.getPrice(), GoldManager.getGoldManager(activity).getGoldMid());
		// The purchase adds getMaxRandom items and the use then spends one. For a max of 3, the
		// stock ends at 2.
		assertEquals(hint.getMaxRandom() - 1, count());
		assertEquals(Integer.valueOf(0), results.get(0));
	}

	@Test
	public void shortGoldOpensTheGoldShopAndBuysNothing() {
		ItemManager.getItemManager(activity).setCount(HINT, 0);
		GoldManager.getGoldManager(activity).setGold(10);
		RewardFlow.create(activity).useItem(HINT, false, false, results::add);
		Dialog itemDialog = ShadowDialog.getLatestDialog();
		itemDialog.findViewById(R.id.groYes).performClick();

		// With 10 gold the purchase cannot go through. The newest dialog is therefore the gold
		// shop, recognized by its groFree view, while gold and stock stay unchanged.
		Dialog shop = ShadowDialog.getLatestDialog();
		assertTrue(shop.isShowing());
		assertNotNull(shop.findViewById(R.id.groFree));
		assertEquals(10, GoldManager.getGoldManager(activity).getGoldMid());
		assertEquals(0, count());
	}
}
