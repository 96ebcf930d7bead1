/*
 * Provides helpers that pause the calling thread and that run a callback either on a new thread or
 * on an activity's UI thread. create() returns a fresh DelayTask, and each of its methods returns
 * the same task so that calls can be chained, for example sleep(1) followed by runAsync(c).
 */
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;

public class Delay {

    /**
     * 딜레이 태스크
     */
    public static class DelayTask {

        private DelayTask() {
        }

        public interface Callback {
            void onComplete();
        }

        private Callback callback;

        /**
         * Blocks the calling thread. Seconds become milliseconds truncated to an int, so 1.5 gives
         * 1500 ms. An interruption is printed and otherwise ignored.
         */
        public DelayTask sleep(double sec) {
            try {
                Thread.sleep((int) (sec * 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public DelayTask runAsync(final Callback c) {
            this.callback = c;
            new Thread(new Runnable() {
                public void run() {
                    if (c != null)
                        c.onComplete();
                }
            }).start();
            return this;
        }

        /**
         * If the context is not an Activity, the cast throws and the callback runs on a new
         * background thread through runAsync instead.
         */
        public DelayTask runOnUiThread2(Context context, final Callback c) {
            this.callback = c;
            try {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (c != null)
                            c.onComplete();
                    }
                });
            } catch (Exception e) {
                runAsync(c);
            }
            return this;
        }
    }

    private Delay() {
    }

    /**
     * 딜레이 태스크 반환
     */
    public static DelayTask create() {
        return new DelayTask();
    }
}
