package com.lib.fram.anim;

import android.view.View;

/**
 * Animates a popup's view over a total time in seconds: grow from nothing, hold, and shrink back to nothing, each step a
 * quarter of the time, then reports the end.
 */
public class ZoomFactory {
    private ZoomFactory() {
    }

    public static ZoomAnimator animate(View view, double seconds) {
        return new ZoomAnimator(view, seconds);
    }

    public static class ZoomAnimator {
        private final View view;
        private final double seconds;

        public interface ZoomListener {
            void onAnimationEnd();
        }

        private ZoomAnimator(View view, double seconds) {
            this.view = view;
            this.seconds = seconds;
        }

        public ZoomAnimator start(final ZoomListener listener) {
            double d = seconds / 4;
            AnimationChain.create().setFillAfter(true).scale(d, 0, 100, 0, 100).pause(d * 2).scale(d, 100, 0, 100, 0)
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
