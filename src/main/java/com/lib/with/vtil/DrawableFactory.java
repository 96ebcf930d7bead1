/*
 * Builds GradientDrawable backgrounds in three shapes, each builder holding a normal and a pressed
 * drawable. The static methods create one shared factory on first use, as the inner builder class
 * needs an enclosing instance, then hand back a new builder. Colour, stroke and gradient setters
 * change the drawables and return the builder for chaining, and the getters return them.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class DrawableFactory {
    private static DrawableFactory instance;
    /**
     * Left unset, so it holds 0.
     */
    private static int TYPE_RECT;
    private static int TYPE_OVAL = 1;
    private static int TYPE_ROUND_RECT = 2;

    private DrawableFactory() {
    }

    private DrawableBuilder newBuilder(Context context, int shape) {
        return new DrawableBuilder(context, shape);
    }

    private DrawableBuilder newBuilder(Context context, int shape, int desireDp) {
        return new DrawableBuilder(context, shape, desireDp);
    }

    public static DrawableBuilder oval(Context context) {
        if(instance == null) {
            instance = new DrawableFactory();
        }

        return instance.newBuilder(context, TYPE_OVAL);
    }

    public static DrawableBuilder rect(Context context) {
        if(instance == null) {
            instance = new DrawableFactory();
        }

        return instance.newBuilder(context, TYPE_RECT);
    }

    /**
     * The corner radius dp is converted to pixels by the builder.
     */
    public static DrawableBuilder roundRect(Context context, int dp) {
        if(instance == null) {
            instance = new DrawableFactory();
        }

        return instance.newBuilder(context, TYPE_ROUND_RECT, dp);
    }


    public class DrawableBuilder {
        private Context context;
        private ScreenInfoFactory.ScreenInfo screenInfo;
        private GradientDrawable drawable;
        private int type;
        private GradientDrawable pressedDrawable;

        private DrawableBuilder(Context context) {
            this.context = context;
        }

        private DrawableBuilder(Context context, int shape) {
            this.context = context;
            this.type = shape;
            screenInfo = ScreenInfoFactory.obtain(context);

            if(shape == TYPE_RECT) {
                drawable = new GradientDrawable();
                pressedDrawable = new GradientDrawable();
            } else if(shape == TYPE_OVAL) {
                drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                pressedDrawable = new GradientDrawable();
                pressedDrawable.setShape(GradientDrawable.OVAL);
            }
        }

        private DrawableBuilder(Context context, int shape, int desireDp) {
            this.context = context;
            this.type = shape;
            screenInfo = ScreenInfoFactory.obtain(context);

            if(shape == TYPE_ROUND_RECT) {
                drawable = new GradientDrawable();
                pressedDrawable = new GradientDrawable();
                // Radius in pixels via screenInfo.toPx, the same for both states.
                drawable.setCornerRadius(screenInfo.toPx(desireDp));
                pressedDrawable.setCornerRadius(screenInfo.toPx(desireDp));
            }
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Drawable getPressedDrawable() {
            return pressedDrawable;
        }

        public DrawableBuilder setColor(int color) {
            drawable.setColor(color);

            return this;
        }

        /**
         * Replaces the normal drawable with a new rectangle gradient, so an earlier colour,
         * stroke, corner radius or oval shape on it is gone, and a drawable taken before this call
         * is no longer the builder's; the pressed drawable is unchanged.
         */
        public DrawableBuilder setGradient(GradientDrawable.Orientation orientation, int... colors) {
            List<Integer> list = new ArrayList<>();
            int[] finals = colors;
            int count = colors.length;

            // Copies the colours into a new array with the same values, one per input.
            for(int i = 0; i < count; ++i) {
                int sc = finals[i];
                list.add(Integer.parseInt(((Integer)sc).toString()));
            }

            colors = new int[list.size()];

            for(int i = 0; i < list.size(); ++i) {
                colors[i] = list.get(i);
            }

            drawable = new GradientDrawable(orientation, colors);
            drawable.setShape(GradientDrawable.RECTANGLE);

            return this;
        }

        public DrawableBuilder setPressedColor(int color) {
            pressedDrawable.setColor(color);

            return this;
        }

        public DrawableBuilder setStroke(float width, int color) {


            // width goes through screenInfo.toPx; the stroke is set on the normal drawable only,
            // while the pressed drawable is filled with the stroke colour.
            drawable.setStroke(screenInfo.toPx(width), color);
            pressedDrawable.setColor(color);


            return this;
        }

        public DrawableBuilder setStrokeDp(int width, int color) {

            // Same as setStroke, but the width goes through the DimensionHelper converter.
            drawable.setStroke(DimensionHelper.getConverter(context).toPx(width), color);
            pressedDrawable.setColor(color);


            return this;
        }

    }
}
