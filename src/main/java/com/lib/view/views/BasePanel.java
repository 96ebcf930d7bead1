/*
 * Inflates the layout a subclass names through getLayoutId when the panel is constructed. Callers
 * can then append the resulting view group to a LinearLayout, either at full width and wrapped
 * height or at a given size.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.with.vtil.ViewInflaterFactory;

public abstract class BasePanel {
    public ViewGroup panel;
    public Context context;

    public ViewGroup getPanel() {
       return panel;
    }

    public BasePanel(Context context) {
        this.context = context;
        // getLayoutId runs inside this constructor, before any subclass field initializers, so a
        // subclass must return its id without relying on its own fields.
        panel = ViewInflaterFactory.createInflatedView(context,getLayoutId()).getRoot();
    }

    public abstract int getLayoutId();

    public BasePanel addToView(View target) {
        // The target must be a LinearLayout; any other view makes this cast throw
        // ClassCastException.
        LinearLayout layout = (LinearLayout) target;
        layout.addView(panel,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public BasePanel addToViewSized(View target,int width,int height) {
        LinearLayout layout = (LinearLayout) target;
        layout.addView(panel,width,height);
        return this;
    }

}
