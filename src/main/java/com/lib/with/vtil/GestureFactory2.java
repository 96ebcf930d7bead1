/*
 * Provides a lazily created factory instance that hands out GestureContext objects, and a
 * standalone SwipeDetector touch listener. The detector records pointer samples on each move. Once
 * the pointer strays more than a threshold from the first sample on either axis, it classifies the
 * step as horizontal or vertical and as growing or shrinking. It then clears the samples, so the
 * next move starts a new comparison. Changes of axis or of sign are reported through the
 * overridable onSwipe hook, and lifting the finger reports completion.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.util.GeometryFactory;

import java.util.ArrayList;

public class GestureFactory2 {
    private static GestureFactory2 instance;

    /**
     * The factory instance is created on the first call and reused, but every call returns a new
     * GestureContext.
     */
    public static GestureContext get(Context context) {
        if (instance == null) {
            instance = new GestureFactory2();
        }
        return instance.newContext(context);
    }

    private GestureFactory2() {
    }

    private GestureContext newContext(Context context) {
        return new GestureContext(context);
    }

    /**
     * GestureContext is an inner, non-static class, so it needs the factory instance that get
     * supplies. It holds only the context.
     */
    public class GestureContext {
        private Context context;

        private GestureContext(Context context) {
            this.context = context;
        }
    }

    /**
     * ACTION_DOWN must arrive before any move, because the down case creates the sample lists that
     * the move case appends to.
     */
    public static class SwipeDetector implements View.OnTouchListener {
        ArrayList<Integer> xPositions;
        ArrayList<Integer> yPositions;
        ArrayList<Integer> rawScores;
        Context context;
        /**
         * Displacement from the first sample must exceed these values on an axis (strictly greater
         * than 50 raw-position units) before a step is counted.
         */
        int thresholdX = 50;
        int thresholdY = 50;
        int lastDirection;
        int direction;
        int segmentCount;
        float startOffsetX;
        float startOffsetY;

        public SwipeDetector(Context context) {
            this.context = context;
        }

        /**
         * Does nothing in this class; a subclass overrides it to receive the events. isComplete is
         * false for each new segment and true on finger up.
         */
        public void onSwipe(int direction, boolean isComplete, int segmentCount) {
        }

        // direction: 1 horizontal, 2 vertical; lastDirection: 0 when the position grew, 1 otherwise
        private void checkSwipe(int index, int direction, ArrayList<Integer> positions) {
            // Same axis as the previous step: a segment is counted only when the sign flips. For
            // example, x going 100 to 160 sets lastDirection 0; after the reset, 160 to 100 flips
            // it to 1, and segmentCount becomes 2.
            if (this.direction == direction) {
                if (positions.get(0) - positions.get(index) < 0) {
                    if (this.lastDirection != 0) {
                        this.segmentCount++;
                        onSwipe(this.direction, false, this.segmentCount);
                    }
                    this.lastDirection = 0;
                } else {
                    if (this.lastDirection != 1) {
                        this.segmentCount++;
                        onSwipe(this.direction, false, this.segmentCount);
                    }
                    this.lastDirection = 1;
                }
            } else {
                // A new axis, or the first step after down when direction is 0, restarts the count
                // at 1 and reports immediately.
                if (positions.get(0) - positions.get(index) < 0) {
                    this.lastDirection = 0;
                } else {
                    this.lastDirection = 1;
                }
                this.direction = direction;
                this.segmentCount = 1;
                onSwipe(direction, false, 1);
            }
            // Clearing makes the current sample the new baseline, since the next move adds a fresh
            // sample at index 0.
            this.xPositions.clear();
            this.yPositions.clear();
            this.rawScores.clear();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Reports the axis and segment count reached. If no threshold was crossed,
                    // direction and segmentCount are still 0.
                    onSwipe(direction, true, segmentCount);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The offset is the view's own x/y minus the raw pointer position, so later
                    // samples equal the view position plus the finger's travel. For example, view
                    // x 40 and raw 300 give offset -260, and raw 360 then yields 100.
                    this.startOffsetX = view.getX() - event.getRawX();
                    this.startOffsetY = view.getY() - event.getRawY();
                    this.xPositions = new ArrayList<>();
                    this.yPositions = new ArrayList<>();
                    this.rawScores = new ArrayList<>();
                    // lastDirection -1 matches neither 0 nor 1.
                    this.segmentCount = 0;
                    this.direction = 0;
                    this.lastDirection = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.xPositions.add((int) (event.getRawX() + this.startOffsetX));
                    this.yPositions.add((int) (event.getRawY() + this.startOffsetY));
                    this.rawScores.add(GeometryFactory.getInstance().angleDegrees(event.getRawX() + this.startOffsetX, event.getRawY() + this.startOffsetY));
                    // Samples are compared to the first one in order. The first to pass a
                    // threshold decides the step, with the x axis checked before y for each
                    // sample.
                    for (int i = 0; i < this.xPositions.size(); i++) {
                        if (Math.abs(this.xPositions.get(0) - this.xPositions.get(i)) > this.thresholdX) {
                            checkSwipe(i, 1, this.xPositions);
                            break;
                        } else if (Math.abs(this.yPositions.get(0) - this.yPositions.get(i)) > this.thresholdY) {
                            checkSwipe(i, 2, this.yPositions);
                            break;
                        } else {
                            continue;
                        }
                    }
                    break;
            }
            return true;
        }
    }
}
