/*
 * Builds a step-by-step motion chain for one view, with moves expressed relative to an origin
 * point given at creation. Each add method appends one forward item with the next order value as
 * its step. start renumbers the steps from list order, and runItems runs the last step-0 item and
 * waits for it to end. continueAfter then clears the target if the item is forward and recurses on
 * the rest. When a pass finds nothing at step 0, finish resets started and calls the DoneCallback.
 * start does nothing until setCallback has set started.
 */
package com.lib.fram.animator;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.util.Timers;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class MotionChains {

    private MotionChains() {
    }

    public static MotionBuilder create(ViewBuilders.Builder view, DrawPoint startPoint) {
        return new MotionBuilder(view, startPoint);
    }

    public static class MotionBuilder {

        public ViewBuilders.Builder view;
        /**
         * Reference point that addOffsetBy and addMoveTowardView subtract from destinations to get
         * translation amounts.
         */
        DrawPoint origin;
        public ArrayList<ItemFactory.AnimatorItem> items;
        public int order;
        /**
         * Gate for start: setCallback sets it and finish clears it, so a second run needs another
         * setCallback call.
         */
        boolean started;
        DoneCallback callback;


        private MotionBuilder(ViewBuilders.Builder view, DrawPoint startPoint) {
            items = new ArrayList<>();
            this.view = view;
            origin = startPoint;
        }

        /**
         * Overwrites any target and step the item already had; order then points at the next step.
         */
        private void addItem(ItemFactory.AnimatorItem item) {
            item.setTarget(view).setStep(order++);
            items.add(item);
        }

        private void finish() {
            started = false;
            if (callback != null) {
                callback.onDone();
            }
        }

        private MotionBuilder runItems(ArrayList<ItemFactory.AnimatorItem> list) {
            if (list == null) {
                return this;
            }


            ArrayList<ItemFactory.AnimatorItem> rest = new ArrayList<>();

            ItemFactory.AnimatorItem current = null;


            // The last item at step 0 runs now; the others move one step closer
            for (int i = 0; i < list.size(); i++) {
                int step = list.get(i).getStep();
                if (step == 0) {
                    // If two items share step 0, the earlier one is dropped without running.
                    // addItem gives each item its own number, so this only happens when steps are
                    // set by hand.
                    current = list.get(i);

                } else {
                    rest.add(list.get(i).decrementStep());
                }

            }
            if (current == null) {
                finish();
                return this;
            }

            if (current.getTarget() != null) {
                MotionBuilder self = this;
                // References captured by the end listener: self is the builder and prev is the
                // item that just ran.
                ItemFactory.AnimatorItem prev = current;

                current.getTarget().attachAnimatorB(current, new ViewBuilders.Builder.AnimEndListener() {
                    @Override
                    public void onEnd() {
                        self.continueAfter(prev, rest);
                    }
                });
            }


            return this;
        }

        /**
         * Returns to minus from on each axis: from (100, 50) and to (160, 80) give (60, 30).
         */
        private DrawPoint offsetBetween(DrawPoint from, DrawPoint to) {
            return new DrawPoint(to.getX() - from.getX(), to.getY() - from.getY(), 1);
        }


        private void startNow() {
            start();
        }

        private void continueAfter(ItemFactory.AnimatorItem item, ArrayList<ItemFactory.AnimatorItem> rest) {
            if (item.isForward()) {
                item.getTarget().clearMain();
            }
            runItems(rest);
        }

        /**
         * Does not touch started or callback, so a callback that was set stays armed after
         * clearing.
         */
        public MotionBuilder clear() {
            order = 0;
            items.clear();
            return this;
        }

        public MotionBuilder setCallback(DoneCallback cb) {
            started = true;
            callback = cb;
            return this;
        }

        public MotionBuilder start() {
            if (started) {
                // Step numbers count down as the chain runs, so set them again from the list order.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setStep(i);
                }
                runItems(items);
            }
            return this;
        }

        /**
         * The started check happens when the timer fires, through startNow and start.
         */
        public MotionBuilder startDelayed(double delay) {
            Timers.oneShotSeconds(delay).start(() -> startNow());
            return this;
        }

        public MotionBuilder addOffsetBy(double duration, DrawPoint offset) {
            if (offset == null) {
                return this;
            }

            // The translation target is offset minus origin, not offset itself.
            addItem(ItemFactory.newForward().moveToPoint(duration, offsetBetween(origin, offset)));
            return this;
        }

        public MotionBuilder addMoveTowardView(double duration, ViewBuilders.Builder target) {
            if (target == null) {
                return this;
            }
            addItem(ItemFactory.newForward().moveToPoint(duration, offsetBetween(origin, target.createDefaultPoint())));
            return this;
        }

        public MotionBuilder addMoveToOrigin(double duration) {
            // A translation of 0, 0 undoes earlier moves.
            addItem(ItemFactory.newForward().moveToPoint(duration, new DrawPoint(0, 0, 1)));
            return this;
        }

        /**
         * Adds three steps. The first moves by the difference between the view's and the target's
         * default points over duration. The second scales back to 1 over secondDuration, and the
         * third moves to a no-argument DrawPoint over subDuration. Unlike the other moves, the
         * first uses the view's current point instead of origin.
         */
        public MotionBuilder addMoveSequence(double duration, double secondDuration, double subDuration, ViewBuilders.Builder target) {
            if (target == null) {
                return this;
            }

            view.createDefaultPoint();
            addItem(ItemFactory.newForward().moveToPoint(duration, offsetBetween(view.createDefaultPoint(), target.createDefaultPoint())));
            addExpandAt(secondDuration);
            addItem(ItemFactory.newForward().moveToPoint(subDuration, new DrawPoint()));
            return this;
        }

        public MotionBuilder addScaleUniform(double duration, float scale) {
            return addScale(duration, scale, scale);
        }

        public MotionBuilder addScale(double duration, float scaleX, float scaleY) {
            addItem(ItemFactory.newForward().scaleXY(duration, scaleX, scaleY));
            return this;
        }

        public MotionBuilder addCollapse() {
            // Uses a fixed duration of 0.01; addCollapseAt takes any other value.
            return addScale(0.01, 0.0f, 0.0f);
        }

        public MotionBuilder addCollapseAt(double duration) {
            return addScale(duration, 0.0f, 0.0f);
        }

        public MotionBuilder addExpand() {
            return addScale(0.01, 1.0f, 1.0f);
        }

        public MotionBuilder addExpandAt(double duration) {
            return addScale(duration, 1.0f, 1.0f);
        }

        public interface DoneCallback {
            void onDone();
        }




    }
}
