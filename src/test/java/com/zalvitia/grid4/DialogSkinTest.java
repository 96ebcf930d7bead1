/*
 * Sets item 4's count to 2, opens the skin view and clicks its dark option, then checks the stored
 * skin, the count and the callback's first result.
 */
package com.zalvitia.grid4;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.score.ItemManager;
import com.solvetro.score.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Skins: picking a theme spends one of item 4 and stores the skin. */
@RunWith(RobolectricTestRunner.class)
public class DialogSkinTest {

	@Test
	public void pickingDarkSpendsItemFourAndStoresTheSkin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Setting the count first fixes the expectation: 2 minus the one spent on the pick leaves
		// 1.
		ItemManager.getItemManager(activity).setCount(4, 2);
		ArrayList<Integer> results = new ArrayList<>();
		SkinFactory.SkinView skins = SkinFactory.create(activity).setCallback(results::add).refreshSelection();
		skins.show();
		skins.contentView.findViewById(R.id.groSkinDark).performClick();
		// The skin is read back through SkinManager.getResources, not from the view, so the pick
		// must be stored.
		assertEquals("dark", SkinManager.getResources(activity).getSkin());
		assertEquals(1, ItemManager.getItemManager(activity).getItemCount(4));
		assertEquals(Integer.valueOf(1), results.get(0));
	}
}
