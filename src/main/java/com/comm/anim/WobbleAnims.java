/*
 * Rocks a view back and forth in two bursts and reports 0 when the chain ends. wobble builds one
 * AnimationChain, starts it and returns the builder at once.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.AnimationChain;
import com.lib.with.vtil.ViewBuilders;

public class WobbleAnims {

    private WobbleAnims() {
    }

    public static WobbleBuilder newBuilder(Context context) {
        return new WobbleBuilder(context);
    }

    public static class WobbleBuilder {
        private Context context;

        private WobbleCallback listener;
        public interface WobbleCallback{
            void onResult(int result);
        }

        private void notifyListener(WobbleCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private WobbleBuilder(Context context) {
            this.context = context;
        }

        public WobbleBuilder wobble(ViewBuilders.Builder  view, WobbleCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .setTiming(0, 3)
                    .rotate(0.2, -3)
                    .rotate(0.2, 4)
                    .rotate(0.2, -4)
                    .rotate(0.2, 4)
                    .pause(0.8)
                    .rotate(0.2, -4)
                    .rotate(0.2, 4)
                    .rotate(0.2, -4)
                    .rotate(0.2, 4)
                    .pause(0.8)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    }); return this;
        }



    }
}
