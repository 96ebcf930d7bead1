/*
 * Builds the help view with its listener and texts, shows it, clicks its Yes view, and checks that
 * it closed and what the listener received first.
 */
package com.zalvitia.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Help: the tutorial shows its texts and its button reports 1. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelpTest {

	@Test
	public void helpOkReportsOneAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();
		HelpDialog.HelpView help = HelpDialog.create(activity).setListener(results::add).setTexts("Help", "Swipe the cat", "OK");
		help.show();
		// The close is synchronous: no looper idling comes before the checks.
		help.contentView.findViewById(R.id.groYes).performClick();
		assertFalse(help.isShowing());
		assertEquals(Integer.valueOf(1), results.get(0));
	}
}
