/*
 * Takes a one-time snapshot of the default display's pixel size and density and uses it to convert
 * dp values to pixels; the factory instance exists only to enclose the inner ScreenInfo class.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfoFactory {

    private static ScreenInfoFactory instance;
    private ScreenInfoFactory() {
    }

    private ScreenInfo newScreenInfo(Context context) {
        return new ScreenInfo(context);
    }

    public static ScreenInfo obtain(Context context) {
        if (instance == null) {
            instance = new ScreenInfoFactory();
        }
        return instance.newScreenInfo(context);
    }

    public class ScreenInfo {
        private int width, height, densityDpi;
        private float density;

        private ScreenInfo(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            this.density = displayMetrics.density;
            // Derived from density with 160 dpi as the baseline, so a density of 2.75 gives 440;
            // the cast truncates any fraction.
            this.densityDpi = (int) (160 * this.density);

            this.width = displayMetrics.widthPixels;
            this.height = displayMetrics.heightPixels;
        }

        public float getDensity() {
            return density;
        }

        public int getDensityDpi() {
            return densityDpi;
        }


        public int getHeight() {
            return height;
        }

        public int toPx(float valueInDp) {
            // Truncates toward zero: 10.5 dp at density 2 is 21 px, and 10 dp at density 1.5 is 15
            // px.
            return (int) (valueInDp * density);
        }

        public int toPixels(float valueInDp) { return toPx(valueInDp); }
        public int scaled(float valueInDp) { return toPx(valueInDp); }

        public int getWidth() {
            return width;
        }
    }
}
