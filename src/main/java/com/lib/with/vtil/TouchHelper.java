/*
 * Wraps a single MotionEvent to answer simple questions about it: its truncated coordinates,
 * whether it is a down, move or up, and whether it falls inside a square or a rectangle. obtain
 * lazily creates the outer instance that the inner wrapper needs and returns a new wrapper on each
 * call. The wrapper only reads the event.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;

import com.lib.with.util.Logger;

public class TouchHelper {

    private static TouchHelper instance;

    private TouchHelper() {
    }

    private TouchEventWrapper create(Context context, MotionEvent event) {
        return new TouchEventWrapper(context, event);
    }

    public static TouchEventWrapper obtain(Context context, MotionEvent event) {
        if (instance == null) {
            instance = new TouchHelper();
        }
        return instance.create(context, event);
    }


    public class TouchEventWrapper {

        private Context context;
        private MotionEvent event;

        private TouchEventWrapper(Context context, MotionEvent event) {
            this.context = context;
            this.event = event;
        }

        public void dispatch() {
            // Logs the raw action code and coordinates through Logger.error; nothing is sent to
            // any view.
            Logger.error(event.getAction(), event.getX(), event.getY());

        }

        public int getX() {
            return (int) event.getX();
        }

        public int getY() {
            return (int) event.getY();
        }

        public boolean isDown() {
            // getAction is compared whole, so ACTION_POINTER_DOWN and ACTION_POINTER_UP from extra
            // fingers match none of these checks.
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }

        public boolean isMove() {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        }

        public boolean isUp() {
            return event.getAction() == MotionEvent.ACTION_UP;
        }

        public boolean isInCircle(int centerX, int centerY, int radius) {
            // The bounds form a square of side 2 * radius around the center, edges included. For
            // example, center (100, 100) with radius 10 accepts (109, 109), which is about 12.7
            // from the center.
            int top = centerY - radius;
            int bottom = centerY + radius;
            int start = centerX - radius;
            int end = centerX + radius;
            if (event.getX() >= start && event.getX() <= end) {
                if (event.getY() >= top && event.getY() <= bottom) {
                    return true;
                }
            }
            return false;
        }

        public boolean isInRect(int start, int end, int top, int bottom) {
            // All four bounds are inclusive and compared against the unrounded float coordinates.
            if (event.getX() >= start && event.getX() <= end) {
                if (event.getY() >= top && event.getY() <= bottom) {
                    return true;
                }
            }
            return false;
        }

    }
}
