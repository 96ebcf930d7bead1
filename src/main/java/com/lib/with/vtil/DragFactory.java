/*
 * Turns touches on one view into drag callbacks with coordinates relative to where the view sat on
 * screen when the finger went down. setListener installs a touch listener on the view and stores
 * the callback. On each down event the view's screen position is recorded as an offset. Down, move
 * and up events are then passed on with the raw pointer position minus that offset.
 */
package com.lib.with.vtil;

import android.view.MotionEvent;
import android.view.View;

public class DragFactory {
    private DragFactory() {
    }

    public static DragController create(View view) {
        return new DragController(view);
    }

    /**
     * Attaches to the ViewGroup that the ViewBuilders builder returns, rather than to a single
     * view.
     */
    public static DragController createFor(ViewBuilders.Builder builder) {
        return new DragController(builder.getViewGroup());
    }

    public static class DragController {
        DragListener listener;
        float offsetX;
        float offsetY;
        View view;

        private DragController(View view) {
            this.view = view;
        }

        // Reports the pointer position relative to the view's on-screen location at touch down
        private void dispatchDrag(int action, MotionEvent event) {
            if (this.listener != null) {
                this.listener.onDrag(action, (int) (event.getRawX() - this.offsetX), (int) (event.getRawY() - this.offsetY));
            }
        }

        public interface DragListener {
            void onDrag(int action, int x, int y);
        }

        /**
         * Replaces any touch listener already on the view. Until this is called, nothing is
         * reported.
         */
        public DragController setListener(DragListener listener) {
            this.listener = listener;
            this.view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The offset is taken only on down, so during a drag the origin stays
                            // fixed even if the view moves. For example, a view at screen (100,
                            // 200) touched at raw (130, 260) reports (30, 60).
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            DragController.this.offsetX = location[0];
                            DragController.this.offsetY = location[1];
                            DragController.this.dispatchDrag(MotionEvent.ACTION_DOWN, event);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            DragController.this.dispatchDrag(MotionEvent.ACTION_MOVE, event);
                            break;
                        case MotionEvent.ACTION_UP:
                            DragController.this.dispatchDrag(MotionEvent.ACTION_UP, event);
                            break;
                    }
                    // Returning true for every action makes the view consume all its touches, so
                    // its own click handling and its parents never see them. Actions other than
                    // down, move and up are consumed without a callback.
                    return true;
                }
            });
            return this;
        }
    }
}
