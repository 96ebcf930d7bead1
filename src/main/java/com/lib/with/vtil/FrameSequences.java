package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * Frame-by-frame hint sequences, on AnimationFactory's builder: create(context).withBase(frame,
 * seconds).withFrames(rest...) gives a Sequence that playOn(view) loops on the view's background.
 */
public class FrameSequences {
    private final Context context;

    private FrameSequences(Context context) {
        this.context = context;
    }

    public static FrameSequences create(Context context) {
        return new FrameSequences(context);
    }

    /** The first frame and the time each frame shows, in seconds. */
    public Sequence withBase(int resId, double seconds) {
        Sequence seq = new Sequence(context);
        seq.addFrame(resId, seconds);
        return seq;
    }

    public static class Sequence extends AnimationFactory.AnimationBuilder {
        Sequence(Context context) {
            super(context);
        }

        /** More frames, each shown as long as the first. */
        public Sequence withFrames(int... resIds) {
            addFramesWithLastDuration(resIds);
            return this;
        }

        public Sequence playOn(View view) {
            playLoop(view);
            return this;
        }
    }
}
