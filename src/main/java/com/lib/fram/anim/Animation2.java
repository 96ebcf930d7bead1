package com.lib.fram.anim;

/**
 * Base of the Shake, Slide and Spin animation builders: the timing fields their effect methods
 * read (seconds) and the setters the app's chains call.
 */
public class Animation2 extends ViewAnimation {
    protected double duration;
    protected double secondDuration;
    protected double holdTime;
    protected double startDelay;
    protected double delay;
    protected boolean fillAfter;

    public Animation2(int eventType) {
        super(eventType);
    }

    public Animation2 withDelay(double seconds) { startDelay = seconds; return this; }
    public Animation2 withDuration(double seconds) { duration = seconds; return this; }

    /** Main step, hold and second step, in seconds. */
    public Animation2 withTimes(double dur, double hold, double second) {
        duration = dur;
        holdTime = hold;
        secondDuration = second;
        return this;
    }

    /** Plays the chain this many times; a negative count loops until stopLoop(). */
    public Animation2 repeat(int times) { repeats = times; return this; }

    public Animation2 build() { return this; }
    public Animation2 buildSingle() { return this; }

    /** Hides the view at once and keeps it hidden. */
    public Animation2 hide() {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true).fade(0.0, 100, 0);
        return this;
    }

    /** Shows the view at once. */
    public Animation2 show() {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true).fade(0.0, 0, 100);
        return this;
    }

    public Animation2 fadeIn() {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true).fade(duration, 0, 100);
        return this;
    }

    public Animation2 fadeOut() {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true).fade(duration, 100, 0);
        return this;
    }
}
