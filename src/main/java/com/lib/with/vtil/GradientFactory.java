/*
 * Builds a new two-colour drawable each call, fading from startColor at the top to endColor at the
 * bottom, through one shared instance made on the first obtain().
 */
package com.lib.with.vtil;

import android.graphics.drawable.GradientDrawable;

/**
 * Makes top-to-bottom gradient backgrounds.
 */
public class GradientFactory {
    private static GradientFactory instance;

    private GradientFactory() {
    }

    public static GradientFactory obtain() {
        if (instance == null) instance = new GradientFactory();
        return instance;
    }

    public GradientDrawable gradient(int startColor, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }
}
