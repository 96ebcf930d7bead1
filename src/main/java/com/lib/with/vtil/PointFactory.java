/*
 * Returns a position for a view, using the view's current X or Y wherever the coordinate passed in
 * is exactly 0.
 */
package com.lib.with.vtil;

import android.view.View;

public class PointFactory {
    private PointFactory(){}
    private static PointFactory instance;
    private PointResolver resolver(){ return new PointResolver(); }
    public static  PointResolver getInstance(){
        if(instance==null)instance=new PointFactory();
        return instance.resolver();
    }

    public class PointResolver{
        private PointResolver(){}

        /**
         * Zero means unset, so 0 itself can't be requested. For example, (0, 50) on a view at X 12
         * gives [12, 50].
         */
        public float[] resolvePosition(float x, float y, View view) {
            float[] points=new float[2];
            if(x==0) points[0]=view.getX();
            else points[0]=x;
            if(y==0) points[1]=view.getY();
            else points[1]=y;
            return points;
        }

    }
}
