package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ItemViewFactory {
    private ItemViewFactory() {}

    private ItemLayout create(Context context, int layoutId) {
        return new ItemLayout(context, layoutId);
    }

    /**
     * Unlike the other factories here, this keeps no shared instance and creates the item
     * directly.
     */
    public static ItemLayout obtain(Context context, int layoutId) {
        return new ItemLayout(context, layoutId);
    }

    /**
     * Wraps an inflated layout in an extra LinearLayout so the item can be attached to a
     * LinearLayout parent with a listener attached. The listener fires only when notifyListener is
     * called, since no click handling is set up here.
     */
    public static class ItemLayout extends LinearLayout {
        private ActionListener listener;

        public ItemLayout(Context context, int layoutId) {
            super(context);
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            View inflated = InflaterFactory.obtain(context).inflateLinear(layoutId);
            addView(inflated, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public ItemLayout setListener(ActionListener l) { listener = l; return this; }

        public ItemLayout attachTo(View parent) {
            ((LinearLayout) parent).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return this;
        }

        public ItemLayout attachWithSize(View parent, int w, int h) {
            ((LinearLayout) parent).addView(this, w, h);
            return this;
        }

        public void notifyListener() {
            if (listener != null) listener.onAction();
        }

        public ItemLayout self() { return this; }

        public interface ActionListener {
            void onAction();
        }
    }
}
