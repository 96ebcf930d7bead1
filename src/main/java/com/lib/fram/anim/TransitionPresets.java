package com.lib.fram.anim;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewBuilders;

/**
 * TransitionPresets — Factory for preset transitions played on views.
 */
public class TransitionPresets {

    /**
     * Created on first use by builder(). It holds no state.
     */
    private static TransitionPresets instance;

    // Preset timing values
    public static double VALUE_0;
    public static double VALUE_0_2 = 0.2;
    public static double VALUE_0_3 = 0.3;
    public static double VALUE_0_4 = 0.4;
    public static double VALUE_0_6 = 0.6;
    public static double VALUE_0_8 = 0.8;
    public static double VALUE_1_0 = 1.0;
    public static double VALUE_1_5 = 1.5;
    public static double VALUE_1_6 = 1.6;
    public static double VALUE_2_0 = 2.0;
    public static double VALUE_3_0 = 3.0;

    private TransitionPresets() {}

    private TransitionBuilder newBuilder() {
        return new TransitionBuilder();
    }

    /** Create a new TransitionBuilder */
    public static TransitionBuilder builder() {
        if (instance == null) instance = new TransitionPresets();
        return instance.newBuilder();
    }

    /**
     * TransitionBuilder — Fluent builder for transition presets.
     */
    public static class TransitionBuilder {
        Callback callback;
        int delay;
        /**
         * Null until a preset method runs. startOnView and startWithBuilder use it, so call a
         * preset first or they throw NullPointerException.
         */
        AnimationChain.Builder builder;

        private TransitionBuilder() {
            // No initialization needed here - each preset method creates its own builder
        }

        private void notifyCallback() {
            // A null callback is skipped.
            if (callback != null) callback.onComplete();
        }

        /** Run a fresh chain on the given view builder */
        public TransitionBuilder start(Context context, ViewBuilders.Builder viewBuilder) {
            // Works on a new chain and ignores the preset, delay and callback held by this
            // builder.
            AnimationController controller = AnimationChain.create();
            controller.load(context, viewBuilder);
            controller.run();
            return this;
        }

        /** Start on a specific view */
        public TransitionBuilder startOnView(Context context, View view, Callback callback) {
            // The callback is kept in a field and read only when the chain finishes. A second
            // start before then replaces the callback that the first run will call.
            this.callback = callback;
            builder.setView(context, view);
            builder.start(delay, new AnimationChain.Builder.Listener() {
                @Override
                public void onFinished() {
                    notifyCallback();
                }
            });
            return this;
        }

        /** Start with a custom builder */
        public TransitionBuilder startWithBuilder(Context context, ViewBuilders.Builder viewBuilder, Callback callback) {
            this.callback = callback;
            builder.setViewBuilder(context, viewBuilder);
            builder.start(delay, new AnimationChain.Builder.Listener() {
                @Override
                public void onFinished() {
                    notifyCallback();
                }
            });
            return this;
        }

        /** Preset 1: scale in from a tall vertical stretch */
        public TransitionBuilder presetOne() {
            // Uses fixed values: 0.3 to scale in, then a 1.5 hold, 1.8 in all.
            delay = 0;
            builder = AnimationChain.create()
                .setFillAfter(true)
                .prepare()
                .scale(VALUE_0_3, 0, 100, 1000, 100)
                .pause(VALUE_1_5);
            return this;
        }

        /** Preset 2: move in from a -300 offset while fading in */
        public TransitionBuilder presetTwo() {
            // Starts at -300 on Y and moves by 300 to the origin while fading in.
            delay = 0;
            builder = AnimationChain.create()
                .setFillAfter(true)
                .startAtY(-300)
                .moveYFade(VALUE_0_3, 300, 0, 100)
                .pause(VALUE_1_5);
            return this;
        }

        /** Preset 3: move in from a 300 offset while fading in */
        public TransitionBuilder presetThree() {
            // Mirror of presetTwo, starting from +300.
            delay = 0;
            builder = AnimationChain.create()
                .setFillAfter(true)
                .startAtY(300)
                .moveYFade(VALUE_0_3, -300, 0, 100)
                .pause(VALUE_1_5);
            return this;
        }

        /**
         * Callback interface for animation completion
         */
        public interface Callback {
            void onComplete();
        }
    }
}
