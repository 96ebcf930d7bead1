package com.lib.with.vtil;

import android.content.Context;

/**
 * Converts dp to pixels and back with the display density, and reads dimension resources. The
 * factories of, get, with, getInstance, from and obtain, and the conversions dpToPx, toPx,
 * toPixels, toPixel, convertSize and getDimen, are the names its callers use for the same calls.
 */
public class DensityUtils {
    private final Context context;

    private DensityUtils(Context context) {
        this.context = context;
    }

    public static DensityUtils of(Context context) { return new DensityUtils(context); }
    public static DensityUtils get(Context context) { return of(context); }
    public static DensityUtils with(Context context) { return of(context); }
    public static DensityUtils getInstance(Context context) { return of(context); }
    public static DensityUtils from(Context context) { return of(context); }
    public static DensityUtils obtain(Context context) { return of(context); }

    /** dp to pixels, rounded to the nearest pixel. */
    public int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public int toPx(float dp) { return dpToPx(dp); }
    public int toPixels(float dp) { return dpToPx(dp); }
    public int toPixel(float dp) { return dpToPx(dp); }
    public int convertSize(float dp) { return dpToPx(dp); }

    public int pxToDp(float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** A dimension resource in whole pixels. */
    public int scale(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** A dimension in dp (the animator items' coordinates) in unrounded pixels. */
    public float getDimen(int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
