/*
 * Shows one view in a system overlay window above other apps, using WindowManager. getFloatingView
 * keeps a single static FloatingView built from the application context, so later calls reuse it
 * and ignore their own context. The position setters edit one shared LayoutParams that showView
 * passes to addView. showView first removes the view it showed before, so each call replaces the
 * previous one.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class FloatingViewHelper
{
    private static FloatingViewHelper instance;
    /**
     * Created on the first getFloatingView call and kept for the process; this class never resets
     * it.
     */
    private static FloatingView floatingView;

    public class FloatingView
    {
        private WindowManager windowManager;
        private WindowManager.LayoutParams params;
        private View view;

        private FloatingView(Context context)
        {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // TYPE_APPLICATION_OVERLAY (TYPE_PHONE before Android 8) places the view over other
            // apps, which needs the overlay permission.
            // FLAG_NOT_TOUCH_MODAL passes touches outside the view to windows behind it.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }

        public FloatingView removeView()
        {
            // Exceptions from the removal are swallowed, so calling this when nothing is attached
            // does nothing. The view field keeps its old value afterwards.
            if (windowManager != null && this.view != null)
            {
                try
                {
                    windowManager.removeView(this.view);
                }
                catch (Exception e)
                {
                    // the view may not be attached
                }
            }
            return this;

        }

        public FloatingView setGravity(int gravity)
        {
            // Gravity and the offsets change the shared params, which reach the window when
            // showView next calls addView.
            params.gravity = gravity;
            return this;
        }

        public FloatingView setOffsetX(int offset)
        {

            params.x = offset;
            return this;
        }

        public FloatingView setOffsetY(int offset)
        {

            params.y = offset;
            return this;
        }

        public FloatingView showView(View view)
        {
            removeView();
            // The view is recorded before addView so that a later removeView or showView can
            // detach it.
            this.view = view;
            windowManager.addView(view, params);
            return this;
        }
    }

    private FloatingViewHelper()
    {
    }

    private FloatingView newFloatingView(Context context)
    {
        return new FloatingView(context);
    }

    public static FloatingView getFloatingView(Context context)
    {
        if (instance == null)
            instance = new FloatingViewHelper();
        if (floatingView == null)
            floatingView = instance.newFloatingView(context.getApplicationContext());
        return floatingView;
    }
}
