/*
 * Detects swipe, tap and pinch gestures on a view and reports each one as a single integer code
 * through onSwipe. SwipeTouchListener records the raw action of every touch event before passing
 * the event to a ScaleGestureDetector and a GestureDetector. Because of that order, the detector
 * callbacks can check whether they are running for the finger-up event. The swipeConsumed flag is
 * reset on each ACTION_DOWN and lets only the first reporting callback of a gesture fire. A pinch
 * stores its code in pendingDirection and is reported from onTouch on ACTION_UP, before the fling
 * and tap callbacks run; GestureHelper itself only hands out GestureContext objects that hold a
 * Context.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GestureHelper {

    private static GestureHelper instance;

    private GestureHelper() {

    }

    private GestureContext createContext(Context context) {
        return new GestureContext(context);
    }

    /**
     * Creates the shared helper on first use, then returns a new GestureContext bound to the given
     * context on every call. GestureContext is an inner class, so it needs that enclosing helper
     * instance.
     */
    public static GestureContext getInstance(Context context) {
        if (instance == null) {
            instance = new GestureHelper();
        }

        return instance.createContext(context);
    }


    public class GestureContext {
        private Context context;

        private GestureContext(Context context) {
            this.context = context;
        }

    }

    public static class SwipeTouchListener implements View.OnTouchListener {
        private ScaleGestureDetector scaleDetector;
        private GestureDetector gestureDetector;
        /**
         * Raw getAction() value of the latest event, written before the detectors run. The fling,
         * tap and pinch paths compare it with ACTION_UP.
         */
        int lastAction;
        /**
         * True once a code has been reported for the current gesture; cleared on ACTION_DOWN.
         */
        boolean swipeConsumed;
        /**
         * Code set by ScaleListener during a pinch, either -2 or -3. It is reset to 0 on
         * ACTION_DOWN, so a gesture without a pinch reports nothing from onTouch.
         */
        int pendingDirection;


        public SwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new FlingListener());
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        }

        /**
         * Does nothing here; a subclass overrides it to receive the codes. A long, fast horizontal
         * fling gives 3 (right) or 9 (left), and a vertical one gives 6 (down) or 0 (up). A tap or
         * a fling below the thresholds gives -1, and a pinch gives -2 or -3.
         */
        public void onSwipe(int direction) {

        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            lastAction = motionEvent.getAction();

            if (lastAction == MotionEvent.ACTION_DOWN) {
                swipeConsumed = false;
                pendingDirection = 0;
            } else if (lastAction == MotionEvent.ACTION_UP) {
                // A pinch takes priority: it is reported here and swipeConsumed is set before the
                // detectors see this ACTION_UP, which stops onFling and onSingleTapUp from
                // reporting a second code.
                if (pendingDirection < 0) {
                    onSwipe(pendingDirection);
                    swipeConsumed = true;
                }
            }

            // Because of &&, the gesture detector receives the event only when the scale detector
            // returns true. A true result for ACTION_DOWN keeps the view delivering the rest of
            // the gesture to this listener.
            return scaleDetector.onTouchEvent(motionEvent) && gestureDetector.onTouchEvent(motionEvent);
        }

        private final class FlingListener extends GestureDetector.SimpleOnGestureListener {
            private static final int minDistance = 100;
            private static final int minVelocity = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the gesture detector report ACTION_DOWN as handled, which
                // feeds the result returned by onTouch.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent from, MotionEvent to, float velocityX, float velocityY) {
                try {
                    float diffY = to.getY() - from.getY();
                    float diffX = to.getX() - from.getX();
                    // The larger displacement picks the axis, and the distance and speed limits
                    // apply to that axis only. Example: a fling from (100,200) to (300,220) at
                    // velocityX 500 gives diffX 200 against diffY 20; both 200 and 500 exceed 100
                    // and diffX > 0, so onSwipe(3) is called. A diffX of 80 would give
                    // onSwipe(-1).
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > minDistance && Math.abs(velocityX) > minVelocity) {
                            if (diffX > 0) {
                                // Each branch reports only on the finger-up event and only once
                                // per gesture; otherwise it returns false. Every path ends in
                                // false, so a fling never marks the event as handled.
                                if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                    onSwipe(3);
                                    swipeConsumed = true;
                                } else {
                                    return false;
                                }
                            } else {
                                if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                    onSwipe(9);
                                    swipeConsumed = true;
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                onSwipe(-1);
                                swipeConsumed = true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        if (Math.abs(diffY) > minDistance && Math.abs(velocityY) > minVelocity) {
                            if (diffY > 0) {
                                if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                    onSwipe(6);
                                    swipeConsumed = true;
                                } else {
                                    return false;
                                }
                            } else {
                                if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                    onSwipe(0);
                                    swipeConsumed = true;
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                                onSwipe(-1);
                                swipeConsumed = true;
                            } else {
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // A tap that no pinch or fling has already reported is sent as -1.
                if (lastAction == MotionEvent.ACTION_UP && !swipeConsumed) {
                    onSwipe(-1);
                    swipeConsumed = true;
                }
                return super.onSingleTapUp(motionEvent);
            }

        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps only the latest pinch direction: a factor of 1 or more (fingers spreading)
                // gives -2, and a factor below 1 gives -3. The code is sent when the finger lifts.
                if (detector.getScaleFactor() >= 1) {
                    pendingDirection = -2;
                } else {
                    pendingDirection = -3;
                }

                return true;
            }
        }

    }

}
