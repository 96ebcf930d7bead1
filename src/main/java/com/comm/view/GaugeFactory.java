/*
 * Drives a countdown bar on a BarView. startAnimation(total) sets the value to total and starts a
 * counting timer that ticks every 0.1 seconds. Each tick subtracts 0.1 from the value, recomputes
 * progress as a percentage of ticks done, redraws the bar and reports state 1 with the value
 * rounded to one decimal. On completion progress becomes 100, the value 0, and the listener gets
 * state 0. pause, resume and cancelAnimation act on that same timer, and getLevel buckets the
 * current progress.
 */
package com.comm.view;

import android.content.Context;
import android.view.View;

import com.lib.view.draw.BarView;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.Timers;

import java.util.ArrayList;

public class GaugeFactory {
    private GaugeFactory() {

    }

    /**
     * 自定义进度条
     */
    public static Gauge bind(Context context, View parent, int viewId) {
        return new Gauge(context, parent, viewId);
    }

    public static class Gauge {
        Context context;
        BarView chartView;
        int tickCount;
        /**
         * step is both the timer interval in seconds and the amount taken from value on each tick.
         */
        double step = 0.1, value, progress = 0;
        Timers.CountingTimer animator;
        OnProgressListener listener;

        private Gauge(Context context, View parent, int viewId) {
            this.context = context;
            this.chartView = parent.findViewById(viewId);
        }

        public interface OnProgressListener {
            void onProgress(int state, double value);
        }

        private void notifyProgress(int state, double value) {
            if (this.listener != null) {
                this.listener.onProgress(state, value);
            }
        }

        private void drawBar() {
            int w2 = chartView.getWidth();
            int h2 = chartView.getHeight();
            int color;
            // The colour is picked by progress in five bands: above 80, above 60, above 40, above
            // 20, and 20 or less.
            if (progress > 80) {
                color = 0xffd46daa;
            } else if (progress > 60) {
                color = 0xffe0893d;
            } else if (progress > 40) {
                color = 0xff9b74b3;
            } else if (progress > 20) {
                color = 0xff5dc5e0;
            } else {
                color = 0xffbdd754;
            }

            BarView.Bar bar = new BarView.Bar(color, h2);
            bar.setStartX(0);
            // The bar shrinks as progress grows. On a 300px-wide view at progress 25, endX is 300
            // - 75 = 225; at 100 the bar has zero length. It is drawn at mid-height with a
            // thickness equal to the view height.
            bar.setEndX(w2 - (int) (w2 * progress / 100));
            bar.setStartY(h2 / 2);
            bar.setEndY(h2 / 2);

            ArrayList<BarView.Bar> list = new ArrayList<BarView.Bar>();
            list.add(bar);

            this.chartView.setBars(list).redraw();
        }

        public Gauge cancelAnimation() {
            if (this.animator != null) this.animator.cancel();
            this.animator = null;
            return this;
        }

        public Gauge setListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Gauge hide() {
            chartView.setVisibility(View.GONE);
            return this;
        }

        public Gauge pause() {
            if (this.animator != null) animator.stop();
            return this;
        }

        public Gauge resume() {
            if (this.animator != null) animator.restart();
            return this;
        }


        public Gauge startAnimation(int total) {
            this.value = total;
            // For example, total 5 gives (int)(5 / 0.1) = 50 ticks, each removing 0.1 from the
            // value.
            this.tickCount = (int) (this.value * 1d / this.step);
            // A running timer is cancelled before the new one replaces it, so only one countdown
            // drives the bar.
            if (this.animator != null) this.animator.cancel();
            this.animator = Timers.countingSeconds(this.step, this.tickCount).start(new Timers.CountingTimer.CountingListener() {
                @Override
                public void onComplete() {
                    progress = 100;
                    value = 0;
                    drawBar();
                    notifyProgress(0, value);
                }

                @Override
                public void onTick(int tick) {
                    value -= step;
                    // With 50 ticks, tick 10 gives 10 * 100 / 50 = 20 percent.
                    progress = (double) (tick * 100) / tickCount;
                    drawBar();
                    notifyProgress(1, NumberFormatter.of(value).roundTo(1));
                }
            });
            return this;
        }

        public Gauge show() {
            chartView.show();
            return this;
        }

        public int getLevel() {
            // Levels: 3 at 99 or more, 2 above 70, 0 below 30, and 1 otherwise. For example,
            // progress 30 and progress 70 both give 1.
            if (progress >= 99) return 3;
            if (progress > 70) return 2;
            if (progress < 30) return 0;
            return 1;
        }
    }
}
