/*
 * Builds a frame-by-frame AnimationDrawable from drawable resources and plays it as a view's
 * background. Frames are added first, each duration given in seconds and stored in milliseconds; a
 * play method then attaches the drawable and posts a runnable that starts it. The callback
 * variants sum the stored durations and start one-shot timers that report to
 * FrameCallback.onFrame.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lib.with.util.ResourceResolver;
import com.lib.with.util.Timers;

import java.util.ArrayList;

public class AnimationFactory {
    private AnimationFactory() {
    }

    /**
     * Each call returns a new, independent builder with no frames.
     */
    public static AnimationBuilder create(Context context) {
        return new AnimationBuilder(context);
    }

    public static class AnimationBuilder {
        /**
         * Milliseconds per loaded frame, in the same order as the drawable's frames; read for the
         * last duration and for timer delays.
         */
        private ArrayList<Integer> durations;
        private Context context;
        private Runnable startRunnable;
        private AnimationFactory.AnimationBuilder.FrameCallback listener;
        private AnimationDrawable animation;
        private View view;

        AnimationBuilder(Context context) {
            this.durations = new ArrayList();
            this.animation = new AnimationDrawable();
            this.context = context;
            // Posted to the view so start runs after the view's pending work; it starts whichever
            // drawable the builder holds when it runs.
            this.startRunnable = new Runnable() {
                public void run() {
                    if(AnimationBuilder.this.animation != null) {
                        AnimationBuilder.this.animation.start();
                    }

                }
            };
        }

        /**
         * A resource that fails to load is logged and skipped, adding neither a frame nor a
         * duration, so the two stay in step. Seconds become whole milliseconds by truncation:
         * 0.0335 s gives 33 ms.
         */
        private void loadFrame(int resId, double duration) {
            Drawable drawable = null;

            try {
                drawable = this.context.getResources().getDrawable(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(drawable != null) {
                this.durations.add(Integer.valueOf((int)(duration * 1000.0D)));
                this.animation.addFrame(drawable, this.durations.get(this.durations.size() - 1).intValue());
            }

        }

        private void notifyFrame(int index) {
            if(this.listener != null) {
                this.listener.onFrame(index);
            }

        }

        /**
         * Rewinding with stop and selectDrawable(0) makes a replay begin at the first frame, and
         * the start is posted rather than called here.
         */
        private AnimationFactory.AnimationBuilder attach(View view, boolean loop) {
            this.view = view;
            this.animation.setOneShot(!loop);
            this.animation.stop();
            this.animation.selectDrawable(0);
            view.setBackgroundDrawable(this.animation);
            view.post(this.startRunnable);
            return this;
        }

        /**
         * The listener is stored before the timers start, and notifyFrame reads it only when a
         * timer fires, so a later reset silences pending callbacks. Delays count from this call,
         * not from when the posted start runs.
         */
        private AnimationFactory.AnimationBuilder attachAndSchedule(View view, boolean loop, boolean perFrame, AnimationFactory.AnimationBuilder.FrameCallback frameCallback) {
            this.listener = frameCallback;
            this.attach(view, loop);
            int totalTime;
            int i;
            if(perFrame) {
                totalTime = 0;

                // Schedule a callback at the end of every frame.
                for(i = 0; i < this.durations.size(); ++i) {
                    // Delays are running totals: durations 100, 200 and 300 ms give index 0 at 100
                    // ms, index 1 at 300 ms and index 2 at 600 ms.
                    totalTime += this.durations.get(i).intValue();
                    // Copied into a final local so each anonymous listener keeps its own index.
                    final int index = i;
                    Timers.oneShotMillis(totalTime).start(new Timers.OneShotTimer.OneShotListener() {
                       public void onTimeout() {
                            AnimationBuilder.this.dispatchFrame(index);
                        }
                    });
                }
            } else {
                totalTime = 0;

                // Here one timer fires at the total, 600 ms in the example above, and reports
                // index 0.
                for(i = 0; i < this.durations.size(); ++i) {
                    totalTime += this.durations.get(i).intValue();
                }

                Timers.oneShotMillis(totalTime).start(new Timers.OneShotTimer.OneShotListener() {
                    public void onTimeout() {
                        AnimationBuilder.this.notifyFrame(0);
                    }
                });
            }

            return this;
        }

        private void dispatchFrame(int index) {
            this.notifyFrame(index);
        }

        public AnimationFactory.AnimationBuilder addFrame(int resId, double duration) {
            this.loadFrame(resId, duration);
            return this;
        }

        /**
         * Each id reuses the newest stored duration, converted back to seconds, so all the added
         * frames share it. At least one frame must already be loaded, since on an empty list
         * get(-1) throws IndexOutOfBoundsException.
         */
        public AnimationFactory.AnimationBuilder addFramesWithLastDuration(int... ids) {
            for(int resId : ids) {
                this.loadFrame(resId, this.durations.get(this.durations.size() - 1).intValue() / 1000.0D);
            }

            return this;
        }

        /**
         * Same steps as addFramesWithLastDuration.
         */
        public AnimationFactory.AnimationBuilder addFramesWithLastDurationCopy(int... ids) {
            for(int resId : ids) {
                this.loadFrame(resId, this.durations.get(this.durations.size() - 1).intValue() / 1000.0D);
            }

            return this;
        }

        /**
         * Ids come from prefix plus each number from start to end inclusive, so "walk" with 1 to 3
         * looks up walk1, walk2 and walk3; start above end adds nothing.
         */
        public AnimationFactory.AnimationBuilder addNamedFrames(String prefix, int start, int end, double duration) {
            for(int i = start; i <= end; ++i) {
                int id = ResourceResolver.obtain(this.context).getId(prefix + i);
                this.loadFrame(id, duration);
            }

            return this;
        }

        /**
         * The drawable is replaced and durations is emptied. Timers already started
         * are not cancelled.
         */
        public AnimationFactory.AnimationBuilder clear() {
            this.durations.clear();
            if(this.animation != null) {
                this.animation.stop();
                this.animation = new AnimationDrawable();
            }

            if(this.view != null) {
                this.view.removeCallbacks(this.startRunnable);
                this.view.setBackgroundDrawable(null);
                this.view.post((Runnable)null);
            }

            return this;
        }

        /**
         * Also drops the listener, so timers still pending reach no callback.
         */
        public AnimationFactory.AnimationBuilder reset() {
            this.clear();
            this.listener = null;
            return this;
        }

        public AnimationFactory.AnimationBuilder playOnce(View view) {
            return this.attach(view, false);
        }

        /**
         * Not looped; onFrame(0) arrives once the summed durations have elapsed.
         */
        public AnimationFactory.AnimationBuilder playOnceWithCallback(View view, AnimationFactory.AnimationBuilder.FrameCallback frameCallback) {
            return this.attachAndSchedule(view, false, false, frameCallback);
        }

        public AnimationFactory.AnimationBuilder playOnce(ViewBuilders.Builder builder) {
            return this.attach(builder.getViewGroup(), false);
        }

        public AnimationFactory.AnimationBuilder playOnceWithCallback(ViewBuilders.Builder builder, AnimationFactory.AnimationBuilder.FrameCallback frameCallback) {
            return this.attachAndSchedule(builder.getViewGroup(), false, false, frameCallback);
        }

        /**
         * One-shot playback with a callback at the end of each frame, in frame order.
         */
        public AnimationFactory.AnimationBuilder playWithFrameCallbacks(ViewBuilders.Builder builder, AnimationFactory.AnimationBuilder.FrameCallback frameCallback) {
            return this.attachAndSchedule(builder.getViewGroup(), false, true, frameCallback);
        }

        /** Stops on the current frame; the frames stay for the next play. */
        public AnimationFactory.AnimationBuilder stop() {
            if(this.animation != null) {
                this.animation.stop();
            }
            return this;
        }

        public AnimationFactory.AnimationBuilder playLoop(View view) {
            return this.attach(view, true);
        }

        public AnimationFactory.AnimationBuilder playLoop(ViewBuilders.Builder builder) {
            return this.attach(builder.getViewGroup(), true);
        }

        /**
         * index is the finished frame's position in per-frame mode and 0 for the single end
         * callback.
         */
        public interface FrameCallback {
            void onFrame(int index);
        }
    }
}
