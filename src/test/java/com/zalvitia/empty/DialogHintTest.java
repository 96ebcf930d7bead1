/*
 * Opens the hint view and the no-title panel from their factories, clicks their views, and checks
 * that each one closed and what its callback got, in order.
 */
package com.zalvitia.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Hint and the no-title panel: a tap on the hint panel reports 8; close reports 0, cancel 9; each closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogHintTest {

	@Test
	public void hintClosesOnPanelTap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();
		HintFactory.HintView hint = HintFactory.create(activity).setCallback(results::add).show();
		// The close happens synchronously: the test asserts right after the click, with no looper
		// idling.
		hint.contentView.findViewById(R.id.groMain).performClick();
		assertFalse(hint.isShowing());
		assertEquals(Integer.valueOf(8), results.get(0));
	}

	@Test
	public void noTitlePanelClosesOnCloseAndCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();
		NoTitleFactory.NoTitleView panel = NoTitleFactory.create(activity).setCallback(results::add).show();
		assertTrue(panel.isShowing());
		panel.contentView.findViewById(R.id.groClose).performClick();
		assertFalse(panel.isShowing());
		// The same panel object is shown again after closing, so a closed panel must be reusable;
		// onCancelOrBack then closes it and adds the second result.
		panel.show();
		panel.onCancelOrBack();
		assertFalse(panel.isShowing());
		assertEquals(Integer.valueOf(0), results.get(0));
		assertEquals(Integer.valueOf(9), results.get(1));
	}
}
