/*
 * Provides a touch listener that turns pinch gestures into a cumulative scale on the touched view
 * and reports whether each step grows or shrinks. ScaleHolder only keeps a context.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ScaleHelper {
    private ScaleHelper(){

    }

    private static ScaleHelper instance;
    private ScaleHolder newHolder(Context context){
        return new ScaleHolder(context);
    }

    public static ScaleHolder create(Context context){
        if(instance == null)
            instance = new ScaleHelper();
        return instance.newHolder(context);
    }

    public class ScaleHolder{
        private Context context;

        private ScaleHolder(Context context){
            this.context = context;
        }

    }

    public static class ScaleTouchListener implements View.OnTouchListener{
        private float scale = 1.0f;
        private ScaleGestureDetector detector;

        boolean scalable;
        View target;

        /**
         * With scalable false, gestures still reach onScaleStateChanged but the view is never
         * scaled.
         */
        public ScaleTouchListener(Context context, boolean scalable){
            this.scalable = scalable;
            detector = new ScaleGestureDetector(context, new ScaleListener());
        }

        // state is 0 while zooming in, 1 while zooming out
        public void onScaleStateChanged(int state){}

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Remembered so that onScale scales whichever view delivered the latest event.
            this.target = v;
            return detector.onTouchEvent(event);
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if(detector.getScaleFactor() >= 1.0f)
                    onScaleStateChanged(0);
                else
                    onScaleStateChanged(1);
                if(scalable){
                    // Because onScale returns true, the detector's factor covers only the latest
                    // step, so it is multiplied into the running scale: factors 1.1 then 1.1 give
                    // 1.21.
                    scale *= detector.getScaleFactor();
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                }
                return true;
            }
        }
    }
}
