/*
 * Connects Android drag-and-drop to a styled drop panel and reports progress to an optional
 * listener. obtain hands out a new DragHandler, whose constructor puts the target panel into its
 * idle state. startDrag labels the clip with a tag and passes the dragged view as local state.
 * onDrag activates the drop panel only when the clip label matches its tag, and it writes that tag
 * onto the dragged view. When the drag ends, it reads the tag back to decide whether to keep the
 * panel active (dropped) or restore it (cancelled). DragShadow draws a drawable, scaled, as the
 * drag image.
 */
package com.lib.with.vtil;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.lib.with.util.DeviceInfo;

public class DragHelperFactory {
    /**
     * Created on the first obtain call and kept afterwards; handlers themselves are never shared.
     */
    private static DragHelperFactory instance;

    private DragHelperFactory() {}

    // States: 0 started, 1 entered, 2 exited, 3 dropped, 4 ended without drop, 5 ended with drop
    private void notifyListener(ViewBuilders.Builder.DragStateListener listener, int state) {
        if (listener != null) listener.onDragState(state);
    }

    private DragHandler create(Context context, int idleState, TextViews.PanelHolder target) {
        return new DragHandler(context, idleState, target);
    }

    public static DragHandler obtain(Context context, int idleState, TextViews.PanelHolder target) {
        if (instance == null) instance = new DragHelperFactory();
        return instance.create(context, idleState, target);
    }

    public class DragHandler {
        Context context;
        TextViews.PanelHolder dropTarget;
        int idleState;
        boolean disabled;

        private DragHandler(Context context, int idleState, TextViews.PanelHolder target) {
            this.context = context;
            this.idleState = idleState;
            dropTarget = target;
            // The panel is styled as soon as the handler exists, before any drag happens.
            PanelStyler.of(target).setState(idleState);
        }

        private DragShadow createShadow(View view, int drawableId) {
            // The default scale of 1.3 makes the shadow 30% larger than the view; a 100x40 view
            // gives a 130x52 shadow.
            return new DragShadow(view, context.getResources().getDrawable(drawableId), 1.3);
        }

        private DragShadow createShadowScaled(View view, int drawableId, double scale) {
            return new DragShadow(view, context.getResources().getDrawable(drawableId), scale);
        }

        /** Both tags set and equal. */
        private boolean sameTag(String a, String b) {
            // Argument order matters: a null or empty first argument gives false even when the
            // second is equal. onDrag passes the clip label first at drag start and the handler's
            // tag first at drag end.
            return a != null && !a.isEmpty() && a.equals(b);
        }

        public boolean onDrag(View target, DragEvent event, String tag, int restoreState,
                              TextViews.PanelHolder dropHolder, ViewBuilders.Builder.DragStateListener listener) {
            // While disabled, every event returns false; for ACTION_DRAG_STARTED this tells the
            // system the view does not take part in the drag.
            if (disabled) return false;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    try {
                        // Only drags whose clip label equals this tag are accepted. A missing clip
                        // description or label throws, is caught, and ends in a false return.
                        if (sameTag(event.getClipDescription().getLabel().toString(), tag)) {
                            PanelStyler.of(dropHolder).setState(ResourceIds.ResourceGroup.States.ACTIVE);
                            target.invalidate();
                            notifyListener(listener, 0);
                            // The tag stored on the dragged view is what ACTION_DRAG_ENDED reads
                            // to tell whether this drag belonged to the handler; if the local
                            // state is not a TextView, the tag is not set.
                            try { ((TextView) event.getLocalState()).setTag(tag); }
                            catch (Exception e) { e.printStackTrace(); }
                            return true;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    return false;
                case DragEvent.ACTION_DRAG_ENTERED:
                    target.invalidate();
                    notifyListener(listener, 1);
                    return true;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Location updates are accepted but cause no redraw or listener call.
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    target.invalidate();
                    notifyListener(listener, 2);
                    return true;
                case DragEvent.ACTION_DROP:
                    target.invalidate();
                    // DROP always returns true, which is what makes event.getResult() true at
                    // ACTION_DRAG_ENDED.
                    notifyListener(listener, 3);
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        // A local state that is not a TextView, or that has no tag, throws here;
                        // the catch skips the styling and only the redraw below runs.
                        String t = ((TextView) event.getLocalState()).getTag().toString();
                        if (sameTag(tag, t)) {
                            if (event.getResult()) {
                                PanelStyler.of(dropHolder).setState(ResourceIds.ResourceGroup.States.ACTIVE);
                                notifyListener(listener, 5);
                            } else {
                                // A cancelled drag puts the panel back into the caller's
                                // restoreState rather than the constructor's idleState.
                                PanelStyler.of(dropHolder).setState(restoreState);
                                notifyListener(listener, 4);
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    target.invalidate();
                    return true;
                default:
                    return false;
            }
        }

        public void startDrag(String tag, View view, int drawableId) {
            if (disabled) return;
            ClipData data = ClipData.newPlainText(tag, tag);
            // Opaque drag shadow on API 27 and above
            int flags = DeviceInfo.instance().isAtLeast(Build.VERSION_CODES.O_MR1)
                    ? View.DRAG_FLAG_OPAQUE : 0;
            // The view itself goes in as local state, and onDrag casts it back to TextView.
            view.startDrag(data, createShadow(view, drawableId), view, flags);
        }

        public boolean isDisabled() { return disabled; }

        public void setDisabled(boolean v) {
            disabled = v;
            // Only re-enabling restyles the drop panel (idle panel, active text); disabling leaves
            // its current look.
            if (!v) {
                PanelStyler.of(dropTarget).setState(idleState);
                TextStylerFactory.createStyler(dropTarget).setState(ResourceIds.ResourceGroup.States.ACTIVE);
            }
        }
    }

    public class DragShadow extends View.DragShadowBuilder {
        Drawable drawable;
        double scale;
        int width, height;

        public DragShadow(View view, Drawable drawable, double scale) {
            super(view);
            width = view.getWidth();
            height = view.getHeight();
            this.drawable = drawable;
            this.scale = scale;
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // The drawable is stretched over the scaled size, not the view's own size.
            drawable.setBounds(0, 0, (int) (width * scale), (int) (height * scale));
            drawable.draw(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
            shadowSize.set((int) (width  * scale), (int) (height * scale));
            // The x coordinate uses the unscaled half width while y uses the scaled height: for
            // 100x40 at 1.3 the shadow is 130x52 and the touch point is (50, 52), so the finger
            // sits on the shadow's bottom edge.
            touchPoint.set(width / 2, (int) (height * scale));
        }
    }
}
