/*
 * Looks up one view by id under a parent once, then offers click and visibility helpers on it. All
 * methods act on that looked-up view.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

public class ViewBinderFactory {
    private ViewBinderFactory() {}

    public static ViewBinder create(Context context, View parent, int id) {
        return new ViewBinder(context, parent, id);
    }

    public static class ViewBinder {
        ClickAction clickAction;
        Context context;
        View view;

        private ViewBinder(Context context, View parent, int id) {
            this.context = context;
            // findViewById returns null when the id is not under parent, and every later method
            // then throws NullPointerException.
            view = parent.findViewById(id);
        }

        public ViewBinder setClickAction(ClickAction action) {
            clickAction = action;
            // Each call installs a new listener that replaces the earlier one and makes the view
            // clickable; the action field is read at click time, so a null action makes clicks do
            // nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) clickAction.perform();
                }
            });
            return this;
        }

        /**
         * GONE frees the view's layout space, while INVISIBLE hides it and keeps the space.
         */
        public ViewBinder hide() { view.setVisibility(View.GONE); return this; }
        public ViewBinder makeInvisible() { view.setVisibility(View.INVISIBLE); return this; }
        public ViewBinder show() { view.setVisibility(View.VISIBLE); return this; }
        public View getView() { return view; }

        public interface ClickAction {
            void perform();
        }
    }
}
