package com.lib.fram.anim;

/**
 * Slides a view out to a side by a distance in dp while it fades out; it stays out.
 */
public class SlideOutAnim extends Animation2 {
    private SlideOutAnim() {
        super(0);
        duration = 0.3;
    }

    public static SlideOutAnim create() {
        return new SlideOutAnim();
    }

    public SlideOutAnim setDuration(double seconds) {
        duration = seconds;
        return this;
    }

    public SlideOutAnim toLeft(int distance) {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(true)
                .moveXFade(duration, -distance, 100, 0);
        return this;
    }

    public SlideOutAnim toRight(int distance) {
        return toLeft(-distance);
    }
}
