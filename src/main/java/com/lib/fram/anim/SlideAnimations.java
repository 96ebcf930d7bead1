/*
 * Builds slide, drift and fade transitions as lists of AnimationChain steps. The static factories
 * create one SlideAnimations the first time they run and use it only to call its private create,
 * returning a new SlideAnimation tagged with kind 0, 1 or 2. Each effect method reads the timing
 * fields and fillAfter when it is called, builds its chain and stores it in the inherited chain
 * field, replacing any earlier chain, so setters belong before the effect method. Several effect
 * methods build identical chains under different names or with a negated argument.
 */
package com.lib.fram.anim;

/**
 * SlideAnimations — Factory for slide-in/slide-out transition effects.
 */
public class SlideAnimations {

    /**
     * Reused after the first factory call; it holds no state, and each factory call returns a new
     * SlideAnimation.
     */
    private static SlideAnimations instance;

    private SlideAnimations() {}

    private SlideAnimation create(int eventType) {
        return new SlideAnimation(eventType);
    }

    /** Create SlideAnimation of kind 2 */
    public static SlideAnimation forTwo() {
        if (instance == null) instance = new SlideAnimations();
        return instance.create(2);
    }

    /** Create SlideAnimation of kind 1 */
    public static SlideAnimation forOne() {
        if (instance == null) instance = new SlideAnimations();
        return instance.create(1);
    }

    /** Create SlideAnimation of kind 0, the one ViewBuilders and the app use */
    public static SlideAnimation create() {
        return forZero();
    }

    /** Create SlideAnimation of kind 0 */
    public static SlideAnimation forZero() {
        if (instance == null) instance = new SlideAnimations();
        return instance.create(0);
    }

    /**
     * SlideAnimation — Fluent builder for slide effects.
     */
    public static class SlideAnimation extends Animation2 {

        /**
         * Hold and second duration default to 0, unlike the shake and spin builders. Pause steps
         * and the trailing fades in slideWithFade, slideShake and similar methods therefore take
         * no time until setPause, setSecond or setAllTiming is called first.
         */
        public SlideAnimation(int eventType) {
            super(eventType);
            duration = 0.3;
            holdTime = 0.0;
            secondDuration = 0.0;
            startDelay = 0.0;
        }

        /**
         * Without an effect method the hint slide plays: across by 50 and back, holding after
         * each move.
         */
        @Override
        protected AnimationChain.Builder defaultChain() {
            // The size changes through zero-length scale steps, so it jumps at the start and at
            // the end rather than animating. Both scales default to 100, which means no resize.
            return AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(0.0, startScale, startScale, startScale, startScale)
                .moveXBy(duration, 50)
                .pause(holdTime)
                .moveXBy(duration, -50)
                .scale(0.0, endScale, endScale, endScale, endScale)
                .pause(secondDuration);
        }

        /**
         * Whole percentages read only by defaultChain. The setters multiply the factor by 100 and
         * truncate, so 1.5 gives 150 and 0.333 gives 33.
         */
        private int startScale = 100, endScale = 100;

        /** Size while sliding and at the end, 1.0 being the normal size. */
        public SlideAnimation setStartScale(double scale) { startScale = (int) (scale * 100); return this; }
        public SlideAnimation setEndScale(double scale) { endScale = (int) (scale * 100); return this; }

        /** Slides forward (right) by the offset, then holds. */
        public SlideAnimation slideForward(int offset) { return slideSimple(offset); }

        /** Slides back (left) by the distance, then holds. */
        public SlideAnimation slideBackward(int dist) { return slideBack(dist); }

        // ---- Slide Effects ----

        public SlideAnimation slideAndReturn(int offset) {
            // Three moves run one after another, each lasting duration: right by offset while
            // fading in, down by offset, then left by offset. With offset 40 the path is (0,0) to
            // (40,0) to (40,40) to (0,40), so X returns to the start but Y does not.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, offset, 0, 100)
                .moveYBy(duration, offset)
                .moveXBy(duration, -offset)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        public SlideAnimation slideBackAndForth(int offset) {
            // The two moves cancel, so the view ends where it began. The final pause uses
            // secondDuration, which is 0 by default.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXBy(duration, offset)
                .pause(holdTime)
                .moveXBy(duration, -offset)
                .pause(secondDuration);
            return this;
        }

        public SlideAnimation slideWithFade(int offset) {
            // slideFade takes dx, then dy, as its use in slideWithDelayAlt shows. This call
            // therefore moves diagonally by (offset, -offset); with 30, that is right 30 and up
            // 30.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .slideFade(duration, offset, -offset, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        public SlideAnimation slideOnce(int offset) {
            // Moves by -offset, so slideOnce(n) builds the same chain as slideTo(-n).
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYBy(duration, -offset)
                .pause(holdTime);
            return this;
        }

        /**
         * The distance is negated.
         */
        public SlideAnimation slideRelative(int distance, int startAlpha, int endAlpha) {
            // slideRelative(d, a, b) builds the same chain as slideSequence(-d, a, b).
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYFade(duration, -distance, startAlpha, endAlpha)
                .pause(holdTime);
            return this;
        }

        public SlideAnimation slideNegative(int offset) {
            // The two steps each last duration and run one after the other, so the whole chain
            // lasts 2 × duration + hold, which is 0.6 with the defaults.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYBy(duration, -offset)
                .shiftBy(duration, -offset, 0)
                .pause(holdTime);
            return this;
        }

        /**
         * driftFade gets -distance then distance, the mirror of slideShake.
         */
        public SlideAnimation slideWithFadeOut(int distance) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .driftFade(duration, -distance, distance, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        public SlideAnimation slideLinear(int dx, int dy) {
            // A single move with no pause or fade step; it is the only chain here with nothing
            // after the move.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveBy(duration, dx, dy);
            return this;
        }

        public SlideAnimation slideLinearFade(int dx, int dy) {
            // Fill-after is always on here, whatever setFlag stored. holdTime serves as the length
            // of the fade-out, and the 0 to 0 fade then keeps the view hidden for secondDuration.
            // For example, setTiming(0.3, 0.5) gives a 0.3 move and a 0.5 fade.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .moveBy(duration, dx, dy)
                .fade(holdTime, 100, 0)
                .fade(secondDuration, 0, 0);
            return this;
        }

        public SlideAnimation enableFlag() { fillAfter = true; return this; }
        public SlideAnimation setFlag(boolean val) { fillAfter = val; return this; }
        /**
         * setTiming and setDurationAndPause store the same two fields; setAllTiming also sets
         * secondDuration.
         */
        public SlideAnimation setTiming(double dur, double pause) { duration = dur; holdTime = pause; return this; }
        public SlideAnimation setStart(double delay) { startDelay = delay; return this; }
        public SlideAnimation setSecond(double secondDur) { secondDuration = secondDur; return this; }
        public SlideAnimation setDuration(double dur) { duration = dur; return this; }
        public SlideAnimation setDurationAndPause(double dur, double pause) { duration = dur; holdTime = pause; return this; }
        public SlideAnimation setAllTiming(double dur, double pause, double secondDur) { duration = dur; holdTime = pause; secondDuration = secondDur; return this; }
        public SlideAnimation setPause(double pauseDur) { holdTime = pauseDur; return this; }

        /** Move by 100 vertically while fading out */
        public SlideAnimation slideOutDown() {
            // The slideOut methods start at full alpha, end hidden and have no pause.
            // slideNegativeDrop(100) builds the same chain as slideOutLeft().
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYFade(duration, 100, 100, 0);
            return this;
        }

        /** Move by -100 horizontally while fading out */
        public SlideAnimation slideOutLeft() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, -100, 100, 0);
            return this;
        }

        /** Move by 100 horizontally while fading out */
        public SlideAnimation slideOutRight() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, 100, 100, 0);
            return this;
        }

        /** Move by -100 vertically while fading out */
        public SlideAnimation slideOutUp() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYFade(duration, -100, 100, 0);
            return this;
        }

        /** Slide by an offset, then hold */
        public SlideAnimation slideTo(int offset) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYBy(duration, offset)
                .pause(holdTime);
            return this;
        }

        /** Slide with a fade range, then hold */
        public SlideAnimation slideSequence(int dy, int startAlpha, int endAlpha) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYFade(duration, dy, startAlpha, endAlpha)
                .pause(holdTime);
            return this;
        }

        /** Blend slides (startAlpha, endAlpha, dx) */
        public SlideAnimation slideBlend(int startAlpha, int endAlpha, int dx) {
            // The arguments go to shiftFade in the given order, alphas first and dx last, whereas
            // the moveXFade calls put the distance first.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .shiftFade(duration, startAlpha, endAlpha, dx);
            return this;
        }

        /** Drift in while fading in, hold, then fade out */
        public SlideAnimation slideShake(int dist) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .driftFade(duration, dist, -dist, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Slide by an amount while fading out */
        public SlideAnimation slideInAmount(int dist) {
            // Alpha goes from 100 to 0 with no pause after, so the view ends hidden, dist away
            // from its start.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYFade(duration, dist, 100, 0);
            return this;
        }

        /** Slide, then fade out */
        public SlideAnimation slideAndHold(int dist) {
            // There is no still hold: holdTime is the length of the fade-out that follows the
            // move.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveYBy(duration, dist)
                .fade(holdTime, 100, 0);
            return this;
        }

        /** Slide back by the distance, then hold */
        public SlideAnimation slideBack(int dist) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXBy(duration, -dist)
                .pause(holdTime);
            return this;
        }

        /** Slide with negative offset */
        public SlideAnimation slideNegativeRange(int dist, int startAlpha, int endAlpha) {
            // slideNegativeRange(d, a, b) builds the same chain as slideRelativeTiming(-d, a, b).
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, -dist, startAlpha, endAlpha)
                .pause(holdTime);
            return this;
        }

        /** Slide negative with fade */
        public SlideAnimation slideNegativeFade(int dist) {
            // slideNegativeFade(d) builds the same chain as slideFadeOut(-d).
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, -dist, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Slide negative while fading out */
        public SlideAnimation slideNegativeDrop(int dist) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, -dist, 100, 0);
            return this;
        }

        /** Slide negative wobble */
        public SlideAnimation slideNegativeWobble(int dist) {
            // slideWithDelay(dist, 0) builds exactly this chain.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .slideFade(duration, -dist, dist, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Slide from a given alpha to full, hold, then fade back to it */
        public SlideAnimation slideWithDelay(int dist, int startAlpha) {
            // For example, 30 fades from 30 to 100, holds, then fades back to 30.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .slideFade(duration, -dist, dist, startAlpha, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, startAlpha);
            return this;
        }

        /** Slide by dx, dy from a given alpha to full, hold, then fade back to it */
        public SlideAnimation slideWithDelayAlt(int dx, int dy, int startAlpha) {
            // slideWithDelay(d, a) builds the same chain as slideWithDelayAlt(-d, d, a).
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .slideFade(duration, dx, dy, startAlpha, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, startAlpha);
            return this;
        }

        /** Set up instantly, fade in, hold, then fade out */
        public SlideAnimation slideReset(int scaleX, int scaleY) {
            // A zero-length transform applies both scales at once, before the fade-in. Its last
            // two values are 0.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .transform(0.0, scaleX, scaleX, scaleY, scaleY, 0, 0)
                .fade(duration, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Slide by an offset, then hold */
        public SlideAnimation slideSimple(int offset) {
            // slideForward also reaches this method; slideBack builds the same chain with -dist.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXBy(duration, offset)
                .pause(holdTime);
            return this;
        }

        /** Slide with a fade range, then hold */
        public SlideAnimation slideRelativeTiming(int dx, int startAlpha, int endAlpha) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, dx, startAlpha, endAlpha)
                .pause(holdTime);
            return this;
        }

        /** Slide in fading in, hold, then fade out */
        public SlideAnimation slideFadeOut(int dist) {
            // slideFadeIn builds this chain without the final fade-out.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, dist, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Slide with fade in effect */
        public SlideAnimation slideFadeIn(int dist) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXFade(duration, dist, 0, 100)
                .pause(holdTime);
            return this;
        }
    }
}
