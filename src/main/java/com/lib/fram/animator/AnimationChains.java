/*
 * Builds timed animation chains for one view. Each builder method appends scale or move items to
 * the inherited list with rising step numbers. runCurrent or delayAndRun then resets those numbers
 * from list order and hands the list to runSequence. runSequence starts every step-0 item on its
 * target, waits for the last one started to end, then recurses on the rest, so the steps play one
 * after another. Collapse, expand and move durations come from ChainBase fields, and an optional
 * IndexListener receives the builder's index when no steps are left.
 */
package com.lib.fram.animator;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.util.GeometryFactory;
import com.lib.with.util.PercentCalculator;
import com.lib.with.util.Timers;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class AnimationChains {

    private AnimationChains() {
    }

    /**
     * The index stays 0, the int default, so a listener set on this chain receives 0 when it ends.
     */
    public static ChainBuilder forView(ViewBuilders.Builder builder) {
        return new ChainBuilder(builder);
    }

    /**
     * startIndex is the value handed to the IndexListener when this chain finishes; nothing else
     * reads it.
     */
    public static ChainBuilder forViewAt(ViewBuilders.Builder builder, int startIndex) {
        return new ChainBuilder(builder, startIndex);
    }

    public static class ChainBuilder extends ChainBase {

        /**
         * Null unless setListener is called; notifyListener checks for null before calling it.
         */
        ChainBuilder.IndexListener listener;
        int index;

        private ChainBuilder(ViewBuilders.Builder view) {
            super(view);
        }

        private ChainBuilder(ViewBuilders.Builder view, int startIndex) {
            super(view);
            index = startIndex;
        }

        private void notifyListener(int index) {
            if (listener != null) {
                listener.onIndex(index);
            }
        }

        /**
         * Runs every item whose step number is 0, lowers the step number of the rest by one, and
         * repeats with the rest once the last started item ends. decrementStep changes the items
         * themselves, so the builder's own list holds the lowered numbers afterwards. When a pass
         * finds nothing at step 0, including with an empty list, the listener receives index and
         * the chain ends.
         */
        private ChainBuilder runSequence(ArrayList<ItemFactory.AnimatorItem> itemList) {
            if (itemList == null) {
                return this;
            }

            ArrayList<ItemFactory.AnimatorItem> toRun = new ArrayList<>();
            ArrayList<ItemFactory.AnimatorItem> remaining = new ArrayList<>();
            int counter = 0;

            // Items at step 0 start now; the others move one step closer
            for (int i = 0; i < itemList.size(); i++) {
                int step = itemList.get(i).getStep();
                if (step == 0) {
                    toRun.add(itemList.get(i));
                } else {
                    remaining.add(itemList.get(i).decrementStep());
                }
            }

            if (toRun.size() > 0) {
                for (; counter < toRun.size(); counter++) {
                    if (toRun.get(counter).getTarget() != null) {
                        // position is a copy of counter because the listener below can only
                        // capture an effectively final value, and counter keeps changing as the
                        // loop goes on.
                        int position = counter;
                        toRun.get(counter).getTarget().attachAnimatorB(toRun.get(counter), new ViewBuilders.Builder.AnimEndListener() {
                            @Override
                            public void onEnd() {
                                // Items made by newForward, or given setForward(true), carry the
                                // forward flag, so they call clearMain on their target when they
                                // end.
                                if (toRun.get(position).isForward()) {
                                    toRun.get(position).getTarget().clearMain();
                                }
                                // The last started item goes on with the remaining steps
                                if (position == toRun.size() - 1) {
                                    runSequence(remaining);
                                }
                            }
                        });
                    }
                }
            } else {
                // This is how a chain ends: the final recursion receives an empty remaining list,
                // so this pass finds nothing at step 0.
                notifyListener(index);
            }

            return this;
        }

        /**
         * Reference distances that the moveVeryFarTo to moveVeryCloseTo methods pass as the first
         * argument of GeometryFactory.quotient; the "far" variants use the larger constants.
         */
        private static final double VERY_FAR_DISTANCE = 20000.0;
        private static final double FAR_DISTANCE = 10000.0;
        private static final double MID_DISTANCE = 5000.0;
        private static final double NEAR_DISTANCE = 4000.0;
        private static final double CLOSE_DISTANCE = 3000.0;
        private static final double VERY_CLOSE_DISTANCE = 2000.0;

        /**
         * Measures the distance between the default points of this chain's view and the target. It
         * returns GeometryFactory.quotient of the given reference distance and that measurement,
         * and the move methods use the result as their duration.
         */
        private double durationFor(ViewBuilders.Builder target, double distance) {
            DrawPoint pointA = view.createDefaultPoint();
            DrawPoint pointB = target.createDefaultPoint();
            double pointDistance = GeometryFactory.getInstance().distance(
                    pointA.getX(),
                    pointA.getY(),
                    pointB.getX(),
                    pointB.getY()
            );
            return GeometryFactory.getInstance().quotient(distance, pointDistance);
        }

        /**
         * Only items added after this call get the new value, because addCollapse reads
         * collapseDuration at the moment it builds the item.
         */
        public void setCollapseDuration(double value) {
            collapseDuration = value;
        }

        /**
         * Earlier steps are cleared first, then collapse, move and expand go on successive steps.
         * The collapse lasts collapseDuration, the move moveDuration and the expand
         * expandDuration, each 0.01 unless set.
         */
        public ChainBuilder collapseAndExpandTo(ViewBuilders.Builder target) {
            resetChain().collapse().moveToView(moveDuration, target).expand();
            return this;
        }

        /**
         * Same sequence as collapseAndExpandTo, but the move goes to the target's default point
         * shifted by offsetX and offsetY.
         */
        public ChainBuilder collapseAndExpandToOffset(ViewBuilders.Builder target, int offsetX, int offsetY) {
            resetChain().collapse().moveToViewOffset(moveDuration, target,offsetX,offsetY).expand();
            return this;
        }

        /**
         * Unlike moveToView, the duration is derived by durationFor from VERY_FAR_DISTANCE and the
         * distance between the two views. The five methods below differ only in the constant they
         * pass.
         */
        public ChainBuilder moveVeryFarTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, VERY_FAR_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveFarTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, FAR_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveMidTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, MID_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveNearTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, NEAR_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveCloseTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, CLOSE_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveVeryCloseTo(ViewBuilders.Builder target) {
            addMoveToView(durationFor(target, VERY_CLOSE_DISTANCE), target);
            return this;
        }

        public ChainBuilder moveToPoint(double duration, DrawPoint point) {
            addMoveToPoint(duration, point);
            return this;
        }

        /**
         * Each of the four offset calls receives the negated outsetAmount; addMoveToPoint then
         * reads only the X and Y of the result.
         */
        public ChainBuilder moveToPointOutset(double duration, DrawPoint point, int outsetAmount) {
            DrawPoint outset = point.copy();
            addMoveToPoint(duration, outset.offsetLeft(-outsetAmount).offsetTop(-outsetAmount).offsetRight(-outsetAmount).offsetBottom(-outsetAmount));
            return this;
        }

        public ChainBuilder moveToView(double duration, ViewBuilders.Builder target) {
            addMoveToView(duration, target);
            return this;
        }

        public ChainBuilder moveToViewOffset(double duration, ViewBuilders.Builder target, int offsetX, int offsetY) {
            addMoveToViewOffset(duration, target, offsetX, offsetY);
            return this;
        }

        public ChainBuilder moveToViewCenter(double duration, ViewBuilders.Builder target) {
            addMoveToViewCenter(duration, target);
            return this;
        }

        /**
         * Five scale steps: overshoot to 1.1, dip to 0.92, rise to 1.05, dip to 0.98, then back to
         * 1. The later steps take their durations from percentOf with 80, 40, 20 and 0 percent of
         * duration.
         */
        public ChainBuilder bounce(double duration) {
            addScale(duration, 1.1f, 1.1f);
            addScale(PercentCalculator.getInstance().percentOf(duration, 80.0), 0.92f, 0.92f);
            addScale(PercentCalculator.getInstance().percentOf(duration, 40.0), 1.05f, 1.05f);
            addScale(PercentCalculator.getInstance().percentOf(duration, 20.0), 0.98f, 0.98f);
            addScale(PercentCalculator.getInstance().percentOf(duration, 0.0), 1f, 1f);
            return this;
        }

        /**
         * Clears the items and sets the step counter back to 0, so steps added afterwards start
         * again from 0.
         */
        public ChainBuilder resetChain() {
            reset();
            return this;
        }

        /**
         * runSequence calls the listener when a pass finds no item left at step 0.
         */
        public ChainBuilder setListener(ChainBuilder.IndexListener indexListener) {
            listener = indexListener;
            return this;
        }

        public ChainBuilder runCurrent() {
            // Step numbers count down as the chain runs, so set them again from the list order.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setStep(i);
            }
            runSequence(items);
            return this;
        }

        /**
         * The step reset and the run both happen inside the timer callback, so items added before
         * the timeout fires are part of the run.
         */
        public ChainBuilder delayAndRun(double timeoutSeconds) {
            Timers.oneShotSeconds(timeoutSeconds)
                    .start(new Timers.OneShotTimer.OneShotListener() {
                        @Override
                        public void onTimeout() {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setStep(i);
                            }
                            runSequence(items);
                        }
                    });
            return this;
        }

        /**
         * Like setCollapseDuration, this affects only expand items added after the call.
         */
        public void setExpandDuration(double value) {
            expandDuration = value;
        }

        /**
         * moveDuration has no setter here and collapseAndExpandTo reads it, so it stays 0.01
         * unless the public ChainBase field is assigned.
         */
        public double getMoveDuration() {
            return moveDuration;
        }

        public interface IndexListener {
            void onIndex(int index);
        }

        public ChainBuilder addScaleUniform(double duration, float scale) {
            addScale(duration, scale, scale);
            return this;
        }

        public ChainBuilder collapse() {
            addCollapse();
            return this;
        }

        /**
         * Unlike collapse, which uses collapseDuration, this takes its duration as an argument.
         */
        public ChainBuilder addCollapseAt(double duration) {
            addScale(duration, 0.0f, 0.0f);
            return this;
        }

        /**
         * Uses expandDuration, which setExpandDuration sets.
         */
        public ChainBuilder expand() {
            addExpand();
            return this;
        }

        public ChainBuilder addExpandAt(double duration) {
            addScale(duration, 1.0f, 1.0f);
            return this;
        }

        /**
         * The durations 0.1 and 0.2 are fixed and ignore the chain's collapse, expand and move
         * durations.
         */
        public ChainBuilder bounceStep() {
            addScale(0.1, 0.9f, 0.9f);
            addScale(0.2, 1.0f, 1.0f);
            return this;
        }

        /**
         * A single scale to 1.2 with no step back to 1; addOvershootSettle adds that return.
         */
        public ChainBuilder addOvershoot(double duration) {
            addScale(duration, 1.2f, 1.2f);
            return this;
        }

        /**
         * The return to 1.0 lasts 60 percent of duration, as computed by percentOf, and runs on
         * the following step.
         */
        public ChainBuilder addOvershootSettle(double duration) {
            addScale(duration, 1.2f, 1.2f);
            addScale(PercentCalculator.getInstance().percentOf(duration, 60.0), 1.0f, 1.0f);
            return this;
        }
    }
}
