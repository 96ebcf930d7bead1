/*
 * Turns a dimension resource id into whole pixels for the wrapped context's display;
 * getDimensionPixelSize rounds the size, and a non-zero size never yields 0.
 */
package com.lib.with.vtil;

import android.content.Context;

/**
 * Reads dimension resources in whole pixels.
 */
public class DimenResolver {
    private final Context context;

    private DimenResolver(Context context) {
        this.context = context;
    }

    public static DimenResolver of(Context context) {
        return new DimenResolver(context);
    }

    public int getPixelSize(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
