/*
 * Builds a two-color gradient background and sets it on a LinearLayout or RelativeLayout. obtain
 * creates one shared factory on first use and returns a new builder on every call, so colors set
 * on one builder never reach another. Call setColors before either apply method, because a color
 * left at its default of 0 makes the apply methods return false and leave the view unchanged.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BackgroundFactory {
    private static BackgroundFactory instance;

    private BackgroundFactory() {}

    private BackgroundBuilder create() { return new BackgroundBuilder(); }

    public static BackgroundBuilder obtain() {
        if (instance == null) instance = new BackgroundFactory();
        return instance.create();
    }

    public class BackgroundBuilder {
        private Context context;
        private int startColor, endColor;

        private BackgroundBuilder() {}

        public boolean applyToLinear(LinearLayout view) {
            // A color value of 0 (fully transparent black) counts as unset, so
            // setColors(0x00000000, 0xFF0000FF) is also refused here.
            if (startColor == 0 || endColor == 0) return false;
            view.setBackground(GradientFactory.obtain().gradient(startColor, endColor));
            return true;
        }

        public boolean applyToRelative(RelativeLayout view) {
            if (startColor == 0 || endColor == 0) return false;
            view.setBackground(GradientFactory.obtain().gradient(startColor, endColor));
            return true;
        }

        public BackgroundBuilder setColors(int start, int end) {
            startColor = start;
            endColor = end;
            return this;
        }
    }
}
