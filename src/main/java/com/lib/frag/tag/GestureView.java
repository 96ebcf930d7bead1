/*
 * Turns raw touches into swipe, scroll and end callbacks for a subclass. onTouchEvent copies the
 * touch-down event and calls onReset. It then feeds every event to a GestureDetector. After that
 * detector has run, ACTION_UP or ACTION_CANCEL calls onGestureEnd. A fling is classified by
 * SwipeDetector from the stored down event and a copy of the fling's end event. onGestureEvent
 * receives that direction.
 */
package com.lib.frag.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.vtil.SwipeDetector;

/**
 * A touch surface that reports a fling as a SwipeDetector direction, scrolls as offsets, and the
 * end of each touch. getMotionEvent1 is the touch-down event, getMotionEvent2 the event that
 * ended the swipe.
 */
public abstract class GestureView extends View {

	private final GestureDetector detector;
	private MotionEvent motionEvent1;
	private MotionEvent motionEvent2;

	public GestureView(Context context) {
		this(context, null);
	}

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// GestureDetector reports distance as previous position minus current position, so
				// the sign is flipped. A finger moving 12 px right gives distanceX -12 and offsetX
				// 12. Scroll speeds are always passed as 0.
				onGestureScroll(e2.getPointerId(0), e2.getActionMasked(), -distanceX, -distanceY, 0, 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The event is copied with obtain, so it stays valid after the detector's event is
				// recycled. It is also exposed afterwards through getMotionEvent2.
				motionEvent2 = MotionEvent.obtain(e2);
				int gesture = SwipeDetector.obtainSwipeWithVelocity(getContext(), motionEvent1, motionEvent2,
						velocityX, velocityY).getDirection();
				onGestureEvent(e2.getPointerId(0), gesture, e2.getActionMasked(), velocityX, velocityY);
				return true;
			}
		});
	}

	public abstract void onReset();

	public abstract void onGestureEvent(int pointerId, int gesture, int action, float speedX, float speedY);

	public abstract void onGestureScroll(int pointerId, int action, float offsetX, float offsetY, float speedX,
			float speedY);

	public abstract void onGestureEnd();

	public MotionEvent getMotionEvent1() {
		return motionEvent1;
	}

	public MotionEvent getMotionEvent2() {
		return motionEvent2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// The copy is taken before the detector sees this event, so a fling later in this touch
		// compares against this touch's start. Clearing motionEvent2 keeps a past fling from
		// showing.
		if (action == MotionEvent.ACTION_DOWN) {
			motionEvent1 = MotionEvent.obtain(event);
			motionEvent2 = null;
			onReset();
		}
		detector.onTouchEvent(event);
		// This runs after the detector, so a fling found on the lifting event is reported before
		// onGestureEnd.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			onGestureEnd();
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

}
