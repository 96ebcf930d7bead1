/*
 * Holds the shared state of an animation chain: the item list, the collapse, expand and move
 * durations, the animated view, and count, the next step number. Each add method appends one item
 * built with newForward, aims it at view and gives it step count++, so steps follow call order.
 * reset empties the list and restarts the count at 0.
 */
package com.lib.fram.animator;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class ChainBase {

    public ArrayList<ItemFactory.AnimatorItem> items;
    public double collapseDuration;
    public double expandDuration;
    public double moveDuration;
    public ViewBuilders.Builder view;
    /**
     * Next step number to hand out; reset sets it to 0.
     */
    public int count;

    protected ChainBase(ViewBuilders.Builder viewRef) {
        items = new ArrayList<>();
        // The three durations start at 0.01 and are read at the moment an item is added.
        collapseDuration = 0.01;
        expandDuration = 0.01;
        moveDuration = 0.01;
        view = viewRef;
    }

    protected void reset() {
        count = 0;
        items.clear();
    }

    protected void addScale(double duration, float scaleX, float scaleY) {
        items.add(ItemFactory.newForward().scaleXY(duration, scaleX, scaleY).setTarget(view).setStep(count++));
    }

    protected void addCollapse() {
        items.add(ItemFactory.newForward().scaleXY(collapseDuration, 0.0f, 0.0f).setTarget(view).setStep(count++));
    }

    protected void addExpand() {
        items.add(ItemFactory.newForward().scaleXY(expandDuration, 1.0f, 1.0f).setTarget(view).setStep(count++).setForward(true));
    }

    protected void addMoveToPoint(double duration, DrawPoint point) {
        // A null point adds nothing and does not use up a step number.
        if (point != null) {
            items.add(ItemFactory.newForward().moveXY(duration, point.getX(), point.getY()).setTarget(view).setStep(count++));
        }
    }

    protected void addMoveToView(double duration, ViewBuilders.Builder target) {
        // With no target, the move goes to translation 0, 0.
        if (target == null) {
            items.add(ItemFactory.newForward().moveXY(duration, 0, 0).setTarget(view).setStep(count++));
        } else {
            DrawPoint point = target.createDefaultPoint();
            // If the target gives no point, nothing is added and count stays unchanged.
            if (point != null) {
                items.add(ItemFactory.newForward().moveXY(duration, point.getX(), point.getY()).setTarget(view).setStep(count++));
            }
        }
    }

    protected void addMoveToViewOffset(double duration, ViewBuilders.Builder target, int offsetX, int offsetY) {
        if (target == null) {
            items.add(ItemFactory.newForward().moveXY(duration, 0, 0).setTarget(view).setStep(count++));
        } else {
            DrawPoint point = target.createDefaultPoint();
            if (point != null) {
                items.add(ItemFactory.newForward().moveXY(duration, point.getX() + offsetX, point.getY() + offsetY).setTarget(view).setStep(count++));
            }
        }
    }

    protected void addMoveToViewCenter(double duration, ViewBuilders.Builder target) {
        if (target == null) {
            items.add(ItemFactory.newForward().moveXY(duration, 0, 0).setTarget(view).setStep(count++));
        } else {
            DrawPoint point = target.createDefaultPoint();
            if (point != null) {
                // Half the width difference, using integer division: a target width of 200 and a
                // view width of 100 give 100 - 50 = 50. convertSize then turns this into the
                // offset added to both X and Y.
                int centerOffset = target.getViewWidth() / 2 - view.getViewWidth() / 2;
                int centerOffsetPx = DensityUtils.getInstance(target.context).convertSize(centerOffset);
                items.add(ItemFactory.newForward().moveXY(duration, point.getX() + centerOffsetPx, point.getY() + centerOffsetPx).setTarget(view).setStep(count++));
            }
        }
    }
}
