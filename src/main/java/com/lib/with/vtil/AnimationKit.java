package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * Frame-by-frame drawable animations for the game's effects, on AnimationFactory's builder:
 * with(context).frame(first, seconds).frames(rest...) gives an Anim that start(view) loops on the
 * view's background, play(view) plays once and stop() halts.
 */
public class AnimationKit {
    private final Context context;

    private AnimationKit(Context context) {
        this.context = context;
    }

    public static AnimationKit with(Context context) {
        return new AnimationKit(context);
    }

    /** The first frame and the time each frame shows, in seconds. */
    public Anim frame(int resId, double seconds) {
        Anim anim = new Anim(context);
        anim.addFrame(resId, seconds);
        return anim;
    }

    public static class Anim extends AnimationFactory.AnimationBuilder {
        Anim(Context context) {
            super(context);
        }

        /** More frames, each shown as long as the first. */
        public Anim frames(int... resIds) {
            addFramesWithLastDuration(resIds);
            return this;
        }

        public Anim start(View view) {
            playLoop(view);
            return this;
        }

        public Anim play(View view) {
            playOnce(view);
            return this;
        }
    }
}
