/*
 * Builds the review dialog bound to a listener, shows it and clicks yes. It then checks that the
 * dialog dismisses itself, reports 1 and starts an activity for the store page.
 */
package com.dialog.yes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Review prompt: yes reports 1, closes and opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class DialogReviewTest {

	@Test
	public void yesReportsOneAndOpensTheStore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();
		ReviewDialogs.ReviewDialog review = ReviewDialogs.create(activity).setListener(results::add).bind();
		review.show();
		review.contentView.findViewById(R.id.groYes).performClick();
		assertFalse(review.isShowing());
		assertEquals(Integer.valueOf(1), results.get(0));
		// The started activity is only checked to exist; its intent is not inspected.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}
