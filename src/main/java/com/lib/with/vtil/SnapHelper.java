/*
 * Snap measures the straight-line distance from the view's getX/getY position to each target's and
 * keeps the nearest target within the limit. isNear clears and then sets the target that getTarget
 * returns, so call isNear first.
 */
package com.lib.with.vtil;

import android.view.View;

import java.util.List;

/**
 * Finds the target nearest to a moving view, within a distance in pixels.
 */
public class SnapHelper {
    private SnapHelper() {
    }

    public static class Snap {
        private final View view;
        private View target;

        public Snap(View view) {
            this.view = view;
        }

        public boolean isNear(int distance, List<View> targets) {
            target = null;
            if (view == null) return false;
            double best = distance;
            for (View t : targets) {
                double d = Math.hypot(t.getX() - view.getX(), t.getY() - view.getY());
                // With <= a target exactly at the limit counts, and a later target tying the best
                // so far replaces it.
                if (d <= best) {
                    best = d;
                    target = t;
                }
            }
            return target != null;
        }

        public View getTarget() { return target; }
    }
}
