/*
 * Holds the settings for one animation, with room for a second property animated alongside the
 * first: property name, target value, timing, repeat and interpolator, plus an optional path.
 * ObjectAnimationBuilder.start reads it through the getters, which turn seconds into milliseconds
 * and a dp target into pixels. The interpolator codes declared at the top are read by
 * ViewPropertyBuilder.setInterpolatorType, not by the config itself.
 */
package com.lib.fram.animator;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;

import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.DensityUtils;

public class AnimationConfig {

    // Interpolators
    public static final float INTERPOLATOR_LINEAR              = -7;
    /**
     * The codes are all negative. setInterpolatorType compares against them exactly and treats any
     * other float as a CycleInterpolator cycle count.
     */
    public static final float INTERPOLATOR_OVERSHOOT           = -8;
    public static final float INTERPOLATOR_ACCELERATE_DECELERATE = -1;
    public static final float INTERPOLATOR_ACCELERATE          = -2;
    public static final float INTERPOLATOR_ANTICIPATE          = -3;
    public static final float INTERPOLATOR_ANTICIPATE_OVERSHOOT= -4;
    public static final float INTERPOLATOR_BOUNCE              = -5;
    public static final float INTERPOLATOR_DECELERATE          = -6;

    protected ViewBuilders.Builder target;
    protected TimeInterpolator interpolator;
    protected TimeInterpolator secondInterpolator;
    protected String property;
    /**
     * The second* fields are used only when secondProperty is non-empty.
     * ObjectAnimationBuilder.start then builds a second animator from them and plays both
     * together.
     */
    protected String secondProperty;
    protected double duration;
    protected double startDelay;
    protected float targetValue;
    protected float secondTargetValue;
    protected int targetDp;
    protected int secondTargetDp;
    protected int repeatCount;
    protected int repeatMode;
    protected double secondDuration;
    protected double secondStartDelay;
    protected int secondRepeatCount;
    protected int secondRepeatMode;
    protected int step;
    /**
     * When set, start animates View.X and View.Y along this path, and property and targetValue are
     * ignored.
     */
    protected Path path;
    protected boolean forward;

    /**
     * Seconds become milliseconds by truncation. 1.5 gives 1500 ms, and 0.0009 gives 0.
     */
    protected long getDurationMillis() { return (long) (duration * 1000); }
    protected long getSecondDurationMillis() { return (long) (secondDuration * 1000); }
    public ViewBuilders.Builder getTarget() { return target; }
    public int getStep() { return step; }
    public Path getPath() { return path; }
    /**
     * A nonzero literal wins. Exactly 0 means the value comes from the dp field, converted to
     * pixels, instead, so 0 itself cannot be set as a literal.
     */
    public float getTargetValue(Context c) { return (targetValue != 0) ? targetValue : DensityUtils.getInstance(c).getDimen(targetDp); }
    public float getSecondTargetValue(Context c) { return (secondTargetValue != 0) ? secondTargetValue : DensityUtils.getInstance(c).getDimen(secondTargetDp); }
    public String getProperty() { return property; }
    public String getSecondProperty() { return secondProperty; }
    /**
     * Both branches yield repeatCount, so the value reaches the animator unchanged,
     * ValueAnimator.INFINITE included. The second-property version below behaves the same.
     */
    protected int getRepeatCountOrDefault() { return (repeatCount == ValueAnimator.INFINITE) ? ValueAnimator.INFINITE : repeatCount; }
    public int getRepeatCount() {  return repeatCount; }
    protected int getSecondRepeatCountOrDefault() { return (secondRepeatCount == ValueAnimator.INFINITE) ? ValueAnimator.INFINITE : secondRepeatCount; }
    /**
     * Every branch yields repeatMode itself, so RESTART, REVERSE and any other int pass through as
     * stored.
     */
    protected int getRepeatModeOrDefault() {
        return (repeatMode == ValueAnimator.RESTART) ? ValueAnimator.RESTART :
                (repeatMode == ValueAnimator.REVERSE) ? ValueAnimator.REVERSE : repeatMode;
    }
    public int getRepeatMode() {  return repeatMode; }
    protected int getSecondRepeatModeOrDefault() {
        return (secondRepeatMode == ValueAnimator.RESTART) ? ValueAnimator.RESTART :
                (secondRepeatMode == ValueAnimator.REVERSE) ? ValueAnimator.REVERSE : secondRepeatMode;
    }
    protected long getStartDelayMillis() { return (long) (startDelay * 1000); }
    protected long getSecondStartDelayMillis() { return (long) (secondStartDelay * 1000); }
    public TimeInterpolator getInterpolator() { return interpolator; }
    public TimeInterpolator getSecondInterpolator() { return secondInterpolator; }
    public boolean isForward() { return forward; }

}
