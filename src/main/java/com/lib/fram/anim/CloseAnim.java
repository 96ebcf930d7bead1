package com.lib.fram.anim;

/**
 * Closes a view: it shrinks to nothing while fading out over the duration, and stays closed.
 */
public class CloseAnim extends Animation2 {
    private CloseAnim() {
        super(0);
        duration = 0.3;
    }

    public static CloseAnim create() {
        return new CloseAnim();
    }

    public CloseAnim setDuration(double seconds) {
        duration = seconds;
        return this;
    }

    @Override
    protected AnimationChain.Builder defaultChain() {
        return AnimationChain.create().setStartDelay(startDelay).setFillAfter(true)
                .moveFadeScale(duration, 0, 0, 100, 0, 100, 0);
    }
}
