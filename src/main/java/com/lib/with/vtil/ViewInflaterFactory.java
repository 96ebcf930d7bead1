/*
 * Produces an InflatedView that holds either a freshly inflated layout root or an existing group
 * together with a child found by id in it.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewInflaterFactory {
    private ViewInflaterFactory(){}
    private static ViewInflaterFactory instance;
    private InflatedView newInflatedView(Context context,int layoutRes){
        return new InflatedView(context,layoutRes);
    }

    private InflatedView newInflatedViewFromGroup(ViewGroup parentVg, int layoutRes){
        return new InflatedView(parentVg,layoutRes);
    }

    public static InflatedView createInflatedView(Context context,int layoutRes){
        if(instance==null)instance=new ViewInflaterFactory();
        return instance.newInflatedView(context,layoutRes);
    }

    public static InflatedView createInflatedViewFromGroup(ViewGroup parentVg,int layoutRes){
        if(instance==null)instance=new ViewInflaterFactory();
        return instance.newInflatedViewFromGroup(parentVg,layoutRes);
    }

    /**
     * A non-static inner class, so the factory instance is needed to construct it.
     */
    public class  InflatedView{
        ViewGroup root;
        View view;

        /**
         * The layout is inflated once per attempt with a null parent. The last cast that succeeds
         * sets root. A root of any other view group type is taken as it is. view stays null on
         * this path.
         */
        private InflatedView(Context context,int layoutRes) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each attempt inflates the layout again, up to four times. A RelativeLayout root
            // makes the LinearLayout and FrameLayout casts throw, so it stays in root.
            try {root =  (RelativeLayout) inflater.inflate(layoutRes, null);} catch (ClassCastException e){}
            try {root =  (LinearLayout) inflater.inflate(layoutRes, null);} catch (ClassCastException e){}
            try {root =  (FrameLayout) inflater.inflate(layoutRes, null);} catch (ClassCastException e){}
            // A root that is not a ViewGroup fails this cast too, and root stays null.
            if (root == null) try {root = (ViewGroup) inflater.inflate(layoutRes, null);} catch (ClassCastException e){}
        }

        private InflatedView(ViewGroup parentVg, int layoutRes) {
            root=parentVg;
            // Here layoutRes is used as a view id, not a layout; view is null when no such child
            // exists.
            view=parentVg.findViewById(layoutRes);
        }

        public ViewGroup getRoot() {
            return root;
        }

        public View getView() {
            return view;
        }
    }


}
