/*
 * Shakes one view with a run of small moves and, when a second view is given, starts a separate
 * effect on it right after. Only the first chain carries a Done callback, so the listener hears 0
 * when the first view's shake ends, whatever the second chain is doing.
 */
package com.comm.anim;

import android.content.Context;

import com.lib.fram.anim.AnimationChain;
import com.lib.with.vtil.ViewBuilders;

public class ShakeAnims {

    private ShakeAnims() {
    }

    public static ShakeBuilder newBuilder(Context context) {
        return new ShakeBuilder(context);
    }

    public static class ShakeBuilder {
        private Context context;

        private ShakeCallback listener;
        public interface ShakeCallback{
            void onResult(int result);
        }

        private void notifyListener(ShakeCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private ShakeBuilder(Context context) {
            this.context = context;
        }

        public ShakeBuilder shake(ViewBuilders.Builder  view, ViewBuilders.Builder  view2, final ShakeCallback listener) {
            this.listener = listener;
            // Eight moves of 0.05, one of 0.1 and a 0.2 pause, 0.7 in all before the callback.
            AnimationChain.of(context,view)
                    .move(0.05, -2, -2)
                    .move(0.05, 1, 2)
                    .move(0.05, 0, -2)
                    .move(0.05, 1, 2)
                    .move(0.05, -1, -2)
                    .move(0.05, 1, 1)
                    .move(0.05, 0, -1)
                    .move(0.05, -1, 0)
                    .move(0.1, 1, 1)
                    .pause(0.2)
                    .startWithMode( 0,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });



            // view2 is optional and null skips this chain; it runs through runWithMode(2) with no
            // callback, so its end is never reported.
            if(view2!=null) {

                AnimationChain.of(context, view2)
                        .transform(0.2, 90, 20,80, 30,  100)
                        .moveFade(0.05, -1, -1,80, 90)
                        .moveFade(0.05, 1, 2,90, 100)
                        .rotate(0.05, -2)
                        .rotate(0.05, 2)
                        .move(0.05, -1, 1)
                        .pause(0.2)
                        .scaleXY(0.1, 100, 30, 100, 0)
                        .runWithMode( 2);
            }
            return this;
        }




    }
}
