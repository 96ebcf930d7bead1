/*
 * Animates a number counting up from 0 in a view's text and then reports the target to a callback.
 * countUp and countUpOnButton derive a duration from the count and hand off to startCount on a
 * fresh builder, which drives an Android ValueAnimator and writes each frame as prefixed text.
 * Each call returns the builder it was made on, so calls can be chained, and each animation runs
 * on its own.
 */
package com.comm.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;

import com.lib.with.vtil.ViewBuilders;

public class CounterAnims {

    private CounterAnims() {
    }

    public static CounterBuilder newBuilder(Context context) {
        return new CounterBuilder(context);
    }

    public static class CounterBuilder {
        private Context context;

        /**
         * Overwritten by every call; the end callback reports to the listener argument of its own
         * call, not to this field.
         */
        private CounterCallback listener;
        public interface CounterCallback{
            void onResult(int result);
        }

        private void notifyListener(CounterCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private CounterBuilder(Context context) {
            this.context = context;
        }

        /**
         * Counts from 0 to count over duration seconds, truncated to whole milliseconds, so 1.5
         * gives 1500 ms and 0.0004 gives 0. When top is true the frames go to the builder's text
         * view, otherwise to its button; "+" and 42 show as "+42".
         */
        public CounterBuilder startCount(final ViewBuilders.Builder view , final int count, final double duration, final String prefix,final boolean top, CounterCallback listener){
            this.listener = listener;
                ValueAnimator counter = ValueAnimator.ofInt(0, count);
                counter.setDuration((int)(duration*1000));
                // A null interpolator makes ValueAnimator interpolate linearly, so the shown
                // number rises at a steady rate.
                counter.setInterpolator(null);

                counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if(top)
                            view.getTextView().setText(prefix + valueAnimator.getAnimatedValue().toString());
                        else
                            view.getButton().setText(prefix + valueAnimator.getAnimatedValue().toString());
                    }
                });
                counter.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reports the target count, not the last value drawn.
                        notifyListener(listener, count);
                    }
                });
                counter.start();

                return this;
        }

        public CounterBuilder countUp(ViewBuilders.Builder view , final int count,  CounterCallback listener){
            this.listener = listener;
            // Allows 10 ms per unit, so 250 counts up over 2.5 s. The inner builder gets the
            // listener, so the result comes back when counting ends.
            double duration= 0.01* count;
            newBuilder(context).startCount(  view, count ,duration   , "+",true,listener);

            return this;
        }

        /**
         * Same timing as countUp, 10 ms per unit, but the number is shown on the button.
         */
        public CounterBuilder countUpOnButton(ViewBuilders.Builder view ,final int count,  CounterCallback listener){
            this.listener = listener;
            double duration= 0.01* count;
            newBuilder(context).startCount(  view, count ,duration,"+", false,listener);

            return this;
        }

    }
}
