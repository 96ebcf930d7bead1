/*
 * Shows each kind of confirm dialog, clicks one button and checks the code reported through the
 * results list.
 */
package com.dialog.yesno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Confirm dialogs: yes reports 1, no reports 2, and each closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogConfirmTest {
	private Activity activity;
	/**
	 * Shared by both dialogs in the second test, so codes are read back in the order the clicks
	 * happened.
	 */
	private final ArrayList<Integer> results = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void signOutConfirmReportsYes() {
		YesDialogs.YesDialog dialog = YesDialogs.create(activity).setListener(results::add).bind("Logout?", "", "OK");
		dialog.show();
		dialog.contentView.findViewById(R.id.groYes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Integer.valueOf(1), results.get(0));
	}

	@Test
	public void deleteConfirmAndGoldConfirmReportNoAndYes() {
		YesNoDialogs.YesNoDialog delete = YesNoDialogs.create(activity).setListener(results::add).bind("Delete", "delete all?");
		delete.show();
		delete.contentView.findViewById(R.id.groNo).performClick();
		// The gold dialog takes its amount as a string in the third argument. It reports yes the
		// same way as the plain dialogs.
		GoldYesNoDialogs.GoldYesNoDialog gold = GoldYesNoDialogs.create(activity).setListener(results::add).bind("Buy", "buy?", "300");
		gold.show();
		gold.contentView.findViewById(R.id.groYes).performClick();
		// Only the delete dialog's closing is checked here. The first result is its no, and the
		// second is the gold dialog's yes.
		assertFalse(delete.isShowing());
		assertEquals(Integer.valueOf(2), results.get(0));
		assertEquals(Integer.valueOf(1), results.get(1));
	}
}
