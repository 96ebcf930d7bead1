/*
 * Returns its argument unchanged from both pass-through methods, and looks up a string resource by
 * id through the given context.
 */
package com.lib.with.util;

import android.content.Context;

public class ResourceStrings {
    private static ResourceStrings instance;

    private ResourceStrings(){}

    public static String passThrough(String raw){
        return raw;
    }

    public static String getString2(Context c, int id){
        return c.getResources().getString(id);
    }

    public static String passThroughKey(String raw){
        return raw;
    }
}
