/*
 * Turns raw touch events on a view into fling callbacks. A GestureTouchListener, set as a view's
 * touch listener, feeds each MotionEvent to a GestureDetectorCompat whose adapter handles only
 * flings. A fling's two end events and velocities become a SwipeDetector.Swipe, and its distance,
 * threshold and deltas go to onFlingDetected. The static wrap method lazily creates one shared
 * factory instance and returns a ContextHolder around the given context.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class GestureFactory {
	private static GestureFactory instance;

	private GestureFactory() {
	}

	private ContextHolder createWrapper(Context context) {
		return new ContextHolder(context);
	}

	public static ContextHolder wrap(Context context) {
		if (instance == null) {
			instance = new GestureFactory();
		}
		return instance.createWrapper(context);
	}

	public class ContextHolder {
		private Context context;

		private ContextHolder(Context context) {
			this.context = context;
		}
	}

	public static class GestureTouchListener implements View.OnTouchListener {
		Context context;
		GestureDetectorCompat gestureDetector;

		public GestureTouchListener(Context context) {
			this.context = context;
			this.gestureDetector = new GestureDetectorCompat(context, new GestureListenerAdapter());
		}

		/**
		 * Does nothing unless a subclass overrides it. It is the only callback this listener
		 * exposes.
		 */
		public void onFlingDetected(int distance, int threshold, int deltaX, int deltaY) {
		}

		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returns whatever the detector reports, so the view treats the event as consumed when
			// a gesture callback returned true.
			return this.gestureDetector.onTouchEvent(motionEvent);
		}

		private class GestureListenerAdapter implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
			public boolean onDoubleTap(MotionEvent motionEvent) {
				return false;
			}

			public boolean onDoubleTapEvent(MotionEvent motionEvent) {
				return false;
			}

			public boolean onDown(MotionEvent motionEvent) {
				// Returning true for the down event makes the detector report it as handled. The
				// view then keeps delivering the rest of the gesture, so a fling can be detected.
				return true;
			}

			public void onLongPress(MotionEvent motionEvent) {
			}

			public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
				return false;
			}

			public void onShowPress(MotionEvent motionEvent) {
			}

			public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
				return false;
			}

			public boolean onSingleTapUp(MotionEvent motionEvent) {
				return true;
			}

			private GestureListenerAdapter() {
			}

			public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
				SwipeDetector.Swipe swipe = SwipeDetector.obtainSwipeWithVelocity(GestureTouchListener.this.context, motionEvent, motionEvent2, velocityX, velocityY);
				GestureTouchListener.this.onFlingDetected(swipe.getDistance(), swipe.getThreshold(), swipe.getDeltaX(), swipe.getDeltaY());
				return true;
			}
		}
	}
}
