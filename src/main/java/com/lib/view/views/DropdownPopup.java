/*
 * Shows a layout in a PopupWindow tied to an anchor view, dropped below it or lifted above it,
 * with the anchor, offset and side fixed at construction. One constructor nests the layout inside
 * an inflated wrapper, so content is the wrapper and layout is the inner root. The other
 * constructor uses the single inflated layout as both. show, dismiss and toggle all act on the one
 * PopupWindow built in the constructor.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lib.with.vtil.DimensionHelper;
import com.lib.with.vtil.ViewInflaterFactory;

public class DropdownPopup {

    public Context context;
    public View content;
    public ViewGroup layout;
    public View anchor;
    public boolean above;
    public int offset;
    private PopupWindow popup;

    public ViewGroup getLayout() {
        return layout;
    }

    // the inflated root is tried as each of these layout types, then as any other view group
    private void inflateLayout(ViewGroup realLayout, int layoutId) {

        // Each attempt inflates the layout afresh, and a failed cast simply drops that view.
        // RelativeLayout, LinearLayout and FrameLayout are sibling classes, so at most one of the
        // three casts succeeds and the root is added to realLayout once.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            layout = (RelativeLayout)inflater.inflate(layoutId,null);
            realLayout.addView(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }catch (Exception ex){}
        try {
            layout = (LinearLayout)inflater.inflate(layoutId,null);
            realLayout.addView(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }catch (Exception ex){}
        try {
            layout = (FrameLayout)inflater.inflate(layoutId,null);
            realLayout.addView(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }catch (Exception ex){}
        // layout is still null here only when none of the three casts matched, and this last
        // attempt accepts any ViewGroup root.
        if (layout == null) {
            try {
                layout = (ViewGroup)inflater.inflate(layoutId,null);
                realLayout.addView(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }catch (Exception ex){}
        }
    }

    /**
     * WRAPPER_ID becomes the popup's outer view and LAYOUT_ID is placed inside it by
     * inflateLayout, so getLayout returns the inner root rather than the wrapper.
     */
    public DropdownPopup(Context context, int WRAPPER_ID, int LAYOUT_ID, View anchor, int offset, boolean above) {
        this.anchor = anchor;
        this.context = context;
        this.above = above;
        this.offset = offset;
        ViewGroup wrapper = ViewInflaterFactory.createInflatedView(context,WRAPPER_ID).getRoot();
        content = wrapper;
        inflateLayout(wrapper,LAYOUT_ID);
        popup = new PopupWindow(content,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DropdownPopup(Context context, int LAYOUT_ID, View anchor, int offset, boolean above) {
        this.anchor = anchor;
        this.context = context;
        this.above = above;
        this.offset = offset;
        layout = ViewInflaterFactory.createInflatedView(context,LAYOUT_ID).getRoot();
        content = layout;
        popup = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DropdownPopup setAnimated(boolean animated) {
        if (animated) {
            popup.setAnimationStyle(-1);
        }
        else {
            popup.setAnimationStyle(0);
        }
        return this;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public DropdownPopup dismiss() {
        try {
            popup.dismiss();
        }
        catch (Error e) {
        }
        return this;
    }

    public DropdownPopup show() {
        try {
            int margin = 0;
            // A zero offset skips DimensionHelper and leaves no gap; any other value is converted
            // before use.
            if (offset != 0) margin = DimensionHelper.getConverter(context).getDimensionOffset(offset);
            if (above) {
                content.measure(0,0);
                // This local offset hides the field of the same name. As in BasePopup.showAt, a y
                // offset of minus the content height, anchor height and margin puts the popup's
                // bottom margin pixels above the anchor's top.
                int offset = content.getMeasuredHeight() + anchor.getHeight() + margin;
                popup.showAsDropDown(anchor,0,-offset);
            }
            else {
                popup.showAsDropDown(anchor,0,margin);
            }
        }catch (Exception e){
            // do nothing
        }
        return this;
    }

    /**
     * Each call flips between shown and dismissed, and showing again reuses the anchor, side and
     * offset from the constructor.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        }
        else {
            show();
        }
    }
}
