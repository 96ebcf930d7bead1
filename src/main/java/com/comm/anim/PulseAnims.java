/*
 * Pulses a view a given number of times after a start delay and reports 0 to a callback at the
 * end. startPulse creates one chain, repeatAnimation appends the pulse steps to it, and the chain
 * starts with a Done callback.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.AnimationChain;
import com.lib.with.vtil.ViewBuilders;

public class PulseAnims {

    private PulseAnims() {
    }

    public static PulseBuilder newBuilder(Context context) {
        return new PulseBuilder(context);
    }

    public static class PulseBuilder {
        private Context context;

        private PulseCallback listener;
        public interface PulseCallback{
            void onResult(int result);
        }

        private void notifyListener(PulseCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private PulseBuilder(Context context) {
            this.context = context;
        }

        /**
         * Appends count pairs of scale steps, 100 to 108 and back, each lasting 2, so count 3 adds
         * six steps taking 12. A count of 0 or less adds nothing, leaving only the delay.
         */
        private    AnimationChain.Chain repeatAnimation(int count,AnimationChain.Chain chain ){
            for (int i=0;i<count;i++) {
                chain.scale(2, 100, 108)
                 .scale(2, 108, 100);
            }
            return chain;
        }

        public PulseBuilder startPulse(int count,ViewBuilders.Builder   view,    PulseCallback  listener) {
            this.listener = listener;
            repeatAnimation(count, AnimationChain.of(context, view)
                    .startDelay(2))

                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });
            return this;
        }




    }
}
