/*
 * Runs three short AnimationChain sequences on a view and reports 0 to a callback when each one
 * finishes. Each method builds a chain, starts it with a Done callback and returns the builder at
 * once, so the call does not wait for the animation. All three take their rotation or range amount
 * from the shared offset value.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.AnimationChain;
import com.lib.with.vtil.ViewBuilders;

public class FadeAnims {

    private FadeAnims() {
    }

    public static FadeBuilder newBuilder(Context context) {
        return new FadeBuilder(context);
    }

    public static class FadeBuilder {
        private Context context;
        private FadeCallback listener;
        public interface FadeCallback{
            void onResult(int result);
        }

        private void notifyListener(FadeCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private FadeBuilder(Context context) {
            this.context = context;
        }

/**
 * Shared by all three methods: fadeOut rotates by it, fadeIn uses it for both ends and fadeBlink
 * goes from it to 0.
 */
private int offset=-89;
        public FadeBuilder fadeOut(ViewBuilders.Builder  view, FadeCallback listener) {
            this.listener = listener;
            // Built with ofContainer, where fadeIn and fadeBlink use of.
            AnimationChain.ofContainer(context,view)
                    .rotate( 0.4, offset)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });return this;
        }


        public FadeBuilder fadeIn(ViewBuilders.Builder  view, FadeCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,  view)
                    .animateBetween( 0.001, offset, offset)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });return this;
        }

        public FadeBuilder fadeBlink(ViewBuilders.Builder  view, FadeCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .animateBetween( 0.5, offset, 0)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });return this;

        }




    }
}
