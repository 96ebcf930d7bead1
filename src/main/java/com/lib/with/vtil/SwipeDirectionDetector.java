/*
 * Classifies a single touch gesture as a left, right, up or down swipe from the displacement
 * between its down and up events, and reports the direction code to an OnSwipeListener. attachTo
 * installs the detector as the view's touch listener. newBuilder instead leaves it to the caller
 * to feed events to handleTouch.
 */
package com.lib.with.vtil;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDirectionDetector {
	public static int DIRECTION_LEFT = 0;
	public static int DIRECTION_RIGHT = 1;
	public static int DIRECTION_UP = 2;
	public static int DIRECTION_DOWN = 3;

	private SwipeDirectionDetector() {
	}

	public static class SwipeDetectorBuilder {
		private OnSwipeListener listener;
		private int startX;
		private int startY;

		public interface OnSwipeListener {
			void onSwipe(int i);
		}

		private SwipeDetectorBuilder() {
		}

		private SwipeDetectorBuilder(View view) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return SwipeDetectorBuilder.this.handleTouch(motionEvent);
				}
			});
		}

		public SwipeDetectorBuilder setListener(OnSwipeListener onSwipeListener) {
			this.listener = onSwipeListener;
			return this;
		}

		public boolean handleTouch(MotionEvent motionEvent) {
			int i;
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				this.startX = (int) motionEvent.getX();
				this.startY = (int) motionEvent.getY();
			} else if (motionEvent.getAction() != MotionEvent.ACTION_MOVE && motionEvent.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) (motionEvent.getX() - this.startX);
				int y = (int) (motionEvent.getY() - this.startY);
				// Within each sign quadrant the larger axis wins. Ties go right, left, left or up
				// for the down-right, down-left, up-left and up-right quadrants, and a release at
				// the start point counts as RIGHT. For example, a move of (-30, 10) gives LEFT.
				if (x < 0 || y < 0) {
					if (x < 0 || y >= 0) {
						if (x < 0 && y >= 0) {
							if (Math.abs(x) < Math.abs(y)) {
								i = SwipeDirectionDetector.DIRECTION_DOWN;
							} else {
								i = SwipeDirectionDetector.DIRECTION_LEFT;
							}
						} else {
							if (x >= 0 || y >= 0) {
								return true;
							}
							if (Math.abs(x) < Math.abs(y)) {
								i = SwipeDirectionDetector.DIRECTION_UP;
							} else {
								i = SwipeDirectionDetector.DIRECTION_LEFT;
							}
						}
					} else if (Math.abs(x) > Math.abs(y)) {
						i = SwipeDirectionDetector.DIRECTION_RIGHT;
					} else {
						i = SwipeDirectionDetector.DIRECTION_UP;
					}
				} else if (Math.abs(x) < Math.abs(y)) {
					i = SwipeDirectionDetector.DIRECTION_DOWN;
				} else {
					i = SwipeDirectionDetector.DIRECTION_RIGHT;
				}
				notifyDirection(i);
			}
			return true;
		}

		public void notifyDirection(int i) {
			OnSwipeListener onSwipeListener = this.listener;
			if (onSwipeListener != null) {
				onSwipeListener.onSwipe(i);
			}
		}
	}

	public static SwipeDetectorBuilder newBuilder() {
		return new SwipeDetectorBuilder();
	}

	public static SwipeDetectorBuilder attachTo(View view) {
		return new SwipeDetectorBuilder(view);
	}
}
