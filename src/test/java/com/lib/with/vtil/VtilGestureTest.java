/*
 * Feeds pairs of synthetic down and up MotionEvents to SwipeDetector.obtainSwipe and checks that
 * the reported direction follows whichever axis moved further.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VtilGestureTest {

	private static MotionEvent at(int action, float x, float y) {
		// The down time and event time are both 0, and the meta state is 0; only the action and
		// coordinates vary between calls.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** A swipe's direction follows the larger movement, with screen y growing downward. */
	@Test
	public void swipeDirectionFollowsTheLargerMove() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		MotionEvent down = at(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(SwipeDetector.DIRECTION_RIGHT,
				SwipeDetector.obtainSwipe(act, down, at(MotionEvent.ACTION_UP, 300, 120)).getDirection());
		assertEquals(SwipeDetector.DIRECTION_UP,
				SwipeDetector.obtainSwipe(act, down, at(MotionEvent.ACTION_UP, 110, 0)).getDirection());
		assertEquals(SwipeDetector.DIRECTION_LEFT,
				SwipeDetector.obtainSwipe(act, down, at(MotionEvent.ACTION_UP, 0, 90)).getDirection());
		assertEquals(SwipeDetector.DIRECTION_DOWN,
				SwipeDetector.obtainSwipe(act, down, at(MotionEvent.ACTION_UP, 90, 300)).getDirection());
	}
}
