/*
 * Detects which of a set of views overlap one chosen view. A SelectionBuilder picks one of its
 * owner's four views by type when it is created. collectViews records a callback and, for each
 * given builder, the view of the requested type. checkOverlaps or checkOverlapsDefault then
 * compares bounding boxes and calls the callback with the index of each hit. collectViews must run
 * before a check, because the check reads the collected list.
 */
package com.lib.fram.animator;

import android.content.Context;
import android.view.View;

import com.lib.with.util.ListFactory;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class SelectionFactory {

    private SelectionFactory() {
    }

    public static SelectionBuilder ofFirstView(ViewBuilders.Builder view) {
        return new SelectionBuilder(view, 0);
    }

    public static SelectionBuilder ofSecondView(ViewBuilders.Builder view) {
        return new SelectionBuilder(view, 1);
    }

    public static SelectionBuilder ofThirdView(ViewBuilders.Builder view) {
        return new SelectionBuilder(view, 2);
    }

    public static SelectionBuilder ofFourthView(ViewBuilders.Builder view) {
        return new SelectionBuilder(view, 3);
    }

    public static class SelectionBuilder {

        ArrayList<View> views;
        ArrayList<ViewBuilders.Builder> targets;
        ViewBuilders.Builder owner;
        HitCallback listener;
        View view;

        /**
         * viewType 0 to 3 selects the view group, text view, image view or button; any other value
         * leaves view null.
         */
        private SelectionBuilder(ViewBuilders.Builder view, int viewType) {
            owner = view;
            if (viewType == 0) {
                this.view = view.getViewGroup();
            } else if (viewType == 1) {
                this.view = view.getTextView();
            } else if (viewType == 2) {
                this.view = view.getImageView();
            } else if (viewType == 3) {
                this.view = view.getButton();
            }
        }

        // Reports every collected view whose bounds overlap this view, shrunk by the given margins
        private void findOverlaps(Context context, int marginX, int marginY) {
            // Margins arrive in dp and are turned into pixels; without a context they are set to 0
            // even when the caller passed nonzero values.
            if (context != null) {
                marginX = DensityUtils.getInstance(context).dpToPx(marginX);
                marginY = DensityUtils.getInstance(context).dpToPx(marginY);
            } else {
                marginX = 0;
                marginY = 0;
            }

            // A view whose width and height are both zero reports no hits.
            if (view.getWidth() == 0 && view.getHeight() == 0) {
                return;
            }

            // getX and getY include translation, so moved views are compared where they are drawn.
            float minX = view.getX();
            float maxX = view.getX() + view.getWidth();
            float minY = view.getY();
            float maxY = view.getY() + view.getHeight();

            for (int i = 0; i < views.size(); i++) {
                float otherMinX = views.get(i).getX();
                float otherMaxX = views.get(i).getX() + views.get(i).getWidth();
                float otherMinY = views.get(i).getY();
                float otherMaxY = views.get(i).getY() + views.get(i).getHeight();

                // Positive margins shrink this view's box on every side. With this view spanning X
                // 0 to 100 and a 10 px margin, a view ending at 5 or starting at 95 is skipped.
                // Touching edges still count as overlap because the tests are strict.
                if (otherMaxX < minX + marginX ||
                        otherMinX > maxX - marginX ||
                        otherMaxY < minY + marginY ||
                        otherMinY > maxY - marginY) {
                    continue;
                }
                // The index is the position in views, which matches the position in targets when
                // viewType is 0 to 3.
                notifyHit(i);
            }
        }

        private void notifyHit(int index) {
            if (listener != null) {
                listener.onHit(index);
            }
        }

        public interface HitCallback {
            void onHit(int index);
        }

        /**
         * Other viewType values add no views, so no hits are ever reported. Each call replaces the
         * callback and both lists.
         */
        public SelectionBuilder collectViews(int viewType, HitCallback callback, ViewBuilders.Builder... items) {
            listener = callback;
            targets = ListFactory.ofItems(items).toList();
            views = new ArrayList<>();
            int i = 0;
            while (i < targets.size()) {
                if (viewType == 0) {
                    views.add(targets.get(i).getViewGroup());
                } else if (viewType == 1) {
                    views.add(targets.get(i).getTextView());
                } else if (viewType == 2) {
                    views.add(targets.get(i).getImageView());
                } else if (viewType == 3) {
                    views.add(targets.get(i).getButton());
                }
                i++;
            }
            return this;
        }

        public SelectionBuilder collectFirstViews(HitCallback callback, ViewBuilders.Builder... items) {
            return collectViews(0, callback, items);
        }

        public SelectionBuilder checkOverlapsDefault() {
            findOverlaps(null, 0, 0);
            return this;
        }

        public SelectionBuilder checkOverlaps(Context context, int marginX, int marginY) {
            findOverlaps(context, marginX, marginY);
            return this;
        }
    }
}
