/*
 * Plays a list of view animations one after another across a group of views, as a fluent builder
 * over the animation list, view list and repeating flag it inherits from AnimationBase. The
 * animate* methods append steps, the with* methods set delay, offset and repeating, and a start
 * call begins at step 0. startFrom starts one step on every view and, from that step's end
 * callback, starts the next one. After the last step every view gets the chosen visibility, and
 * the ChainListener is told the chain finished.
 */
package com.lib.fram.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.lib.with.vtil.ViewBuilders;

public class AnimationChain2 {

    private AnimationChain2() {}

    public static ChainBuilder ofViews(Context context, View... views) {
        return new ChainBuilder(context, views);
    }

    public static ChainBuilder ofTargets(Context context, ViewBuilders.Builder... targets) {
        return new ChainBuilder(context, targets);
    }

    public static class ChainBuilder extends AnimationBase {

        /**
         * Stored by begin and read from inside the end callbacks, so a later start call replaces
         * the listener for any steps still to come.
         */
        private ChainListener listener;

        private ChainBuilder(Context context, View... views) {
            super(context, views);
        }

        private ChainBuilder(Context context, ViewBuilders.Builder... targets) {
            super(context, targets);
        }

        /**
         * A repeating chain, or any visibility mode other than 0, calls stop() before the walk
         * restarts from step 0. Mode 0 on a chain that is not repeating starts without stopping.
         */
        private void begin(ChainListener listener, final int visibilityMode) {
            this.listener = listener;

            if (repeating)
                stop();

            if (visibilityMode != 0)
                stop();

            startFrom(0, visibilityMode);
        }

        // Visibility applied after the last animation: 0 visible, 1 invisible, 2 gone, anything else unchanged
        private void startFrom(final int index, final int visibilityLogic) {
            // An index past the end stops the walk. With an empty list nothing starts and
            // onFinished is never called.
            if (animations.size() > index) {

                Animation anim = animations.get(index).getAnimation();
                // setAnimationListener keeps only one listener per Animation, so each run replaces
                // the listener an earlier run attached to this step, with its own index and
                // visibility mode.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the last step applies visibility and, for a chain that is not
                        // repeating, reports the finish.
                        if (animations.size() - 1 == index) {
                            for (int i = 0; i < views.size(); i++) {
                                if (visibilityLogic == 0) {
                                    views.get(i).setVisibility(View.VISIBLE);
                                } else if (visibilityLogic == 1) {
                                    views.get(i).setVisibility(View.INVISIBLE);
                                } else if (visibilityLogic == 2) {
                                    views.get(i).setVisibility(View.GONE);
                                }
                            }
                            if (!repeating && listener != null)
                                listener.onFinished();
                        } else {
                            // A repeating chain reports its finish one step early, at the end of
                            // the second-to-last step. With 3 steps, onFinished fires when index 1
                            // ends (3 - 2 = 1), and step 2 then plays without a further call. With
                            // a single step, 1 - 2 is -1, which no index matches.
                            if (repeating && animations.size() - 2 == index)
                                if (listener != null)
                                    listener.onFinished();
                            startFrom(index + 1, visibilityLogic);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The same Animation object from step index is started on each view in turn.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).startAnimation(animations.get(index).getAnimation());
                }
            }
        }

        /* PUBLIC INTERFACE */

        public ChainBuilder withDelay(double delay) {
            setDelay(delay);
            return this;
        }

        /**
         * visibilityMode follows the table above startFrom, and any nonzero mode first stops the
         * chain.
         */
        public ChainBuilder startWithListenerMode(int visibilityMode, ChainListener listener) {
            begin(listener, visibilityMode);
            return this;
        }

        /**
         * Uses mode 0, so every view ends VISIBLE once the last step ends.
         */
        public ChainBuilder startWithListener(ChainListener listener) {
            begin(listener, 0);
            return this;
        }

        /**
         * Clears repeating, so onFinished fires only after the last step.
         */
        public ChainBuilder withOffset(double offset) {
            repeating = false;
            setOffset(offset);
            return this;
        }

        /**
         * Sets repeating, adds a scale-from-zero step, applies the delay and fixes the offset at
         * 0.01. These run in this order, so the scale step comes before any steps added later.
         */
        public ChainBuilder withRepeat(double delay) {
            repeating = true;
            animateScaleFromZero();
            withDelay(delay);
            setOffset(0.01);
            return this;
        }

        /**
         * Works like withRepeat's setup but leaves the chain not repeating and uses the offset
         * given.
         */
        public ChainBuilder withReset(double offset) {
            animateScaleFromZero();
            repeating = false;
            setOffset(offset);
            return this;
        }

        public ChainBuilder animateFromOffset(float dx, float dy) {
            addFrom(AnimationProperties.DEFAULT_PROPERTY, dx, dy);
            return this;
        }

        public ChainBuilder animateFromZero()  {
            addFrom(AnimationProperties.DEFAULT_PROPERTY, 0.0F, 0.0F);
            return this;
        }

        public ChainBuilder animateFromHundred() {
            addFrom(AnimationProperties.DEFAULT_PROPERTY, 100.0F, 100.0F);
            return this;
        }

        public ChainBuilder animateToOffset(float dx, float dy) {
            addTo(AnimationProperties.DEFAULT_PROPERTY, dx, dy);
            return this;
        }

        public ChainBuilder animateToHundred() {
            addTo(AnimationProperties.DEFAULT_PROPERTY, 100.0F, 100.0F);
            return this;
        }

        public ChainBuilder animateScaleFrom(float fromX, float fromY) {
            addScaleFrom(AnimationProperties.DEFAULT_PROPERTY, fromX, fromY);
            return this;
        }

        public ChainBuilder animateScaleFromZero() {
            addScaleFrom(
                    AnimationProperties.DEFAULT_PROPERTY,
                    0.0F,
                    0.0F
            );
            return this;
        }

        public ChainBuilder animateBounds(float fromLeft, float fromTop, float toRight, float toBottom) {
            addBounds(AnimationProperties.DEFAULT_PROPERTY, fromLeft, fromTop, toRight, toBottom);
            return this;
        }

        /* INNER INTERFACE */

        public interface ChainListener {
            void onFinished();
        }

    }

}
