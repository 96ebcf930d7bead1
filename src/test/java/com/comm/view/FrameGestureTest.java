/*
 * Drives ViewGesture with synthetic swipes and records the state codes its listener receives: one
 * direction code per swipe, followed by -1 when the touch ends.
 */
package com.comm.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameGestureTest {

	private final List<Integer> states = new ArrayList<>();

	private void swipe(ViewGesture view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		// Three moves at a quarter, a half and three quarters of the offset, 10 ms apart, give the
		// view a path before ACTION_UP lands at the full offset after 40 ms.
		for (int i = 1; i <= 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					200 + dx * i / 4, 200 + dy * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
	}

	@Test
	public void swipesReportTheirDirectionThenTheEnd() {
		ViewGesture view = new ViewGesture(RuntimeEnvironment.getApplication());
		view.setGestureListener((state, x1, y1, x2, y2) -> states.add(state));
		swipe(view, 300, 20);
		swipe(view, -300, 10);
		swipe(view, 10, -300);
		swipe(view, 0, 300);
		// Right, left, up and down swipes map to 4, 8, 2 and 6, each followed by -1. The small
		// drift on the other axis does not change the direction.
		assertEquals(List.of(4, -1, 8, -1, 2, -1, 6, -1), states);
	}

}
