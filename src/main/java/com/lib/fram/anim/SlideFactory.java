package com.lib.fram.anim;

import android.view.View;

/**
 * Animates a popup's view over a total time in seconds: slide in from the left while fading in, hold, and slide on out to the right while fading out, each step a
 * quarter of the time, then reports the end.
 */
public class SlideFactory {
    private SlideFactory() {
    }

    public static SlideAnimator animate(View view, double seconds) {
        return new SlideAnimator(view, seconds);
    }

    public static class SlideAnimator {
        private final View view;
        private final double seconds;

        public interface SlideListener {
            void onAnimationEnd();
        }

        private SlideAnimator(View view, double seconds) {
            this.view = view;
            this.seconds = seconds;
        }

        public SlideAnimator start(final SlideListener listener) {
            double d = seconds / 4;
            AnimationChain.create().setFillAfter(true).startAtX(-100).moveXFade(d, 100, 0, 100).pause(d * 2).moveXFade(d, 100, 100, 0)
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
