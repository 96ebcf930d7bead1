package com.lib.fram.anim;

import android.view.View;

/**
 * Animates a popup's view over a total time in seconds: fade in, hold and fade out, each step a
 * quarter of the time, then reports the end.
 */
public class FadeFactory {
    private FadeFactory() {
    }

    public static FadeAnimator animate(View view, double seconds) {
        return new FadeAnimator(view, seconds);
    }

    public static class FadeAnimator {
        private final View view;
        private final double seconds;

        public interface FadeListener {
            void onAnimationEnd();
        }

        private FadeAnimator(View view, double seconds) {
            this.view = view;
            this.seconds = seconds;
        }

        public FadeAnimator start(final FadeListener listener) {
            double d = seconds / 4;
            AnimationChain.create().setFillAfter(true).fade(d, 0, 100).pause(d * 2).fade(d, 100, 0)
                    .setView(view.getContext(), view)
                    .start(0, new AnimationChain.Builder.Listener() {
                        @Override
                        public void onFinished() {
                            if (listener != null) listener.onAnimationEnd();
                        }
                    });
            return this;
        }
    }
}
