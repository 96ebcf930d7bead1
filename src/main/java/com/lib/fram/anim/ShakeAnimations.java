/*
 * Builds shake and offset effects as lists of AnimationChain steps. The static factories create
 * one ShakeAnimations the first time they run and use it only to call its private create, so each
 * call returns a new ShakeAnimation tagged with kind 0, 1 or 2. Each effect method reads the
 * current timing fields, builds its chain at once and stores it in the inherited chain field,
 * replacing any earlier chain. A timing setter called afterwards does not change a chain already
 * built, so setters must come before the effect method. The play methods clear chain and set
 * repeats instead.
 */
package com.lib.fram.anim;

import com.lib.with.util.PercentCalculator;
import com.lib.with.util.RandomHelper;

/**
 * ShakeAnimations — Factory for shake/offset effects.
 */
public class ShakeAnimations {

    /**
     * Created on the first factory call and then reused; it holds no state, and every factory call
     * still returns a new ShakeAnimation.
     */
    private static ShakeAnimations instance;

    private ShakeAnimations() {}

    /**
     * Passes the kind straight to the ShakeAnimation constructor; the factories call it only with
     * 0, 1 or 2.
     */
    private ShakeAnimation create(int eventType) {
        return new ShakeAnimation(eventType);
    }

    /** Create ShakeAnimation of kind 2 */
    public static ShakeAnimation forTwo() {
        if (instance == null) instance = new ShakeAnimations();
        return instance.create(2);
    }

    /** Create ShakeAnimation of kind 1 */
    public static ShakeAnimation forOne() {
        if (instance == null) instance = new ShakeAnimations();
        return instance.create(1);
    }

    /** Create ShakeAnimation of kind 0 */
    public static ShakeAnimation create() {
        // Delegates to forZero, so both give the same kind-0 builder.
        return forZero();
    }

    /** Create ShakeAnimation of kind 0 */
    public static ShakeAnimation forZero() {
        if (instance == null) instance = new ShakeAnimations();
        return instance.create(0);
    }

    /**
     * ShakeAnimation — Fluent builder for shake/offset effects.
     */
    public static class ShakeAnimation extends Animation2 {

        /**
         * Defaults in seconds: 0.3 per move, 1.0 hold, 0.5 for the second move and no start delay.
         * Within this class secondDuration is read only by shakeAndReturn and shakeBounce.
         */
        public ShakeAnimation(int eventType) {
            super(eventType);
            duration = 0.3;
            holdTime = 1.0;
            secondDuration = 0.5;
            startDelay = 0.0;
        }

        /** Without an effect method: a short shake back to the origin. */
        @Override
        protected AnimationChain.Builder defaultChain() {
            // Each of the three moves takes a third of duration, so with the default 0.3 each
            // lasts 0.1. The moves -10, +20 and -10 sum to zero, so the view ends where it began
            // before the hold. Within this class this is the only place that reads fillAfter,
            // because every effect method below passes its own fill-after value.
            return AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(fillAfter)
                .moveXBy(duration / 3, -10).moveXBy(duration / 3, 20).moveXBy(duration / 3, -10)
                .pause(holdTime);
        }

        /** One short shake */
        public ShakeAnimation playShort() { chain = null; repeats = 1; return this; }

        /** Three short shakes */
        public ShakeAnimation playLong() { chain = null; repeats = 3; return this; }

        /** Shakes until stopLoop() */
        public ShakeAnimation playLoop() { chain = null; repeats = -1; return this; }

        // ---- Shake Effects ----

        public ShakeAnimation shakeHorizontal(int start, int end) {
            // The view starts at (-start, -end) and moves by (start, end) while alpha goes from 0
            // to 100, so it ends at the origin fully shown. For example, start 20 and end 10 begin
            // at (-20, -10), because start is the X distance and end the Y distance.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAt(-start, -end)
                .moveFade(duration, start, end, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeVertical(int start, int end) {
            // Same start point and move as shakeHorizontal, but it uses moveFadeScale, which takes
            // a second 0 to 100 pair.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAt(-start, -end)
                .moveFadeScale(duration, start, end, 0, 100, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeDefault(int direction) {
            // Direction 0 brings the view in from the left through shakeBackwardFull. Every other
            // value, negatives included, uses shakeForward, which comes in from the right.
            if (direction == 0) {
                return shakeBackwardFull();
            } else {
                return shakeForward();
            }
        }

        public ShakeAnimation shakeBackward() {
            // Fixed vertical distance of 100: the view starts at Y -100 and reaches the origin
            // while fading in. shakeBackwardAmount(100) builds the same chain.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(-100)
                .moveYFade(duration, 100, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeBackwardAmount(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(-amount)
                .moveYFade(duration, amount, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeForward() {
            // Fixed distance of 100 from the right; shakeForwardAmount(100) builds the same chain.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(100)
                .moveXFade(duration, -100, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeForwardAmount(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(amount)
                .moveXFade(duration, -amount, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeWithRatio(int amount, double ratio) {
            // The view starts at X = amount and first stays at full alpha for ratio seconds (a 100
            // to 100 fade). It then moves to the origin while fading out to 0, with no hold after.
            // For example, ratio 0.5 with the defaults gives 0.5 still, then 0.3 moving.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(amount)
                .fade(ratio, 100, 100)
                .moveXFade(duration, -amount, 100, 0);
            return this;
        }

        public ShakeAnimation shakeAndReturn(int amount) {
            // The view comes in from amount to the origin, holds, then goes back out to amount
            // over secondDuration, where fill-after keeps it. The defaults give 0.3 + 1.0 + 0.5 =
            // 1.8.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(amount)
                .moveXBy(duration, -amount)
                .pause(holdTime)
                .moveXBy(secondDuration, amount);
            return this;
        }

        public ShakeAnimation shakeBackwardFull() {
            // Mirror of shakeForward: the view starts at X -100 and moves right by 100.
            // shakeBackwardReverse(100) builds the same chain.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-100)
                .moveXFade(duration, 100, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeBackwardReverse(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-amount)
                .moveXFade(duration, amount, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeForwardOffset() {
            // The view starts at Y 100 and rises to the origin; shakeForwardOffsetAmount(100) is
            // the same.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(100)
                .moveYFade(duration, -100, 0, 100)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeForwardOffsetAmount(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(amount)
                .moveYFade(duration, -amount, 0, 100)
                .pause(holdTime);
            return this;
        }

        /**
         * The random steps are fixed once, when this method runs; calling it again gives a new
         * sequence. Every step adds amount to Y, so after 18 steps Y has moved 18 × amount past
         * the origin, e.g. 90 for amount 5. With defaults the moves and hold take 19 × 0.3 + 1.0 =
         * 6.7.
         */
        public ShakeAnimation shakeRandomly(int amount) {
            // Only the first step fades in; the 18 moveBy steps keep full alpha. Each step's X
            // value comes from its own randomOffset call, made while this expression is built. The
            // X drift is therefore the sum of 18 independent signed percentages of amount, and
            // nothing pulls it back to zero.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(-amount)
                .moveYFade(duration, amount, 0, 100)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .moveBy(duration, randomOffset(amount, true), amount)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeOnce(int amount) {
            // Fill-after is passed as false here whatever setFlag stored, unlike every other shake
            // effect. The view moves from Y -amount to the origin.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(false)
                .startAtY(-amount)
                .moveYBy(duration, amount)
                .pause(holdTime);
            return this;
        }

        public ShakeAnimation shakeRange(int start, int end) {
            // end is a distance, not a position: the view starts at Y start and ends at start +
            // end. For example, start 20 and end 30 end at 50, while start -50 and end 50 end at
            // the origin.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(start)
                .moveYBy(duration, end)
                .pause(holdTime);
            return this;
        }

        /** Start offset, then move back to the origin */
        public ShakeAnimation shakeReturn(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(amount)
                .moveXBy(duration, -amount)
                .pause(holdTime);
            return this;
        }

        /** Start at an offset, then move by the negated end value */
        public ShakeAnimation shakeNegative(int start, int end) {
            // The view ends at start - end. For example, start 40 and end 40 return to the origin,
            // while start 0 and end 25 end at -25.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtY(start)
                .moveYBy(duration, -end)
                .pause(holdTime);
            return this;
        }

        /** Move in from a negative offset, hold, then move on by the same amount */
        public ShakeAnimation shakeBounce(int amount) {
            // With amount 30 the view goes from -30 to 0, holds, then goes from 0 to 30, ending as
            // far right as it started left.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-amount)
                .moveXBy(duration, amount)
                .pause(holdTime)
                .moveXBy(secondDuration, amount);
            return this;
        }

        /** Wait fully visible, then move in from a negative offset */
        public ShakeAnimation shakeSimpleRatio(int amount, double pauseDur) {
            // The view stays at full alpha at X -amount for pauseDur before the move starts.
            // Unlike shakeWithRatio, the move itself does not fade.
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-amount)
                .fade(pauseDur, 100, 100)
                .moveXBy(duration, amount)
                .pause(holdTime);
            return this;
        }

        /** Move in from a negative offset, then hold */
        public ShakeAnimation shakeSimple(int amount) {
            chain = AnimationChain.create()
                .setStartDelay(startDelay).setFillAfter(true)
                .startAtX(-amount)
                .moveXBy(duration, amount)
                .pause(holdTime);
            return this;
        }

        /**
         * Within this class fillAfter is read only by defaultChain, so these two change only the
         * default shake.
         */
        public ShakeAnimation enableFlag() { fillAfter = true; return this; }
        public ShakeAnimation setFlag(boolean val) { fillAfter = val; return this; }
        /**
         * setTiming and setDurationAndPause do the same thing, as do setTimingFull and
         * setAllTiming, and setPause and setPauseValue. Each one only stores values, so it must
         * come before the effect method to affect that method's chain.
         */
        public ShakeAnimation setTiming(double dur, double pause) { duration = dur; holdTime = pause; return this; }
        public ShakeAnimation setTimingFull(double dur, double pause, double secondDur) { duration = dur; holdTime = pause; secondDuration = secondDur; return this; }
        public ShakeAnimation setStart(double startTime) { startDelay = startTime; return this; }
        public ShakeAnimation setSecond(double secondDur) { secondDuration = secondDur; return this; }
        public ShakeAnimation setDuration(double dur) { duration = dur; return this; }
        public ShakeAnimation setDurationAndPause(double dur, double pauseDur) { duration = dur; holdTime = pauseDur; return this; }
        public ShakeAnimation setAllTiming(double dur, double pause, double secondDur) { duration = dur; holdTime = pause; secondDuration = secondDur; return this; }
        public ShakeAnimation setPause(double pauseDur) { holdTime = pauseDur; return this; }
        public ShakeAnimation setPauseValue(double val) { holdTime = val; return this; }
        /**
         * A zero hold makes every pause(holdTime) step in a chain built afterwards last no time.
         */
        public ShakeAnimation clearPause() { holdTime = 0.0; return this; }

        /**
         * Called once per step while the chain is built. range * 10 is the percentage of amount
         * asked for, so a range of 2 asks for 20 percent.
         */
        private int randomOffset(int amount, boolean randomSign) {
            // Random percentage of amount; the sign is flipped at random when randomSign is set
            int range = RandomHelper.getInstance().nextInt(1, 3);
            int offset = PercentCalculator.getInstance().percentOf(amount, range * 10);
            // The only caller, shakeRandomly, always passes true, so any offset may be negated.
            if (randomSign && RandomHelper.getInstance().chance(2)) return -offset;
            return offset;
        }
    }
}
