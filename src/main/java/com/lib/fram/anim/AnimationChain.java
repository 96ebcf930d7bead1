/*
 * Animates one view through a list of steps, each played by a ValueAnimator running from 0 to 1.
 * On every frame that animator interpolates translation, scale, alpha, in-plane rotation and
 * Y-rotation between start and end values. Those values are worked out when the step begins, not
 * when it is built. The builder methods of Chain and Builder only append Step records. A NaN field
 * means the step takes the view's current value there. play snapshots the view and works out the
 * entry step, then playStep chains each step from the previous animator's end. After the last step
 * the snapshot is restored unless fillAfter is set, and the done callback runs.
 */
package com.lib.fram.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

/**
 * Plays a sequence of timed steps on one view, one step after another. Times are in seconds,
 * moves in dp (relative to where the step starts unless named "between" or "startAt"), scales and
 * opacities in percent (100 = normal size, fully opaque), rotations in degrees. Without fill-after
 * the view returns to its starting state when the chain ends.
 *
 * Two builder shapes share the steps: the app's of/ofView/ofContainer give a Chain started with
 * start/startWithMode/run/runWithMode, and create() gives a Builder bound to a view later and
 * started with start(delay, Listener).
 */
public class AnimationChain {
    /**
     * NaN marks a value a step leaves alone. It is tested with Float.isNaN because NaN never
     * equals itself.
     */
    private static final float NONE = Float.NaN;

    /**
     * Steps are only appended, never removed, so starting the same chain again replays the whole
     * list.
     */
    final ArrayList<Step> steps = new ArrayList<Step>();
    Context context;
    View view;
    /**
     * This builder is consulted only while view is null, and target resolves it when the chain
     * starts.
     */
    ViewBuilders.Builder viewBuilder;
    boolean container;
    boolean fillAfter;
    double startDelay;
    /**
     * Easing code: 1 accelerate, 2 decelerate, 3 accelerate then decelerate, and 0 or any other
     * value linear.
     */
    int interpolator;
    /**
     * Pivot in percent of the view's size. While NaN, the view's own pivot is kept.
     */
    float pivotX = NONE, pivotY = NONE;

    private static class Step {
        double duration;
        float moveX, moveY;
        /**
         * from and to are absolute positions in dp. When toX or toY is NaN, the step adds moveX or
         * moveY to the start instead.
         */
        float fromX = NONE, fromY = NONE, toX = NONE, toY = NONE;
        float scaleX0 = NONE, scaleX1 = NONE, scaleY0 = NONE, scaleY1 = NONE;
        float alpha0 = NONE, alpha1 = NONE;
        /**
         * rotateBy and flipBy are used only while the matching end angle is NaN. They default to
         * 0, so an untouched step keeps the angle.
         */
        float rotate0 = NONE, rotate1 = NONE, rotateBy;
        float flip0 = NONE, flip1 = NONE, flipBy;
    }

    AnimationChain() {
    }

    public static Chain of(Context context, ViewBuilders.Builder view) {
        Chain c = new Chain();
        c.context = context;
        c.viewBuilder = view;
        return c;
    }

    public static Chain ofContainer(Context context, ViewBuilders.Builder view) {
        Chain c = of(context, view);
        c.container = true;
        return c;
    }

    public static Chain ofView(Context context, View view) {
        Chain c = new Chain();
        c.context = context;
        c.view = view;
        return c;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * A step with only a duration holds every property for that time, which is how pause works.
     */
    Step add(double duration) {
        Step s = new Step();
        s.duration = duration;
        steps.add(s);
        return s;
    }

    void addMove(double duration, float dx, float dy, float alpha0, float alpha1) {
        Step s = add(duration);
        s.moveX = dx;
        s.moveY = dy;
        s.alpha0 = alpha0;
        s.alpha1 = alpha1;
    }

    void addScale(double duration, float x0, float x1, float y0, float y1) {
        Step s = add(duration);
        s.scaleX0 = x0;
        s.scaleX1 = x1;
        s.scaleY0 = y0;
        s.scaleY1 = y1;
    }

    /**
     * A zero-length step that jumps to the absolute position x, y in dp.
     */
    void addOffset(float x, float y) {
        Step s = add(0);
        s.toX = x;
        s.toY = y;
    }

    /**
     * The view a ViewBuilders.Builder chain plays on: the root for ofContainer, else the text
     * view; a missing view falls back to the root.
     */
    View target() {
        // A set View takes precedence over the builder. With neither set, null is returned, and
        // play then runs done at once.
        if (view != null || viewBuilder == null) return view;
        View v = container ? null : viewBuilder.getTextView();
        return v != null ? v : viewBuilder.getViewGroup();
    }

    /**
     * The step that brings the view in, or -1: the first step that sets a starting opacity or
     * size, when it starts from zero (a fade-in, a slide-in, a spin from zero scale). The view is
     * shown when that step starts.
     */
    private int entryStep() {
        for (int i = 0; i < steps.size(); i++) {
            Step s = steps.get(i);
            // Only the first step that sets any starting opacity or scale decides the result. With
            // moveBy followed by fade(…, 0, 100), the entry is step 1. With scale(…, 50, 100, 50,
            // 100) first, the result is -1, even if a later step fades from 0.
            if (!Float.isNaN(s.alpha0) || !Float.isNaN(s.scaleX0) || !Float.isNaN(s.scaleY0))
                return s.alpha0 == 0 || s.scaleX0 == 0 || s.scaleY0 == 0 ? i : -1;
        }
        return -1;
    }

    void play(View v, final Runnable done) {
        if (v == null) {
            if (done != null) done.run();
            return;
        }
        // The state before the pivot change and before any step, restored at the end when
        // fillAfter is false. Visibility is not part of it.
        final float[] initial = {v.getTranslationX(), v.getTranslationY(), v.getScaleX(), v.getScaleY(),
                v.getAlpha(), v.getRotation(), v.getRotationY()};
        // setPivot sets both values, so testing X covers Y. For example, setPivot(50, 100) on a
        // 200×80 px view puts the pivot at 100, 80, the bottom centre.
        if (!Float.isNaN(pivotX)) {
            v.setPivotX(v.getWidth() * pivotX / 100f);
            v.setPivotY(v.getHeight() * pivotY / 100f);
        }
        playStep(v, 0, entryStep(), initial, done);
    }

    private void playStep(final View v, final int index, final int entry, final float[] initial, final Runnable done) {
        if (index >= steps.size()) {
            if (!fillAfter) {
                v.setTranslationX(initial[0]);
                v.setTranslationY(initial[1]);
                v.setScaleX(initial[2]);
                v.setScaleY(initial[3]);
                v.setAlpha(initial[4]);
                v.setRotation(initial[5]);
                v.setRotationY(initial[6]);
            }
            if (done != null) done.run();
            return;
        }
        final Step s = steps.get(index);
        // Pixels per dp: 1000 dp converted and divided by 1000, so any rounding in the converter
        // moves the factor by at most a thousandth. Without a context, the display density is
        // used.
        float density = context != null ? DensityUtils.of(context).dpToPx(1000) / 1000f
                : v.getResources().getDisplayMetrics().density;
        // For example, at density 2 with translationX 10 px and moveX 30 dp, tx0 is 10 and tx1 is
        // 70. Because starts are read live, two moveBy(…, 0, 20) steps end 40 dp lower.
        final float tx0 = Float.isNaN(s.fromX) ? v.getTranslationX() : s.fromX * density;
        final float ty0 = Float.isNaN(s.fromY) ? v.getTranslationY() : s.fromY * density;
        final float tx1 = Float.isNaN(s.toX) ? tx0 + s.moveX * density : s.toX * density;
        final float ty1 = Float.isNaN(s.toY) ? ty0 + s.moveY * density : s.toY * density;
        // Percent becomes a factor, so 150 gives 1.5. An unset end equals the start, so setting
        // only a start scale makes the view jump there and hold.
        final float sx0 = Float.isNaN(s.scaleX0) ? v.getScaleX() : s.scaleX0 / 100f;
        final float sx1 = Float.isNaN(s.scaleX1) ? sx0 : s.scaleX1 / 100f;
        final float sy0 = Float.isNaN(s.scaleY0) ? v.getScaleY() : s.scaleY0 / 100f;
        final float sy1 = Float.isNaN(s.scaleY1) ? sy0 : s.scaleY1 / 100f;
        // Alpha works the same way: 0 to 100 percent maps to 0 to 1, and an unset end keeps the
        // start opacity.
        final float a0 = Float.isNaN(s.alpha0) ? v.getAlpha() : s.alpha0 / 100f;
        final float a1 = Float.isNaN(s.alpha1) ? a0 : s.alpha1 / 100f;
        final float r0 = Float.isNaN(s.rotate0) ? v.getRotation() : s.rotate0;
        final float r1 = Float.isNaN(s.rotate1) ? r0 + s.rotateBy : s.rotate1;
        final float f0 = Float.isNaN(s.flip0) ? v.getRotationY() : s.flip0;
        final float f1 = Float.isNaN(s.flip1) ? f0 + s.flipBy : s.flip1;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        // Seconds become milliseconds, so 0.25 gives 250. Negative durations and delays are
        // clamped to 0.
        anim.setDuration((long) (Math.max(0.0, s.duration) * 1000.0));
        // The start delay applies only before the first step. Later steps start as soon as the
        // previous one ends, and gaps come only from pause steps.
        if (index == 0) anim.setStartDelay((long) (Math.max(0.0, startDelay) * 1000.0));
        anim.setInterpolator(interpolator == 1 ? new AccelerateInterpolator()
                : interpolator == 2 ? new DecelerateInterpolator()
                : interpolator == 3 ? new AccelerateDecelerateInterpolator() : new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The fraction is already eased by the interpolator. Every property is written on
                // each frame, with unchanged ones held at their start value.
                float f = a.getAnimatedFraction();
                v.setTranslationX(tx0 + (tx1 - tx0) * f);
                v.setTranslationY(ty0 + (ty1 - ty0) * f);
                v.setScaleX(sx0 + (sx1 - sx0) * f);
                v.setScaleY(sy0 + (sy1 - sy0) * f);
                v.setAlpha(a0 + (a1 - a0) * f);
                v.setRotation(r0 + (r1 - r0) * f);
                v.setRotationY(f0 + (f1 - f0) * f);
                // The entry step makes the view visible on its frames, so a view hidden before the
                // chain starts appears as its fade or scale from zero begins.
                if (index == entry) v.setVisibility(View.VISIBLE);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // The next step is started from the end callback, so steps never overlap. Android
                // also calls onAnimationEnd after cancel, so a cancelled step still moves on.
                playStep(v, index + 1, entry, initial, done);
            }
        });
        anim.start();
    }

    /**
     * The app's chain on a ViewBuilders.Builder or a plain View.
     */
    public static class Chain extends AnimationChain {
        public interface Done {
            void onDone();
        }

        public Chain move(double duration, int dx, int dy) { addMove(duration, dx, dy, NONE, NONE); return this; }
        public Chain moveFade(double duration, int dx, int dy, int alpha0, int alpha1) { addMove(duration, dx, dy, alpha0, alpha1); return this; }
        public Chain slideX(double duration, int dx, int alpha0, int alpha1) { addMove(duration, dx, 0, alpha0, alpha1); return this; }
        public Chain slideY(double duration, int dy, int alpha0, int alpha1) { addMove(duration, 0, dy, alpha0, alpha1); return this; }
        public Chain slideBy(double duration, int dy) { addMove(duration, 0, dy, NONE, NONE); return this; }
        /**
         * The same start and end percent is used for both axes.
         */
        public Chain scale(double duration, int from, int to) { addScale(duration, from, to, from, to); return this; }
        public Chain scaleXY(double duration, int x0, int x1, int y0, int y1) { addScale(duration, x0, x1, y0, y1); return this; }

        public Chain moveScale(double duration, int dx, int dy, int from, int to) {
            return moveScaleXY(duration, dx, dy, from, to, from, to);
        }

        public Chain moveScaleXY(double duration, int dx, int dy, int x0, int x1, int y0, int y1) {
            addScale(duration, x0, x1, y0, y1);
            // This is the step addScale just appended, so the move and the scale share one
            // duration.
            Step s = steps.get(steps.size() - 1);
            s.moveX = dx;
            s.moveY = dy;
            return this;
        }

        /** Sets the position at once, before the following steps. */
        public Chain offsetX(int x) { Step s = add(0); s.toX = x; return this; }
        /**
         * Only Y is set, and X keeps its current translation. shiftY does the same.
         */
        public Chain offsetY(int y) { Step s = add(0); s.toY = y; return this; }
        public Chain shiftY(int y) { Step s = add(0); s.toY = y; return this; }

        /** Translation from one position to another, not relative to the current one. */
        public Chain moveBetween(double duration, int x0, int y0, int x1, int y1) {
            Step s = add(duration);
            s.fromX = x0;
            s.fromY = y0;
            s.toX = x1;
            s.toY = y1;
            return this;
        }

        /** Turns around the vertical axis by degrees. */
        public Chain rotate(double duration, int degrees) { add(duration).flipBy = degrees; return this; }

        /** Turns around the vertical axis from one angle to another. */
        public Chain animateBetween(double duration, int from, int to) {
            Step s = add(duration);
            s.flip0 = from;
            s.flip1 = to;
            return this;
        }

        /** Turns in the plane by degrees while moving and scaling from one size to another. */
        public Chain transform(double duration, int degrees, int dx, int dy, int from, int to) {
            moveScale(duration, dx, dy, from, to);
            // The degrees go to rotateBy on the same step, so turning, moving and scaling run
            // together.
            steps.get(steps.size() - 1).rotateBy = degrees;
            return this;
        }

        /** Pivot in percent of the view's width and height. */
        public Chain setPivot(int x, int y) { pivotX = x; pivotY = y; return this; }

        /** Start delay in seconds and the easing: 0 linear, 1 accelerate, 2 decelerate, 3 both. */
        public Chain setTiming(double delay, int easing) { startDelay = delay; interpolator = easing; return this; }
        public Chain setFillAfter(boolean fill) { fillAfter = fill; return this; }
        public Chain startDelay(double delay) { startDelay = delay; return this; }
        public Chain pause(double duration) { add(duration); return this; }

        public Chain start(Done done) { return startWithMode(0, done); }
        public Chain run() { return startWithMode(0, null); }
        public Chain runWithMode(int mode) { return startWithMode(mode, null); }

        /** mode: the view's visibility after the last step, 0 visible, 1 invisible, 2 gone, any other unchanged. */
        public Chain startWithMode(final int mode, final Done done) {
            // The target is resolved at start, so a builder's text view created after the chain
            // was built is still found.
            final View v = target();
            play(v, new Runnable() {
                @Override
                public void run() {
                    // This runs after play's restore, so the visibility set here is final. A
                    // negative mode or one above 2 leaves visibility as the steps left it.
                    if (v != null && mode >= 0 && mode <= 2)
                        v.setVisibility(mode == 0 ? View.VISIBLE : mode == 1 ? View.INVISIBLE : View.GONE);
                    if (done != null) done.onDone();
                }
            });
            return this;
        }
    }

    /**
     * The lib's chain: built first, bound to a view by setView/setViewBuilder, then started.
     */
    public static class Builder extends AnimationChain implements AnimationController {
        public interface Listener {
            void onFinished();
        }

        public Builder setStartDelay(double delay) { startDelay = delay; return this; }
        public Builder setFillAfter(boolean fill) { fillAfter = fill; return this; }

        /** Puts the view back to its plain state at once: no offset, full size, opaque, upright. */
        public Builder prepare() {
            // All start and end values are set, so the step snaps the view to offset 0, scale 100,
            // alpha 100 and angle 0. Since it sets starting alpha and scale without any zero, a
            // chain opening with prepare has no entry step.
            Step s = add(0);
            s.toX = 0;
            s.toY = 0;
            s.scaleX0 = s.scaleX1 = s.scaleY0 = s.scaleY1 = 100;
            s.alpha0 = s.alpha1 = 100;
            s.rotate0 = s.rotate1 = 0;
            s.flip0 = s.flip1 = 0;
            return this;
        }

        public Builder startAt(int x, int y) { addOffset(x, y); return this; }
        public Builder startAtX(int x) { Step s = add(0); s.toX = x; return this; }
        public Builder startAtY(int y) { Step s = add(0); s.toY = y; return this; }
        public Builder moveBy(double duration, int dx, int dy) { addMove(duration, dx, dy, NONE, NONE); return this; }
        public Builder shiftBy(double duration, int dx, int dy) { addMove(duration, dx, dy, NONE, NONE); return this; }
        public Builder moveXBy(double duration, int dx) { addMove(duration, dx, 0, NONE, NONE); return this; }
        public Builder moveYBy(double duration, int dy) { addMove(duration, 0, dy, NONE, NONE); return this; }
        public Builder moveFade(double duration, int dx, int dy, int alpha0, int alpha1) { addMove(duration, dx, dy, alpha0, alpha1); return this; }
        public Builder slideFade(double duration, int dx, int dy, int alpha0, int alpha1) { addMove(duration, dx, dy, alpha0, alpha1); return this; }
        public Builder driftFade(double duration, int dx, int dy, int alpha0, int alpha1) { addMove(duration, dx, dy, alpha0, alpha1); return this; }
        public Builder moveXFade(double duration, int dx, int alpha0, int alpha1) { addMove(duration, dx, 0, alpha0, alpha1); return this; }
        public Builder moveYFade(double duration, int dy, int alpha0, int alpha1) { addMove(duration, 0, dy, alpha0, alpha1); return this; }

        /** Fades from alpha0 to alpha1 while moving across by dx. */
        public Builder shiftFade(double duration, int alpha0, int alpha1, int dx) { addMove(duration, dx, 0, alpha0, alpha1); return this; }

        public Builder moveFadeScale(double duration, int dx, int dy, int alpha0, int alpha1, int scale0, int scale1) {
            addMove(duration, dx, dy, alpha0, alpha1);
            Step s = steps.get(steps.size() - 1);
            // A scale0 of 0, or an alpha0 of 0, makes this the entry step if it is the first step
            // that sets a starting size or opacity.
            s.scaleX0 = s.scaleY0 = scale0;
            s.scaleX1 = s.scaleY1 = scale1;
            return this;
        }

        public Builder fade(double duration, int alpha0, int alpha1) { addMove(duration, 0, 0, alpha0, alpha1); return this; }
        public Builder scale(double duration, int x0, int x1, int y0, int y1) { addScale(duration, x0, x1, y0, y1); return this; }
        /**
         * X scale stays NaN, so only the height changes.
         */
        public Builder scaleY(double duration, int y0, int y1) { addScale(duration, NONE, NONE, y0, y1); return this; }

        /**
         * Absolute in-plane angles in degrees, regardless of the current rotation.
         */
        public Builder rotate(double duration, float from, float to) {
            Step s = add(duration);
            s.rotate0 = from;
            s.rotate1 = to;
            return this;
        }

        /** Turns around the vertical axis from one angle to another while moving by dx, dy. */
        public Builder flip(double duration, int dx, int dy, int from, int to) {
            addMove(duration, dx, dy, NONE, NONE);
            Step s = steps.get(steps.size() - 1);
            s.flip0 = from;
            s.flip1 = to;
            return this;
        }

        public Builder transform(double duration, int x0, int x1, int y0, int y1, int dx, int dy) {
            addScale(duration, x0, x1, y0, y1);
            Step s = steps.get(steps.size() - 1);
            s.moveX = dx;
            s.moveY = dy;
            return this;
        }

        public Builder pause(double duration) { add(duration); return this; }

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            // The other binding is cleared so target uses the one just given.
            this.viewBuilder = null;
            return this;
        }

        public Builder setViewBuilder(Context context, ViewBuilders.Builder viewBuilder) {
            this.context = context;
            this.viewBuilder = viewBuilder;
            this.view = null;
            return this;
        }

        @Override
        public void load(Context context, ViewBuilders.Builder viewBuilder) {
            setViewBuilder(context, viewBuilder);
        }

        @Override
        public void run() {
            // Starts with no extra delay and no listener.
            start(0, null);
        }

        /** delay in seconds, added to the start delay. */
        public Builder start(double delay, final Listener listener) {
            // The first playStep call runs inside play and reads startDelay there, so restoring it
            // right after affects only later starts. For example, setStartDelay(0.2) with
            // start(0.3, l) waits 0.5 s, and startDelay goes back to 0.2.
            double baseDelay = startDelay;
            startDelay += delay;
            play(target(), listener == null ? null : new Runnable() {
                @Override
                public void run() {
                    listener.onFinished();
                }
            });
            startDelay = baseDelay;
            return this;
        }
    }
}
