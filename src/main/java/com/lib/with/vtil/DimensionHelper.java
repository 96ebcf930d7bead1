/*
 * Converts Android dimension resources and dp values into pixel counts for a given context.
 * getConverter creates one helper on first use, which it needs because DimensionConverter is an
 * inner class. It then returns a new converter bound to the given context's resources on every
 * call.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.content.res.Resources;

public class DimensionHelper {
    private static DimensionHelper instance;

    public class DimensionConverter {

        private Resources resources;
        private Context context;

        private DimensionConverter(Context context) {
            this.context = context;
            resources = context.getResources();
        }

        public float getDimensionPixels(int dim) {
            // A resource id of 0 yields 0 without a resource lookup.
            if (dim != 0)
                return resources.getDimension(dim);
            else
                return 0;
        }

        public int getDimensionOffset(int dim) {
            int offset = 0;
            // The sign of the id selects the direction: a negative id is made positive, looked up,
            // and its truncated pixels negated, so -R gives -(int)dimension(R). An id of 0 gives
            // 0.
            if (dim > 0) {
                offset = (int) resources.getDimension(dim);
            } else if (dim < 0) {
                offset = -1 * (int) resources.getDimension(Math.abs(dim));
            }
            return offset;
        }

        /** dp to pixels, truncated. */
        public int toPx(float dp) {
            // Multiplies by the display density and truncates, e.g. 10dp at density 2.75 gives
            // 27.5, returned as 27.
            return (int) (dp * resources.getDisplayMetrics().density);
        }

        public int dpToPx(float dp) { return toPx(dp); }
        public int convert(float dp) { return toPx(dp); }
    }

    private DimensionHelper() {

    }

    private DimensionConverter newConverter(Context context) {
        return new DimensionConverter(context);
    }

    public static DimensionConverter getConverter(Context context) {
        if (instance == null)
            instance = new DimensionHelper();
        return instance.newConverter(context);
    }


}
