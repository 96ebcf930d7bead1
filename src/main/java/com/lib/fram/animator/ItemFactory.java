/*
 * Creates AnimatorItem objects, mutable descriptions of one property animation whose fields live
 * in AnimationConfig. These fields cover property names, durations, target values, interpolator,
 * repeat settings, path, step number, forward flag and target builder. newForward and newBackward
 * differ only in the forward flag. Every other method sets fields and returns the same item, so
 * calls can be chained. Chain builders read the step number to decide when an item runs, and the
 * forward flag to decide whether its target is cleared afterwards.
 */
package com.lib.fram.animator;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

public class ItemFactory {

    private ItemFactory() {
    }

    /**
     * AnimatorItem is an inner class, so each item needs an enclosing ItemFactory; this lazily
     * created instance plays that role for all items.
     */
    private static ItemFactory instance;

    private AnimatorItem createItem(boolean forward) {
        return new AnimatorItem(forward);
    }

    /**
     * Returns a new item with forward set to true; the instance check runs first because
     * createItem needs an ItemFactory.
     */
    public static AnimatorItem newForward() {
        if (instance == null) {
            instance = new ItemFactory();
        }
        return instance.createItem(true);
    }

    /**
     * Same as newForward but with forward false, so chain runners skip clearMain for this item.
     */
    public static AnimatorItem newBackward() {
        if (instance == null) {
            instance = new ItemFactory();
        }
        return instance.createItem(false);
    }

    public class AnimatorItem extends AnimationConfig {

        private AnimatorItem(boolean forward) {
            this.forward = forward;
        }

        public AnimatorItem translateX(double duration, int toX) {
            initSingle("translationX", duration, toX);
            return this;
        }

        /**
         * The sign is flipped here: a toX of 40 stores -40 as targetDp.
         */
        public AnimatorItem translateXNegative(double duration, int toX) {
            initSingle("translationX", duration, -toX);
            return this;
        }

        public AnimatorItem translateYNegative(double duration, int toY) {
            initSingle("translationY", duration, -toY);
            return this;
        }

        public AnimatorItem translateY(double duration, int toY) {
            initSingle("translationY", duration, toY);
            return this;
        }

        /**
         * Y goes into property and targetDp, and X into secondProperty and secondTargetDp. Both use
         * the same duration.
         */
        public AnimatorItem moveXY(double duration, int toX, int toY) {

            initPair("translationY", duration, toY, "translationX", toX);

            return this;
        }

        /**
         * Reads Y and then X from point, the same layout as moveXY.
         */
        public AnimatorItem moveToPoint(double duration, DrawPoint point) {

            initPair("translationY", duration, point.getY(), "translationX", point.getX());

            return this;
        }

        /**
         * step holds the step number set by setStep. Chain runners lower it once per pass
         * until it reaches 0.
         */
        public AnimatorItem decrementStep() {
            step--;
            return this;
        }

        /**
         * Sets the overshoot interpolator first; initPair does not touch the interpolator, so the
         * order of the two calls does not matter.
         */
        public AnimatorItem overshootMove(double duration, int toX, int toY) {
            setInterpolatorType(INTERPOLATOR_OVERSHOOT);
            initPair("translationY", duration, toY, "translationX", toX);

            return this;
        }

        /**
         * Sets only the first property; the second-property fields keep whatever values they had
         * before.
         */
        private void initSingle(String propertyName, double duration, int to) {
            property = propertyName;
            this.duration = duration;
            targetDp = to;

        }

        /**
         * secondDuration always equals firstDuration, so both axes move together.
         */
        private void initPair(String firstProperty, double firstDuration, int firstTo, String secondProperty, int secondTo) {

            property = firstProperty;
            duration = firstDuration;
            secondDuration = firstDuration;
            targetDp = firstTo;

            this.secondProperty = secondProperty;
            secondTargetDp = secondTo;

        }

        /**
         * Float variant for scales: the values go into targetValue and secondTargetValue instead
         * of the dp fields.
         */
        private void initPairFloat(String firstProperty, double firstDuration, float firstTo, String secondProperty, float secondTo) {

            property = firstProperty;
            duration = firstDuration;
            secondDuration = firstDuration;
            targetValue = firstTo;

            this.secondProperty = secondProperty;
            secondTargetValue = secondTo;

        }

        /**
         * Types 1 and 2 call setInterpolatorType with 0.3 and 0.5 respectively and set repeat mode
         * 2; any other type leaves the interpolator and repeat mode as they were.
         */
        public AnimatorItem bounceEase(double duration, int toX, int toY, int type) {
            if (type == 1) {
                setInterpolatorType(0.3f).setRepeatMode(2);
            } else if (type == 2) {
                setInterpolatorType(0.5f).setRepeatMode(2);
            }
            this.secondDuration = duration;
            initPair("translationY", duration, toY, "translationX", toX);
            return this;
        }


        /**
         * Y goes into the first slot and X into the second, matching the order used by moveXY.
         */
        public AnimatorItem scaleXY(double duration, float toScaleX, float toScaleY) {
            initPairFloat("scaleY", duration, toScaleY, "scaleX", toScaleX);
            return this;
        }




        private void initSingleFloat(String propertyName, double duration, float to) {
            property = propertyName;
            this.duration = duration;
            targetValue = to;
        }

        /**
         * Passes 0.5 to setInterpolatorType and sets repeat mode 2, the same settings bounceEase
         * uses for type 2.
         */
        public AnimatorItem easeDefault() {
            setInterpolatorType(0.5f).setRepeatMode(2);
            return this;
        }

        public AnimatorItem setForward(boolean forward) {
            this.forward = forward;
            return this;
        }

        public AnimatorItem setInterpolator(TimeInterpolator interpolator2) {
            interpolator = interpolator2;
            return this;
        }

        public AnimatorItem setStartDelay(double delay) {
            startDelay = delay;
            return this;
        }

        public AnimatorItem setRepeatMode(int mode) {
            repeatMode = mode;
            return this;
        }

        public AnimatorItem setRepeatCount(int count) {
            repeatCount = count;
            return this;
        }

        public AnimatorItem setStep(int step) {
            this.step = step;
            return this;
        }

        // Codes -1 to -8 pick a fixed interpolator; any other value is a cycle count
        public AnimatorItem setInterpolatorType(float type) {
            // Each call builds a new interpolator object and replaces any set earlier, including
            // one given through setInterpolator.
            if (type == INTERPOLATOR_ACCELERATE_DECELERATE) {
                interpolator = new AccelerateDecelerateInterpolator();
            } else if (type == INTERPOLATOR_ACCELERATE) {
                interpolator = new AccelerateInterpolator();
            } else if (type == INTERPOLATOR_ANTICIPATE) {
                interpolator = new AnticipateInterpolator();
            } else if (type == INTERPOLATOR_ANTICIPATE_OVERSHOOT) {
                interpolator = new AnticipateOvershootInterpolator();
            } else if (type == INTERPOLATOR_BOUNCE) {
                interpolator = new BounceInterpolator();
            } else if (type == INTERPOLATOR_DECELERATE) {
                interpolator = new DecelerateInterpolator();
            } else if (type == INTERPOLATOR_LINEAR) {
                interpolator = new LinearInterpolator();
            } else if (type == INTERPOLATOR_OVERSHOOT) {
                interpolator = new OvershootInterpolator();
            } else {
                interpolator = new CycleInterpolator(type);
            }

            return this;
        }

        public AnimatorItem setTarget(ViewBuilders.Builder target) {
            this.target = target;
            return this;
        }

        /**
         * Converts the radius and both corner points from dp to pixels, then adds a 180-degree arc
         * for quadrant 2, 4, 6 or 8, each with its own oval bounds and start angle. Any other
         * quadrant leaves the path empty. Quadrants 2 and 6 widen the oval horizontally by the
         * radius on each side, while 4 and 8 widen it vertically.
         */
        public AnimatorItem quarterArc(Context context, double duration, int radius, int x2, int y2, int x1, int y1, int quadrant) {
            path = new Path();
            float radiusPx = DensityUtils.getInstance(context).dpToPx(radius);
            float x1Px = DensityUtils.getInstance(context).dpToPx(x1);
            float y1Px = DensityUtils.getInstance(context).dpToPx(y1);
            float x2Px = DensityUtils.getInstance(context).dpToPx(x2);
            float y2Px = DensityUtils.getInstance(context).dpToPx(y2);
            if (quadrant == 2) {
                // Android measures angles clockwise from the positive X axis, so 270 starts at the
                // top of the oval and the sweep passes through its right side. The final true
                // starts a new contour.
                path.arcTo(x1Px - radiusPx, y1Px, x2Px + radiusPx, y2Px, 270f, 180f, true);
            } else if (quadrant == 4) {
                path.arcTo(x2Px, y1Px - radiusPx, x1Px, y2Px + radiusPx, 0f, 180f, true);
            } else if (quadrant == 6) {
                path.arcTo(x1Px - radiusPx, y2Px, x2Px + radiusPx, y1Px, 90f, 180f, true);
            } else if (quadrant == 8) {
                path.arcTo(x1Px, y1Px - radiusPx, x2Px, y2Px + radiusPx, 180f, 180f, true);
            }
            // There is no property name, and targetDp is kept as it was.
            initSingle(null, duration, targetDp);
            return this;
        }

        /**
         * Unlike quarterArc, the caller supplies the oval bounds and the angles directly.
         */
        public AnimatorItem arcPath(Context context, double duration, int left, int top, int right, int bottom, float startAngle, float sweepAngle) {
            path = new Path();
            // The oval's bounds are converted from dp; the angles are in degrees and not
            // converted.
            path.arcTo(DensityUtils.getInstance(context).dpToPx(left), DensityUtils.getInstance(context).dpToPx(top), DensityUtils.getInstance(context).dpToPx(right), DensityUtils.getInstance(context).dpToPx(bottom), startAngle, sweepAngle, true);
            initSingle(null, duration, targetDp);
            return this;
        }


    }
}
