/*
 * Wraps a PopupWindow around a layout inflated from the subclass's getLayoutId, shown full width
 * and as tall as its content. The same content can instead be added into a LinearLayout. showAt
 * places the popup just below its anchor or, by measuring the content first, just above it.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lib.with.vtil.DimensionHelper;
import com.lib.with.vtil.ViewInflaterFactory;

public abstract class BasePopup {
    public ViewGroup content;
    public ViewGroup layout;
    public Context context;

    private PopupWindow popup;


    public ViewGroup getContent() {
        return content;
    }

    public BasePopup(Context context) {
        this.context = context;
        // getLayoutId is called from the constructor, so it runs before any subclass field is set.
        content = ViewInflaterFactory.createInflatedView(context, getLayoutId()).getRoot();
        layout = content;
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopup setAnimated(boolean animated) {
        if (animated) {
            // For PopupWindow, -1 selects the default animation style and 0 turns animation off.
            popup.setAnimationStyle(-1);
        }
        else {
            popup.setAnimationStyle(0);
        }
        return this;
    }

    public abstract int getLayoutId();

    public BasePopup dismiss() {
        try {
            // Only Error is caught here; an exception thrown by dismiss still reaches the caller.
            popup.dismiss();
        }
        catch (Error e) {
        }
        return this;
    }

    public BasePopup addToView(View target) {
        LinearLayout layout = (LinearLayout) target;
        layout.addView(content,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public BasePopup addToViewSized(View target,int width,int height) {
        LinearLayout layout = (LinearLayout) target;
        layout.addView(content,width,height);
        return this;
    }


    public boolean isShowing() {
        return popup.isShowing();
    }


    public BasePopup showAt(View anchor,boolean above,int offset) {
        try {
            if (above) {
                // Measuring with unspecified specs gives the content's natural height before the
                // popup is laid out. Example: content 200 high, anchor 48 high and a converted
                // offset of 10 give a y offset of -258. The popup's top then sits 258 above the
                // anchor's bottom, so its bottom ends 10 above the anchor's top.
                content.measure(0,0);
                int height = content.getMeasuredHeight() + anchor.getHeight() + DimensionHelper.getConverter(context).getDimensionOffset(offset);
                popup.showAsDropDown(anchor,0,-height);
            }
            else {
                popup.showAsDropDown(anchor,0,DimensionHelper.getConverter(context).getDimensionOffset(offset));
            }
        }catch (Exception e){
            // Any exception while showing is printed and not rethrown, so the call still returns
            // this.
            e.printStackTrace();
        }
        return this;
    }

    private BasePopup showDropDown(View anchor, int offset) {
        try {
            // Unlike showAt, the offset is passed to the window exactly as given, with no
            // DimensionHelper conversion.
            popup.showAsDropDown(anchor,0,offset);
        }catch (Exception|Error e){
            e.printStackTrace();
        }
        return this;
    }

}
