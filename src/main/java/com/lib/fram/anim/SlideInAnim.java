package com.lib.fram.anim;

/**
 * Slides a view in from a side while it fades in: fromLeft(d) starts d dp to the left,
 * fromRight(d) d dp to the right, and both end where the view belongs.
 */
public class SlideInAnim extends Animation2 {
    private SlideInAnim() {
        super(0);
        duration = 0.3;
    }

    public static SlideInAnim create() {
        return new SlideInAnim();
    }

    public SlideInAnim setDuration(double seconds) {
        duration = seconds;
        return this;
    }

    public SlideInAnim fromLeft(int distance) {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-distance).moveXFade(duration, distance, 0, 100);
        return this;
    }

    public SlideInAnim fromRight(int distance) {
        return fromLeft(-distance);
    }
}
