/*
 * Gives screen measurements from the default display. DensityConverter converts a single value
 * between dp and px, DimenOffsets computes sizes from the shorter screen side, and ScreenLayout
 * reports rotation, status bar height and centering positions. Each accessor returns a new object
 * that reads the display metrics once in its constructor, so its sizes don't follow a later
 * rotation; getRotationDegrees alone asks the display on each call. The shared outer instance
 * exists only because the three helpers are inner classes.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

public class ScreenDimens {

    private static ScreenDimens instance;
    private ScreenDimens() {
    }

    private DimenOffsets newOffsets(Context context) {
        return new DimenOffsets(context);
    }
    private DensityConverter newDensityConverter(Context context,int value) {
        return new DensityConverter(context,value);
    }
    private ScreenLayout newScreenLayout(Context context) {
        return new ScreenLayout(context);
    }

    public static DimenOffsets offsets(Context context) {
        if (instance == null) {
            instance = new ScreenDimens();
        }
        return instance.newOffsets(context);
    }

    public static DensityConverter densityConverter(Context context,int value){
        if (instance == null) {
            instance = new ScreenDimens();
        }
        return instance.newDensityConverter(context,value);
    }

    public static ScreenLayout screenLayout(Context context) {
        if (instance == null) {
            instance = new ScreenDimens();
        }
        return instance.newScreenLayout(context);
    }
    public class DensityConverter {
        private DisplayMetrics displayMetrics;
        private Display display;
        private float density;

        private int value;
        private DensityConverter(Context context,int value) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            density = displayMetrics.density;
            this.value = value;
        }

        /**
         * Truncates toward zero: 300 px at density 3 gives 100 dp, and so does 301 px.
         */
        public int toDp() {
            return (int) (value / density);
        }

        public float getDensity() {
            return density;
        }

        public int toPx(){
            // Truncates toward zero: 20 dp at density 2.625 gives 52.5, which becomes 52 px.
            return (int) (value * density);
        }

        public int toPixels() { return toPx(); }


    }

    public class DimenOffsets {
        private DisplayMetrics displayMetrics;
        private Display display;
        private float density;

        private DimenOffsets(Context context) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            density = displayMetrics.density;
        }

        /**
         * Uses the shorter side in pixels, so the offsets below come out the same in portrait and
         * landscape.
         */
        private int getMinSide() {
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            return (width > height)? height : width;
        }
        public int offsetQuarter(int offsetSide){
            // A quarter of the shorter side minus offsetSide * 3 dp, converted to pixels. With
            // 1080 px and density 3, offsetSide 10 gives 270 - 90 = 180; a large offsetSide makes
            // the result negative.
            return ((getMinSide() / 4) - ((int) (offsetSide * 3 * density)));
        }

        public int offsetThird(int offsetSide){
            // With the same 1080 px and density 3, offsetSide 10 gives 360 - 60 = 300.
            return ((getMinSide() / 3) - ((int) (offsetSide * 2 * density)));
        }

        public int offsetHalf(int offsetSide){
            // With the same 1080 px and density 3, offsetSide 10 gives 540 - 30 = 510.
            return ((getMinSide() / 2) - ((int) (offsetSide * density)));
        }

    }
    public class ScreenLayout {
        private DisplayMetrics displayMetrics;
        private Display display;
        private Resources resources;

        private ScreenLayout(Context context) {
            resources = context.getResources();
            displayMetrics = new DisplayMetrics();
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }

        public int getRotationDegrees() {
            // Reads the rotation from the display on each call, unlike the sizes, which were
            // captured at construction.
            int rotation = display.getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                default:
                    return 0; // Default to 0 if the rotation is unknown
            }
        }

        // Method to get the height of the status bar
        public int getStatusBarHeight() {
            int statusBarHeight = 0;
            // getIdentifier returns 0 when the system dimension is absent, which leaves the height
            // at 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            return statusBarHeight;
        }

        public int getWidth() {
            return displayMetrics.widthPixels;
        }


        public int getHeight() {
            return displayMetrics.heightPixels;
        }

        public int width() { return getWidth(); }
        public int height() { return getHeight(); }

        /** The shorter side of the screen. */
        public int getSize() {
            return Math.min(getWidth(), getHeight());
        }


        public int getUsableHeight() {
            // Full height minus the status bar only; no other system bars are subtracted.
            return displayMetrics.heightPixels - getStatusBarHeight();
        }

        public int centerX(View view) {
            // Gives the left edge that centers the view: a 1080 px wide screen and a 200 px wide
            // view give 440. A view that hasn't been laid out yet has width 0, so it gets the
            // screen midpoint.
            return getWidth() / 2 - view.getWidth() / 2;
        }

        public int centerY(View view) {
            return getHeight() / 2 - view.getHeight() / 2;
        }
    }
}
