/*
 * Builds rotation, scale, fade and small-move effects as lists of AnimationChain steps. The static
 * factories create one SpinAnimations the first time they run and use it only for its private
 * create, returning a new SpinAnimation tagged with kind 0, 1 or 2. createReverse and chain() also
 * set the reverse or growIn flag that defaultChain reads. Each effect method builds its chain at
 * once from the current timing fields and fillAfter and stores it in the inherited chain field,
 * replacing any earlier chain, so setters must be called first. jitter also overwrites duration
 * itself.
 */
package com.lib.fram.anim;

/**
 * SpinAnimations — Factory for spin, scale, fade and shake effects.
 */
public class SpinAnimations {

    private static SpinAnimations instance;

    private SpinAnimations() {}

    private SpinAnimation create(int eventType) {
        return new SpinAnimation(eventType);
    }

    /** Create SpinAnimation of kind 2 */
    public static SpinAnimation forTwo() {
        if (instance == null) instance = new SpinAnimations();
        return instance.create(2);
    }

    /** Create SpinAnimation of kind 1 */
    public static SpinAnimation forOne() {
        if (instance == null) instance = new SpinAnimations();
        return instance.create(1);
    }

    /** Create SpinAnimation of kind 0 */
    public static SpinAnimation create() {
        return forZero();
    }

    /** A spin that turns the other way */
    public static SpinAnimation createReverse() {
        // Kind 0 with reverse set. The flag is read only by defaultChain, so an effect method
        // called afterwards ignores it.
        SpinAnimation anim = forZero();
        anim.reverse = true;
        return anim;
    }

    /** One full turn */
    public static SpinAnimation single() {
        // Returns the same kind-0 builder as create().
        return forZero();
    }

    /** Grow in, hold, fade out */
    public static SpinAnimation chain() {
        // Uses kind 1, not 0, and sets growIn. defaultChain checks growIn first, so the rotation
        // and reverse are not used when it is set.
        SpinAnimation anim = forOne();
        anim.growIn = true;
        return anim;
    }

    /**
     * A plain kind-2 builder with neither flag set.
     */
    public static SpinAnimation builder() {
        return forTwo();
    }

    /** Create SpinAnimation of kind 0 */
    public static SpinAnimation forZero() {
        if (instance == null) instance = new SpinAnimations();
        return instance.create(0);
    }

    /**
     * SpinAnimation — Fluent builder for spin, scale, fade and shake effects.
     */
    public static class SpinAnimation extends Animation2 {

        /**
         * Defaults in seconds: 0.3 per step, 1.0 hold, 0.5 for the second step and no start delay.
         */
        public SpinAnimation(int eventType) {
            super(eventType);
            duration = 0.3;
            holdTime = 1.0;
            secondDuration = 0.5;
            startDelay = 0.0;
        }

        /**
         * Package-private flags set by the factories and read only in defaultChain.
         */
        boolean reverse;
        boolean growIn;

        /**
         * Without an effect method: one full turn (the other way for createReverse) then the
         * hold, or for chain() a grow from nothing, the hold and a fade out.
         */
        @Override
        protected AnimationChain.Builder defaultChain() {
            if (growIn) {
                return AnimationChain.create()
                    .setStartDelay(startDelay).setFillAfter(fillAfter)
                    .scale(duration, 0, 100, 0, 100)
                    .pause(holdTime)
                    .fade(secondDuration, 100, 0);
            }
            // With the defaults this is a 0.3 turn through 360 degrees, or -360 when reversed,
            // then a 1.0 hold.
            return AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .rotate(duration, 0.0F, reverse ? -360 : 360)
                .pause(holdTime);
        }

        /** Turn time and hold, in seconds */
        public SpinAnimation range(double dur, double pause) { duration = dur; holdTime = pause; return this; }

        /** Squash vertically to 98% and back */
        public SpinAnimation squash() {
            // The view squashes over duration and comes back over secondDuration, with no hold:
            // 0.3 + 0.5 = 0.8 with the defaults.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 100, 100, 100, 98)
                .scale(secondDuration, 100, 100, 98, 100);
            return this;
        }

        /** Small fixed trembling moves, then a pause of four steps */
        public SpinAnimation tremble() {
            // The X moves -1, 1, 0, 1, 0, -1 and the Y moves -1, 2, -2, 2, -2, 1 each sum to zero,
            // so the view ends where it began. Timing uses duration only: the six moves take 8 ×
            // duration and the pause 4 × duration, which is 3.6 in all for 0.3. holdTime is not
            // read.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveBy(duration, -1, -1).moveBy(duration, 1, 2).moveBy(duration, 0, -2).moveBy(duration, 1, 2)
                .moveBy(duration * 2.0, 0, -2).moveBy(duration * 2.0, -1, 1)
                .pause(duration * 4.0);
            return this;
        }

        /** Swing sideways by the given distance to both sides and back */
        public SpinAnimation swing(int distance) {
            // The moves -d, +2d, -2d and +d sum to zero, and the two long moves take twice as
            // long. With the defaults the moves therefore take 6 × 0.3 = 1.8 before the 1.0 hold.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXBy(duration, -distance)
                .moveXBy(duration * 2.0, distance * 2)
                .moveXBy(duration * 2.0, -distance * 2)
                .moveXBy(duration, distance)
                .pause(holdTime);
            return this;
        }

        /** Flip effect; the first argument is not used */
        public SpinAnimation flipCard(int unused, int from, int to) {
            // A single flip step with no pause; from and to pass straight through.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .flip(duration, 0, 0, from, to);
            return this;
        }

        /**
         * fillAfter is read by defaultChain and by every effect method except fadeOutReversed,
         * which always passes true.
         */
        public SpinAnimation enableFlag() { fillAfter = true; return this; }

        public SpinAnimation setFlag(boolean val) { fillAfter = val; return this; }

        /**
         * setTiming, setDurationAndPause and range store the same two fields; setTimingFull and
         * setAllTiming are also the same.
         */
        public SpinAnimation setTiming(double dur, double pause) { duration = dur; holdTime = pause; return this; }

        public SpinAnimation setTimingFull(double dur, double pause, double secondDur) { duration = dur; holdTime = pause; secondDuration = secondDur; return this; }

        public SpinAnimation setStart(double startTime) { startDelay = startTime; return this; }

        public SpinAnimation setSecond(double secondDur) { secondDuration = secondDur; return this; }

        public SpinAnimation setDuration(double dur) { duration = dur; return this; }

        public SpinAnimation setDurationAndSecond(double dur, double secondDur) { duration = dur; secondDuration = secondDur; return this; }

        public SpinAnimation setDurationAndPause(double dur, double pauseDur) { duration = dur; holdTime = pauseDur; return this; }

        public SpinAnimation setAllTiming(double dur, double pause, double secondDur) { duration = dur; holdTime = pause; secondDuration = secondDur; return this; }

        public SpinAnimation setPause(double pauseDur) { holdTime = pauseDur; return this; }

        /** Fade in animation */
        public SpinAnimation fadeIn() {
            // fadeInPulse builds the same chain.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 0, 100)
                .pause(holdTime);
            return this;
        }

        /** Fade out animation */
        public SpinAnimation fadeOut() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 100, 0)
                .pause(holdTime);
            return this;
        }

        /** Immediate fade out (no pause) */
        public SpinAnimation fadeOutImmediate() {
            // fadeOutOnly builds the same chain; fadeOut adds a hold after it.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 100, 0);
            return this;
        }

        /** Fade out with fill-after always on */
        public SpinAnimation fadeOutReversed() {
            // The same steps as fadeOut, but fill-after is passed as true whatever setFlag stored.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .fade(duration, 100, 0)
                .pause(holdTime);
            return this;
        }

        /** Fade in, then hold */
        public SpinAnimation fadeInPulse() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 0, 100)
                .pause(holdTime);
            return this;
        }

        /** Pulse effect (in and out) */
        public SpinAnimation pulse() {
            // With the defaults: 0.3 to fade in, 1.0 hold, 0.5 to fade out.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 0, 100)
                .pause(holdTime)
                .fade(secondDuration, 100, 0);
            return this;
        }

        /** Jitter effect (fixed sequence of small movements) */
        public SpinAnimation jitter() {
            // The assignment stays in effect, so later effect methods on this builder also use
            // 0.01 unless setDuration is called again. The 30 steps take 0.3 in all, and their X
            // and Y moves each sum to zero, so the view ends at its start before the hold.
            duration = 0.01;
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveBy(duration, -4, 0).moveBy(duration, 0, -2).moveBy(duration, 2, 2).moveBy(duration, 1, 0).moveBy(duration, 0, 1)
                .moveBy(duration, 1, -2).moveBy(duration, 0, -1).moveBy(duration, 2, 0).moveBy(duration, 0, 1).moveBy(duration, -1, -1)
                .moveBy(duration, 1, 1).moveBy(duration, 0, -1).moveBy(duration, -1, 0).moveBy(duration, -1, 1).moveBy(duration, 1, 0)
                .moveBy(duration, 0, -1).moveBy(duration, -1, 1).moveBy(duration, -1, 1).moveBy(duration, 1, -1).moveBy(duration, -1, 1)
                .moveBy(duration, 1, -1).moveBy(duration, 0, 1).moveBy(duration, 0, 0).moveBy(duration, 1, 1).moveBy(duration, 0, 0)
                .moveBy(duration, 0, -1).moveBy(duration, 0, 1).moveBy(duration, -1, -1).moveBy(duration, 0, 1).moveBy(duration, 0, -1)
                .pause(holdTime);
            return this;
        }

        /** Shrink then grow effect */
        public SpinAnimation shrinkGrow() {
            // Timings are fixed at 0.01, 0.1 and 0.1, which is 0.21 in all, and ignore the timing
            // setters. shrinkGrowSmall is the same at 95.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scaleY(0.01, 100, 90)
                .scaleY(0.1, 90, 90)
                .scaleY(0.1, 90, 100);
            return this;
        }

        /** Shrink grow small effect (95%) */
        public SpinAnimation shrinkGrowSmall() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scaleY(0.01, 100, 95)
                .scaleY(0.1, 95, 95)
                .scaleY(0.1, 95, 100);
            return this;
        }

        /** Fade out only (no pause) */
        public SpinAnimation fadeOutOnly() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .fade(duration, 100, 0);
            return this;
        }

        /** Rotate to the given angle */
        public SpinAnimation spinClockwise(int degrees) {
            // Resets the inherited delay field, as spinForward does. This chain has no pause and
            // does not turn back.
            delay = 0;
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .rotate(duration, 0.0F, degrees);
            return this;
        }

        /** Spin back and forth */
        public SpinAnimation spinBack(int degrees) {
            // The view turns to -degrees over duration and back to 0 over secondDuration;
            // spinForward is the same in the positive direction.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .rotate(duration, 0.0F, -degrees)
                .rotate(secondDuration, -degrees, 0.0F)
                .pause(holdTime);
            return this;
        }

        /** Spin forward and back */
        public SpinAnimation spinForward(int degrees) {
            delay = 0;
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .rotate(duration, 0.0F, degrees)
                .rotate(secondDuration, degrees, 0.0F)
                .pause(holdTime);
            return this;
        }

        /** Scale up from zero */
        public SpinAnimation scaleUpFromZero() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 100)
                .pause(holdTime);
            return this;
        }

        /** Scale up from zero, then shift */
        public SpinAnimation scaleWithTranslate(int startAlpha, int endAlpha, int dx) {
            // Two steps, each lasting duration: the grow, then shiftFade. That is 0.6 in all with
            // the defaults, with no hold.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 100)
                .shiftFade(duration, startAlpha, endAlpha, dx);
            return this;
        }

        /** Scale bounce effect (up and back down) */
        public SpinAnimation scaleBounce() {
            // The view grows from 0 to full size, holds, then shrinks back to 0. The defaults give
            // 0.3 + 1.0 + 0.5 = 1.8.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 100)
                .pause(holdTime)
                .scale(secondDuration, 100, 0, 100, 0);
            return this;
        }

        /** Wiggle effect (scale variations) */
        public SpinAnimation wiggle() {
            // The first step grows X to 100 and Y to 120 percent; Y then settles to 100 and twice
            // goes up to 110 and back. holdTime sets the two still scaleY steps and the final
            // pause, so the defaults give 0.3 + 5 × 0.5 + 3 × 1.0 = 5.8.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 120)
                .scaleY(secondDuration, 120, 100)
                .scaleY(holdTime, 100, 100)
                .scaleY(secondDuration, 100, 110)
                .scaleY(secondDuration, 110, 100)
                .scaleY(holdTime, 100, 100)
                .scaleY(secondDuration, 100, 110)
                .scaleY(secondDuration, 110, 100)
                .pause(holdTime);
            return this;
        }

        /** Stretch effect (non-uniform scale) */
        public SpinAnimation stretch() {
            // The view grows to X 100 and Y 150 percent, and a scaleY step holds Y at 150 for
            // holdTime. Both then shrink to 0 over secondDuration. stretchLarge is the same with
            // 200.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 150)
                .scaleY(holdTime, 150, 150)
                .scale(secondDuration, 100, 0, 150, 0);
            return this;
        }

        /** Large stretch effect (200%) */
        public SpinAnimation stretchLarge() {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 0, 200)
                .scaleY(holdTime, 200, 200)
                .scale(secondDuration, 100, 0, 200, 0);
            return this;
        }

        /** Scale in from a tall vertical stretch */
        public SpinAnimation zoomOutFar() {
            // Y starts at 1000 percent, ten times the normal height, and settles to 100 while X
            // grows from 0.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 0, 100, 1000, 100)
                .pause(holdTime);
            return this;
        }

        /** Shrink to zero over the second duration */
        public SpinAnimation secondFade() {
            // Uses secondDuration, 0.5 by default, rather than duration.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(secondDuration, 100, 0, 100, 0);
            return this;
        }

        /** Shrink horizontally while stretching vertically */
        public SpinAnimation zoomFar() {
            // The view ends at zero width and ten times the normal height, and no step in this
            // chain scales it back.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .scale(duration, 100, 0, 100, 1000);
            return this;
        }
    }
}
