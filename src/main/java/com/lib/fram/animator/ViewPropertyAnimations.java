/*
 * Moves one view to a screen position with the view's ViewPropertyAnimator and reports where it
 * lands. A listener setter has to run before moveTo, because attachListeners is what fetches
 * view.animate() into the animator field that moveTo builds on. With an update listener, every
 * frame and the end report the on-screen position through onUpdatePosition. With an end listener,
 * only the end reports, through onEndPosition. Delay and interpolator are stored first and applied
 * when moveTo runs.
 */
package com.lib.fram.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lib.with.vtil.ViewBuilders;

public class ViewPropertyAnimations {

    private ViewPropertyAnimations() {}

    public static ViewPropertyBuilder ofView(Context context, View view) {
        return new ViewPropertyBuilder(context, view);
    }

    public static ViewPropertyBuilder ofTarget(Context context, ViewBuilders.Builder target) {
        return new ViewPropertyBuilder(context, target.getViewGroup());
    }

    public static class ViewPropertyBuilder {

        Context context;
        View view;
        UpdatePositionListener updateListener;
        EndPositionListener endListener;
        ViewPropertyAnimator animator;
        /**
         * Set by onAnimationCancel so the onAnimationEnd that follows a cancel reports no
         * position.
         */
        boolean cancelled;
        TimeInterpolator interpolator;
        /**
         * Stored in seconds and turned into milliseconds by moveTo. 0.25 gives 250 ms.
         */
        double delaySeconds;

        private ViewPropertyBuilder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        private void notifyEnd(int newLeft, int newTop) {
            if (endListener != null)
                endListener.onEndPosition(newLeft, newTop);
        }

        private void notifyUpdate(int newLeft, int newTop) {
            if (updateListener != null)
                updateListener.onUpdatePosition(newLeft, newTop);
        }

        /**
         * setListener keeps one listener, so the latest setter call decides whether the end goes
         * to the update or the end listener. An update listener installed earlier stays on the
         * animator either way.
         */
        private void attachListeners(final boolean update) {

            animator = view.animate();
            if (update) {
                animator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Positions are read from the screen after each frame, so they include any
                        // offset from parents, not just the animated x and y.
                        int[] pos = new int[2];
                        view.getLocationOnScreen(pos);
                        notifyUpdate(pos[0], pos[1]);
                    }
                });
            }
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    cancelled = true;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) {
                        cancelled = false;
                    } else {
                        int[] pos = new int[2];
                        view.getLocationOnScreen(pos);

                        if (update)
                            notifyUpdate(pos[0], pos[1]);
                        else
                            notifyEnd(pos[0], pos[1]);
                    }
                    super.onAnimationEnd(animation);
                }
            });
        }

        public ViewPropertyBuilder setEndListener(EndPositionListener listener) {
            this.endListener = listener;
            attachListeners(false);
            return this;
        }

        public ViewPropertyBuilder setUpdateListener(UpdatePositionListener listener) {
            this.updateListener = listener;
            attachListeners(true);
            return this;
        }

        /**
         * Takes x and y as screen coordinates by removing the gap between screen position and view
         * position. A view with getX 100 that sits at screen x 150 has dx 50, so a target of 300
         * animates the view's x to 250 and it lands at screen x 300. Durations are in seconds.
         */
        public ViewPropertyBuilder moveTo(double durationSeconds, int x, int y) {

            int[] pos0 = new int[2];
            view.getLocationOnScreen(pos0);
            float dx = pos0[0] - view.getX();
            float dy = pos0[1] - view.getY();
            // offset between screen coordinates and the view's own position, so x/y are taken as screen coordinates
            ViewPropertyAnimator animator = this.animator
                    .setInterpolator(interpolator)
                    .setStartDelay((long) (delaySeconds * 1000))
                    .x(x - dx).y(y - dy)
                    .setDuration((long) (durationSeconds * 1000));
            animator.start();
            return this;
        }

        public ViewPropertyBuilder setDelay(double delay) {
            this.delaySeconds = delay;
            return this;
        }

        /**
         * Matches the AnimationConfig codes exactly. Any other value becomes the cycle count of a
         * CycleInterpolator: 2 gives two sine cycles that end back at the start, and 0 gives no
         * movement at all.
         */
        public ViewPropertyBuilder setInterpolatorType(float type) {

            TimeInterpolator interpolator;
            if (type == AnimationConfig.INTERPOLATOR_ACCELERATE_DECELERATE)
                interpolator = new AccelerateDecelerateInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_ACCELERATE)
                interpolator = new AccelerateInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_ANTICIPATE)
                interpolator = new AnticipateInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_ANTICIPATE_OVERSHOOT)
                interpolator = new AnticipateOvershootInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_BOUNCE)
                interpolator = new BounceInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_DECELERATE)
                interpolator = new DecelerateInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_LINEAR)
                interpolator = new LinearInterpolator();
            else if (type == AnimationConfig.INTERPOLATOR_OVERSHOOT)
                interpolator = new OvershootInterpolator();
            else
                interpolator = new CycleInterpolator(type);

            this.interpolator = interpolator;
            return this;
        }

        public interface UpdatePositionListener {
            void onUpdatePosition(int newLeft, int newTop);
        }

        public interface EndPositionListener {
            void onEndPosition(int endLeft, int endTop);
        }

    }

}
