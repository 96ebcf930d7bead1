/*
 * Classifies a gesture between a start and an end MotionEvent into one of four directions and,
 * when fling velocities are given, a slow, medium or fast speed. Every constructor stores its
 * inputs and runs compute once, which fills all the int fields. The getters only read those
 * results, except the raw deltas, which reread the events. The outer class serves as the enclosing
 * instance for the inner Swipe; it is created lazily by the static obtain methods, each of which
 * returns a new Swipe.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;

import com.lib.with.util.PercentCalculator;

public class SwipeDetector {

    public static int DIRECTION_LEFT = 0;
    public static int DIRECTION_RIGHT = 1;
    public static int DIRECTION_UP = 2;
    public static int DIRECTION_DOWN = 3;

    public static int SPEED_SLOW = 0;
    public static int SPEED_MEDIUM = 1;
    public static int SPEED_FAST = 2;

    private static SwipeDetector instance;

    private Swipe newSwipe(Context context, MotionEvent start, MotionEvent end) {
        return new Swipe(context, start, end);
    }

    private Swipe newSwipeWithVelocity(Context context, MotionEvent start, MotionEvent end, float vx, float vy) {
        return new Swipe(context, start, end, vx, vy);
    }

    public static Swipe obtainSwipe(Context context, MotionEvent start, MotionEvent end) {
        if (instance == null) {
            instance = new SwipeDetector();
        }
        return instance.newSwipe(context, start, end);
    }

    public static Swipe obtainSwipeWithVelocity(Context context, MotionEvent start, MotionEvent end, float vx, float vy) {
        if (instance == null) {
            instance = new SwipeDetector();
        }
        return instance.newSwipeWithVelocity(context, start, end, vx, vy);
    }

    public class Swipe {

        private Context context;
        private MotionEvent startEvent;
        private MotionEvent endEvent;
        private float velocityX;
        private float velocityY;
        int startX;
        int startY;
        int endX;
        int endY;
        int deltaX;
        int deltaY;
        int distance;
        int angle;
        private int direction;
        private int speed;
        int threshold;

        public Swipe(Context context, MotionEvent start, MotionEvent end) {
            this.context = context;
            this.startEvent = start;
            this.endEvent = end;
            compute();
        }

        public Swipe(Context context, MotionEvent start, MotionEvent end, float vx, float vy) {
            this.context = context;
            this.startEvent = start;
            this.endEvent = end;
            this.velocityX = vx;
            this.velocityY = vy;
            compute();
        }

        public Swipe(MotionEvent start, MotionEvent end) {
            this.startEvent = start;
            this.endEvent = end;
            compute();
        }

        private void compute() {
            // Coordinates are truncated to ints before subtracting, so deltaX can differ from
            // getRawDeltaX. A start x of 10.7 and an end x of 20.2 give a deltaX of 10 but a raw
            // delta of 9.5.
            this.startX = (int) startEvent.getX();
            this.startY = (int) startEvent.getY();
            this.endX = (int) endEvent.getX();
            this.endY = (int) endEvent.getY();
            this.deltaX = endX - startX;
            this.deltaY = endY - startY;

            // Distance and angle come from VectorFactory, computed over the truncated deltas.
            this.distance = VectorFactory.vectorOf(deltaX, deltaY).getLength();
            this.angle = VectorFactory.vectorOf(deltaX, deltaY).getAngle();

            this.threshold = PercentCalculator.getInstance().percentOf(ScreenDimens.screenLayout(context).getSize(), angle);

            // This stays 0 when no velocities were passed, since velocityX and velocityY default
            // to 0.
            float velocity = 0;

            // Each quadrant picks the dominant axis. Screen y grows downward, so a positive deltaY
            // means DOWN. On ties with deltaY >= 0, a rightward move reads RIGHT and a leftward
            // move reads LEFT. On ties with deltaY < 0, a rightward move reads UP and a leftward
            // move reads LEFT. Zero movement falls in this first branch and reads RIGHT. For
            // example, deltaX -30 and deltaY 40 give DOWN, graded with velocityY.
            if (deltaX >= 0 && deltaY >= 0) {

                if (Math.abs(deltaX) >= Math.abs(deltaY)) {//RIGHT
                    this.direction = DIRECTION_RIGHT;
                    // The velocity along the chosen axis is what grades the speed.
                    velocity = velocityX;
                } else {//DOWN
                    this.direction = DIRECTION_DOWN;
                    velocity = velocityY;
                }

            } else if (deltaX < 0 && deltaY >= 0) {

                if (Math.abs(deltaX) < Math.abs(deltaY)) {//DOWN
                    this.direction = DIRECTION_DOWN;
                    velocity = velocityY;
                } else {//LEFT
                    this.direction = DIRECTION_LEFT;
                    velocity = velocityX;
                }

            } else if (deltaX >= 0 && deltaY < 0) {

                if (Math.abs(deltaX) > Math.abs(deltaY)) {//RIGHT
                    this.direction = DIRECTION_RIGHT;
                    velocity = velocityX;
                } else {//UP
                    this.direction = DIRECTION_UP;
                    velocity = velocityY;
                }

            } else if (deltaX < 0 && deltaY < 0) {

                if (Math.abs(deltaX) < Math.abs(deltaY)) {//UP
                    this.direction = DIRECTION_UP;
                    velocity = velocityY;
                } else {//LEFT
                    this.direction = DIRECTION_LEFT;
                    velocity = velocityX;
                }
            }

            computeSpeed(velocity);
        }

        private void computeSpeed(float velocity) {
            // Without a context, as with the two-event constructor, speed keeps its default of 0,
            // the SPEED_SLOW value.
            if (context != null) {
                // The absolute velocity is converted to dp before grading. Under 800 is SLOW, over
                // 1700 is FAST, and 800 to 1700 inclusive is MEDIUM; for example, 1000 dp gives
                // MEDIUM.
                this.speed = ScreenDimens.densityConverter(context, (int) Math.abs(velocity)).toDp() < 800
                        ? SPEED_SLOW
                        : ScreenDimens.densityConverter(context, (int) Math.abs(velocity)).toDp() > 1700 ? SPEED_FAST : SPEED_MEDIUM;
            }
        }

        public int getDistance() {
            return distance;
        }

        public int getAngle() {
            return angle;
        }

        public float getRawDeltaX() {
            // This is recomputed from the events at full float precision, unlike the truncated
            // deltaX field.
            return endEvent.getX() - startEvent.getX();
        }

        public float getRawDeltaY() {
            return endEvent.getY() - startEvent.getY();
        }

        public int getDirection() {
            return direction;
        }

        public int getSpeed() {
            return speed;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getStartX() {
            return startX;
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getEndX() {
            return endX;
        }

        public int getStartY() {
            return startY;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getEndY() {
            return endY;
        }
    }
}
