package com.lib.fram.anim;

/**
 * Moves a view along a straight path: between(x0, y0, x1, y1) in dp moves it by the difference
 * of the two points, taking factor seconds, then brings it back.
 */
public class PathAnim extends Animation2 {
    private PathAnim() {
        super(0);
        duration = 0.5;
    }

    public static PathAnim create() {
        return new PathAnim();
    }

    public PathAnim setFactor(double seconds) {
        duration = seconds;
        return this;
    }

    public PathAnim between(int x0, int y0, int x1, int y1) {
        chain = AnimationChain.create().setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveBy(duration, x1 - x0, y1 - y0);
        return this;
    }
}
