/*
 * Animates properties of one view with ObjectAnimator, driven by an AnimationConfig. start builds
 * one of two shapes. Either it builds a single animator, replaced by an X/Y path animator when the
 * config has a path, or it builds an AnimatorSet that plays two property animators together. The
 * control methods then act on whichever of animator and animatorSet is non-null. Both shapes map
 * lifecycle callbacks to integer codes for the AnimationEventListener. They share the cancelled
 * flag, so the CompletionListener hears only about ends that no cancel preceded. Listeners are
 * read when callbacks fire, so they may be set before or after start.
 */
package com.lib.fram.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ViewBuilders;

public class ObjectAnimations {

    private ObjectAnimations() {}

    public static ObjectAnimationBuilder ofView(Context context, View view) {
        return new ObjectAnimationBuilder(context, view);
    }

    public static ObjectAnimationBuilder ofTarget(Context context, ViewBuilders.Builder target) {
        return new ObjectAnimationBuilder(context, target);
    }

    public static ObjectAnimationBuilder ofTargetVariant3(Context context, ViewBuilders.Builder target) {
        return new ObjectAnimationBuilder(context, target, 3);
    }

    public static ObjectAnimationBuilder ofTargetVariant2(Context context, ViewBuilders.Builder target) {
        return new ObjectAnimationBuilder(context, target, 2);
    }

    public static ObjectAnimationBuilder ofTargetVariant1(Context context, ViewBuilders.Builder target) {
        return new ObjectAnimationBuilder(context, target, 1);
    }

    public static class ObjectAnimationBuilder {

        Context context;
        View view;
        ViewBuilders.Builder target;
        ObjectAnimator animator;
        AnimatorSet animatorSet;
        ObjectAnimator firstAnimator;
        ObjectAnimator secondAnimator;
        /**
         * Set by a cancel callback and cleared by the onAnimationEnd that Android calls right
         * after it, so that end is swallowed instead of reported as a completion.
         */
        boolean cancelled;
        /**
         * Last animated value seen by the single-animator update listener.
         */
        float progress;
        /**
         * Records which shape start built last, so restart replays that one even when both
         * animator and animatorSet are non-null from earlier runs.
         */
        private boolean lastStartedSet;
        AnimationEventListener eventListener;
        CompletionListener completionListener;

        private ObjectAnimationBuilder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        private ObjectAnimationBuilder(Context context, ViewBuilders.Builder target) {
            this.context = context;
            this.target = target;
            this.view = target.getViewGroup();
        }

        /**
         * Variant 0 picks the view group, 1 the text view, 2 the image view and 3 the button. Any
         * other value leaves view null.
         */
        private ObjectAnimationBuilder(Context context, ViewBuilders.Builder target, int variant) {
            this.context = context;
            this.target = target;
            if (variant == 0)
                this.view = target.getViewGroup();
            else if (variant == 1)
                this.view = target.getTextView();
            else if (variant == 2)
                this.view = target.getImageView();
            else if (variant == 3)
                this.view = target.getButton();
        }

        // Notifies the completion listener, if any
        private void notifyCompleted() {
            if (completionListener != null)
                completionListener.onCompleted();
        }

        private void notifyEvent(int event, ValueAnimator animation, Animator animator) {
            if (eventListener != null)
                eventListener.onEvent(event, animation, animator);
        }

        /**
         * Config is applied first, then both listeners, and start() comes last, so the first
         * callbacks already reach the listeners.
         */
        private void setupSingleAnimator(AnimationConfig config) {
            // Apply configuration here!
            animator.setDuration(config.getDurationMillis());
            animator.setStartDelay(config.getStartDelayMillis());
            animator.setRepeatCount(config.getRepeatCountOrDefault());
            animator.setRepeatMode(config.getRepeatModeOrDefault());
            animator.setInterpolator(config.getInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // This is the property value itself, not a 0..1 fraction. Alpha going from 1
                    // to 0.5 with a linear interpolator reads 0.75 at half time.
                    progress = (Float) animation.getAnimatedValue();
                    notifyEvent(-1, animation, null);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    cancelled = true;
                    notifyEvent(4, null, animation);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A cancelled run ends here without event 5 or completion, and the flag resets
                    // for the next run.
                    if (cancelled) {
                        cancelled = false;
                    } else {
                        notifyEvent(5, null, animation);
                        notifyCompleted();
                    }
                }
                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                    notifyEvent(1, null, animation);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    notifyEvent(3, null, animation);
                }
                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    notifyEvent(2, null, animation);
                }
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    notifyEvent(0, null, animation);
                }
            });

            // Starting
            animator.start();
        }

        /**
         * Both are cancelled when both exist, since a new start does not clear what an earlier
         * start built.
         */
        public void cancel() {
            if (animator != null)
                animator.cancel();
            if (animatorSet != null)
                animatorSet.cancel();
        }

        public ObjectAnimationBuilder setEventListener(AnimationEventListener listener) {
            this.eventListener = listener;
            return this;
        }

        public ObjectAnimationBuilder setCompletionListener(CompletionListener listener) {
            this.completionListener = listener;
            return this;
        }

        /** Ends the running animation at its end values. */
        public void stop() {
            // end() reports through onAnimationEnd, and a run that was not cancelled sends event 5
            // and calls the completion listener.
            if (animator != null)
                animator.end();
            if (animatorSet != null)
                animatorSet.end();
        }

        /** Plays the last animation again from its start. */
        public void restart() {
            // Replays the shape chosen by the most recent start, with the durations each animator
            // holds now.
            if (lastStartedSet && animatorSet != null)
                animatorSet.start();
            else if (animator != null)
                animator.start();
        }

        public void pause() {
            if (animator != null)
                animator.pause();
            if (animatorSet != null)
                animatorSet.pause();
        }

        /**
         * Sets translation and rotation to 0 and scale and alpha to 1 directly. This does not stop
         * an animator, so one still running sets its property again on its next frame.
         */
        public void resetTransforms() {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setRotationX(0f);
            view.setRotationY(0f);
            view.setRotation(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
        }

        public void resume() {
            if (animator != null)
                animator.resume();
            if (animatorSet != null)
                animatorSet.resume();
        }

        /**
         * With duration set to 0, reverse() snaps each animator back to its start value instead of
         * playing backwards. The set's two animators are reversed one by one, not through the set.
         * The zero duration stays on them, so a later restart also runs instantly.
         */
        public void reverse() {

            if (animator != null) {
                animator.setDuration(0L);
                animator.reverse();
            }
            if (firstAnimator != null) {
                firstAnimator.setDuration(0L);
                firstAnimator.reverse();
            }
            if (secondAnimator != null) {
                secondAnimator.setDuration(0L);
                secondAnimator.reverse();
            }
        }

        public ObjectAnimationBuilder start(AnimationConfig config) {

            // Given one value, ofFloat animates from the property's current value to it. The first
            // property goes to targetValue and the second to secondTargetValue, each with its own timing and
            // interpolator. Alpha at 1 with targetValue 0.5 animates from 1 to 0.5.
            if (StringChecks.isNotEmpty(config.getSecondProperty())) {
                // Two animators needed here
                firstAnimator = ObjectAnimator.ofFloat(view, config.getProperty(), new float[]{config.getTargetValue(context)});
                firstAnimator.setDuration(config.getDurationMillis());
                firstAnimator.setStartDelay(config.getStartDelayMillis());
                firstAnimator.setRepeatCount(config.getRepeatCountOrDefault());
                firstAnimator.setRepeatMode(config.getRepeatModeOrDefault());
                firstAnimator.setInterpolator(config.getInterpolator());

                secondAnimator = ObjectAnimator.ofFloat(view, config.getSecondProperty(), new float[]{config.getSecondTargetValue(context)});
                secondAnimator.setDuration(config.getSecondDurationMillis());
                secondAnimator.setStartDelay(config.getSecondStartDelayMillis());
                secondAnimator.setRepeatCount(config.getSecondRepeatCountOrDefault());
                secondAnimator.setRepeatMode(config.getSecondRepeatModeOrDefault());
                secondAnimator.setInterpolator(config.getSecondInterpolator());

                // lastStartedSet is set before the set starts, so restart replays the set even if
                // start throws below.
                animatorSet = new AnimatorSet();
                lastStartedSet = true;
                animatorSet.playTogether(firstAnimator, secondAnimator);
                // Only the set has a listener. The two animators inside it have none, so this
                // shape never updates progress.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        cancelled = true;
                        notifyEvent(4, null, animation);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (cancelled) {
                            cancelled = false;
                        } else {
                            notifyEvent(5, null, animation);
                            notifyCompleted();
                        }
                    }
                    @Override
                    public void onAnimationPause(Animator animation) {
                        super.onAnimationPause(animation);
                        notifyEvent(1, null, animation);
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        notifyEvent(3, null, animation);
                    }
                    @Override
                    public void onAnimationResume(Animator animation) {
                        super.onAnimationResume(animation);
                        notifyEvent(2, null, animation);
                    }
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        notifyEvent(0, null, animation);
                    }
                });
                // An exception from start is printed and not rethrown, and start still returns
                // this.
                try {
                    // start with the composite set
                    animatorSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                animator = ObjectAnimator.ofFloat(view, config.getProperty(), new float[]{config.getTargetValue(context)});
                // A path replaces the property animator: X and Y follow the path, and property and
                // targetValue are ignored.
                if (config.getPath() != null)
                    animator = ObjectAnimator.ofFloat(view, View.X, View.Y, config.getPath());
                // Marks the single animator as the one restart should replay.
                lastStartedSet = false;
                setupSingleAnimator(config);
            }
            return this;
        }

        /**
         * Only the single-animator shape writes progress. After a two-property start it still
         * holds the value from an earlier single run, or 0 if there was none.
         */
        public float getProgress() {
            return progress;
        }

        /**
         * animator takes precedence. Once a single animator exists, its state is returned and
         * animatorSet is not checked.
         */
        public boolean isRunning() {
            if (animator != null)
                return animator.isRunning();
            if (animatorSet != null)
                return animatorSet.isRunning();
            return false;
        }

        public interface AnimationEventListener {

            /**
             * Animation event callback
             * @param event -1 update, 0 start, 1 pause, 2 resume, 3 repeat, 4 cancel, 5 end
             * @param valueAnimator the updating animator for update events, otherwise null
             * @param animator the animator for all other events, otherwise null
             */
            void onEvent(int event, ValueAnimator valueAnimator, Animator animator);

        }

        /**
         * Called only for an end that no cancel preceded, as from a natural finish or stop().
         */
        public interface CompletionListener {
            void onCompleted();
        }
    }

}
