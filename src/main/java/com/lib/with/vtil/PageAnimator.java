/*
 * Inflates a content layout into a container and animates it toward a reference view, removing it
 * when done. Call inflateView or inflateLayout first: start only schedules a timer, and the
 * animation it later runs uses the inflated view and the width ratio between that view and the
 * source view. When the animation finishes, the container is emptied, the running flag is cleared
 * and the caller's callback runs. While running is set, further start calls are ignored.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.fram.animator.AnimationChains;
import com.lib.with.util.Timers;

public class PageAnimator {
    /**
     * Created on the first newBuilder call; each call still returns a new AnimatorBuilder.
     */
    private static PageAnimator instance;

    private PageAnimator() {}

    private AnimatorBuilder createBuilder(Context context, ViewGroup parent, int containerId, int contentLayoutId) {
        return new AnimatorBuilder(context, parent, containerId, contentLayoutId);
    }

    public static AnimatorBuilder newBuilder(Context context, ViewGroup parent, int containerId, int contentLayoutId) {
        if (instance == null) instance = new PageAnimator();
        return instance.createBuilder(context, parent, containerId, contentLayoutId);
    }

    public static class AnimatorBuilder {
        Context context;
        ViewBuilders.Builder container, animatedView;
        AnimationEndCallback endCallback;
        int layoutId;
        /**
         * Set by start and cleared only in onAnimationEnd; if the animation never finishes, later
         * start calls stay ignored.
         */
        boolean running;

        private AnimatorBuilder(Context context, ViewGroup parent, int containerId, int contentLayoutId) {
            this.context = context;
            layoutId = contentLayoutId;
            container = ViewBuilders.createWithTypeAlt(context, parent, containerId);
        }

        private float computeRatio(ViewBuilders.Builder target, ViewBuilders.Builder source) {
            // A zero target width gives 0 instead of dividing by zero; a 200 px source over a 100
            // px target gives 2.0.
            if (target.getViewWidth() == 0) return 0f;
            return (float) source.getViewWidth() / target.getViewWidth();
        }

        private void onAnimationEnd(AnimationEndCallback callback, int value) {
            // Removes the animated view too, so a layout must be inflated again before the next
            // start.
            clearContainer();
            running = false;
            if (callback != null) callback.onEnd();
        }

        private void startAnimation(ViewBuilders.Builder view, ViewBuilders.Builder ref, double t, AnimationEndCallback callback) {
            // Widths are read when the timer fires, not when start is called.
            float ratio = computeRatio(animatedView, view);
            AnimatorBuilder self = this;

            // scale receives a fifth of t as its first argument, e.g. 0.2 for t = 1.0; the finish
            // value is passed on but onAnimationEnd does not use it.
            AnimationChains.forView(animatedView).to(ref).linear()
                .from(t, view).scale(t / 5.0, ratio)
                .onFinish(value -> self.onAnimationEnd(callback, value))
                .start();
        }

        public void clearContainer() {
            if (container != null && container.getViewGroup() != null)
                container.getViewGroup().removeAllViews();
        }

        public ViewBuilders.Builder inflateView() {
            InflaterFactory.Inflater factory = InflaterFactory.obtain(context);
            ViewGroup inflated = factory.inflateAny(layoutId);
            // Kept in animatedView, which the animation and computeRatio both read.
            animatedView = ViewBuilders.createWithGroup(context, container.getViewGroup(), inflated).clearViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.getViewGroup().addView(animatedView.getViewGroup(), params);

            return animatedView;
        }

        public ViewBuilders.Builder inflateLayout(int v) {
            // A square of v by v dp, e.g. 48 gives 48x48 dp.
            animatedView = inflateView().setSizeDp(v, v);
            return animatedView;
        }

        public AnimatorBuilder start(double t, ViewBuilders.Builder view, ViewBuilders.Builder ref, AnimationEndCallback callback) {
            // A second start while animating returns at once, and its callback is never called.
            if (running) return this;
            endCallback = callback;
            running = true;
            AnimatorBuilder self = this;

            // Starting through the timer puts the animation after the current call returns,
            // instead of running it inside start.
            Timers.oneShotSeconds(0.01).then(() -> self.startAnimation(view, ref, t, callback));
            return this;
        }

        public interface AnimationEndCallback {
            void onEnd();
        }
    }
}
