/*
 * Creates FrameLayouts with their layout params set either from a preset mode or from a size in
 * dp, and inflates layout resources into them as children. A single factory instance is made on
 * first use to construct the inner builder class, and each create call returns a new builder whose
 * public view field is the layout.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LayoutFactory {
    private static LayoutFactory instance;

    private LayoutFactory() {
    }

    private LayoutBuilder newBuilder(Context context, int mode) {
        return new LayoutBuilder(context, mode);
    }

    private LayoutBuilder newBuilder(Context context, int heightDp, int widthDp) {
        return new LayoutBuilder(context, heightDp, widthDp);
    }

    /**
     * mode 0 is match/match, 1 is match width and wrap height, 2 is wrap width
     * and match height, 3 is wrap/wrap. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public static LayoutBuilder create(Context context, int mode) {
        if(instance == null) {
            instance = new LayoutFactory();
        }

        return instance.newBuilder(context, mode);
    }

    /**
     * Height comes before width; both are in dp.
     */
    public static LayoutBuilder create(Context context, int heightDp, int widthDp) {
        if(instance == null) {
            instance = new LayoutFactory();
        }

        return instance.newBuilder(context, heightDp, widthDp);
    }

    public class LayoutBuilder {
        Context context;
        /**
         * The built layout; addLayout adds children to it.
         */
        public FrameLayout view;

        private LayoutBuilder(Context context, int mode) {
            this.context = context;
            FrameLayout.LayoutParams params = null;

            view = new FrameLayout(context);

            if (mode == 0) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (mode == 1) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (mode == 2) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (mode == 3) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Unknown modes leave the layout params untouched.
            if (params != null) {
                view.setLayoutParams(params);
            }
        }

        /**
         * Params are set first so getLayoutParams is non-null. Both values are then converted by
         * DensityUtils.
         */
        private LayoutBuilder(Context context, int heightDp, int widthDp) {
            this.context = context;
            this.view = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(params);
            ViewGroup.LayoutParams lParams = view.getLayoutParams();

            // The MATCH_PARENT values set above are overwritten here with the pixel sizes.
            lParams.height = DensityUtils.obtain(context).toPx(heightDp);
            lParams.width = DensityUtils.obtain(context).toPx(widthDp);

            view.setLayoutParams(lParams);
        }

        public LayoutFactory.LayoutBuilder addLayout(int desireId) {
            // Each call inflates desireId through InflaterFactory and appends the result after
            // earlier children, returning the builder for chaining.
            view.addView(InflaterFactory.obtain(context).inflate(desireId));

            return this;
        }
    }
}
