package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * Frame-by-frame sprites for the game's actors, on AnimationFactory's builder:
 * with(context).first(frame, seconds).next(rest...) gives an Animation that applyTo(view) loops on
 * the view's background.
 */
public class SpriteAnimator {
    private final Context context;

    private SpriteAnimator(Context context) {
        this.context = context;
    }

    public static SpriteAnimator with(Context context) {
        return new SpriteAnimator(context);
    }

    /** The first frame and the time each frame shows, in seconds. */
    public Animation first(int resId, double seconds) {
        Animation anim = new Animation(context);
        anim.addFrame(resId, seconds);
        return anim;
    }

    public static class Animation extends AnimationFactory.AnimationBuilder {
        Animation(Context context) {
            super(context);
        }

        /** More frames, each shown as long as the first. */
        public Animation next(int... resIds) {
            addFramesWithLastDuration(resIds);
            return this;
        }

        public Animation applyTo(View view) {
            playLoop(view);
            return this;
        }
    }
}
