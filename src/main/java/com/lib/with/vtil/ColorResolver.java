/*
 * Turns a colour resource id into a colour int, resolved against the given context's theme,
 * through one shared instance made on the first get().
 */
package com.lib.with.vtil;

import android.content.Context;

/**
 * Reads colour resources with the context's theme.
 */
public class ColorResolver {
    private static ColorResolver instance;

    private ColorResolver() {
    }

    public static ColorResolver get() {
        if (instance == null) instance = new ColorResolver();
        return instance;
    }

    public int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
