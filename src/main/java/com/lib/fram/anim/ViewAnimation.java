package com.lib.fram.anim;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewBuilders;

/**
 * An animation that plays an AnimationChain.Builder on a view builder's root or on one view and
 * reports its end. Without a chosen effect it plays defaultChain(); for a plain ViewAnimation that
 * puts the view back to its plain state at once. repeat(n) plays the chain n times; a negative
 * count loops until stopLoop().
 */
public class ViewAnimation {
    protected int eventType;
    protected AnimationChain.Builder chain;
    protected int repeats = 1;
    protected boolean looping;

    public interface DoneCallback {
        void onDone();
    }

    public ViewAnimation(int eventType) {
        this.eventType = eventType;
    }

    protected AnimationChain.Builder defaultChain() {
        return AnimationChain.create().setFillAfter(true).prepare();
    }

    public void play(Context context, ViewBuilders.Builder target, DoneCallback callback) {
        playOnView(context, target.getViewGroup(), callback);
    }

    public void start(Context context, ViewBuilders.Builder target, DoneCallback callback) {
        play(context, target, callback);
    }

    public void apply(Context context, ViewBuilders.Builder target) {
        play(context, target, null);
    }

    public void playOnView(final Context context, final View view, final DoneCallback callback) {
        looping = repeats < 0;
        playTimes(context, view, repeats, callback);
    }

    private void playTimes(final Context context, final View view, final int times, final DoneCallback callback) {
        AnimationChain.Builder c = chain != null ? chain : defaultChain();
        c.setView(context, view).start(0, new AnimationChain.Builder.Listener() {
            @Override
            public void onFinished() {
                if ((times < 0 && looping) || times > 1) {
                    playTimes(context, view, times < 0 ? times : times - 1, callback);
                } else if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    public void stopLoop() {
        looping = false;
    }
}
