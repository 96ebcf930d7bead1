/*
 * Checks two custom views on a Robolectric activity. The first test feeds a down, move, up
 * sequence straight into a sized stroke view and records each callback's kind and a copy of its
 * point. The second test checks that a back-key down event dispatched to the layout invokes its
 * back listener.
 */
package com.lib.view.drawnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lib.view.group.BackKeyLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewDrawTest {

	/** A finger stroke is reported down, move, up with its points and the time between them. */
	@Test
	public void strokeViewReportsTheStroke() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		StrokeDrawView view = new StrokeDrawView(act);
		// onTouchEvent is called directly with no window pass, so measure and layout give the view
		// its 200 by 200 size first.
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 200);
		final ArrayList<Integer> kinds = new ArrayList<Integer>();
		final ArrayList<DrawPoint> points = new ArrayList<DrawPoint>();
		view.setListener((kind, point) -> {
			kinds.add(kind);
			// Copying keeps each callback's values even if the view reuses one point object from
			// call to call.
			points.add(point.copy());
		});
		// obtain takes down time, event time, action, x, y and meta state; the event times 0, 250
		// and 500 ms give the time gaps checked below.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_MOVE, 20, 30, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 25, 35, 0));
		assertEquals("[0, 1, 2]", kinds.toString());
		assertEquals(20, points.get(1).getX());
		// The move's previous x is the down's x, 10.
		assertEquals(10, points.get(1).getPrevX());
		// The 250 ms from the down at 0 to the move at 250 is reported as 0.25, so the time is in
		// seconds.
		assertEquals(0.25, points.get(1).getTime(), 0.001);
		assertEquals(35, points.get(2).getY());
	}

	/** The back key reaches the group's back listener. */
	@Test
	public void backKeyLayoutReportsBack() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		BackKeyLinearLayout group = new BackKeyLinearLayout(act);
		// A one-element array lets the lambda write a result, since a captured local must be
		// effectively final.
		final boolean[] back = {false};
		group.setBackListener(() -> back[0] = true);
		// Only ACTION_DOWN is sent, so the listener has to fire on the down event alone.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back[0]);
	}
}
