package com.lib.with.util;

import android.content.Context;

import com.lib.with.vtil.DensityUtils;

public class BoundsFactory
{
    private static BoundsFactory instance;


    public static class Bounds
    {
        int sizeX;
        int sizeY;
        int margin;


        public Bounds()
        {
        }

        public Bounds(int sizeX, int sizeY)
        {
            this.sizeX = sizeX;
            this.sizeY = sizeY;
        }

        public Bounds(int sizeX, int sizeY, int margin)
        {
            this.sizeX = sizeX;
            this.sizeY = sizeY;
            this.margin = margin;
        }

        public int getMargin()
        {
            return margin;
        }

        public int getSizeX()
        {
            return sizeX;
        }

        public int getSizeY()
        {
            return sizeY;
        }

        public void setMargin(int margin)
        {
            this.margin = margin;
        }

        public void setSizeX(int sizeX)
        {
            this.sizeX = sizeX;
        }

        public void setSizeY(int sizeY)
        {
            this.sizeY = sizeY;
        }
    }


    /**
     * Without a context, isWithin always returns true.
     */
    public class BoundsChecker
    {
        Bounds bounds;
        Context context;


        private BoundsChecker()
        {
            bounds = new Bounds();
        }

        public BoundsChecker(int sizeX, int sizeY)
        {
            bounds = new Bounds(sizeX, sizeY);
        }

        public BoundsChecker(Context context, int sizeX, int sizeY, int margin)
        {
            this.context = context;
            bounds = new Bounds(sizeX, sizeY, margin);
        }

        /**
         * With a context, sizeX, sizeY and margin are converted by DensityUtils.toPixels, while x
         * and y are used as given. The check passes while the distance is at most the margin,
         * equality included.
         */
        public boolean isWithin(int x, int y)
        {
            double distance;

            // Compare the distance to the given point with the margin
            if (context != null) {
                int sizeX = DensityUtils.of(context).toPixels(bounds.getSizeX());
                int sizeY = DensityUtils.of(context).toPixels(bounds.getSizeY());
                int margin = DensityUtils.of(context).toPixels(bounds.getMargin());

                distance = GeometryFactory.getInstance().distance(sizeX, sizeY, x, y);

                // Check if the difference lies within the boundaries
                if (distance > margin) {
                    return false;
                }
            }

            return true;
        }
    }


    private BoundsFactory()
    {
    }

    private BoundsChecker newDefault()
    {
        return new BoundsChecker();
    }

    private BoundsChecker newBounded(int sizeX, int sizeY)
    {
        return new BoundsChecker(sizeX, sizeY);
    }

    private BoundsChecker newWithContext(Context context, int sizeX, int sizeY, int margin)
    {
        return new BoundsChecker(context, sizeX, sizeY, margin);
    }

    /**
     * Each create overload returns a new checker; only the factory instance is shared.
     */
    public static BoundsChecker create()
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newDefault();
    }

    /**
     * No context, so the resulting checker accepts every point.
     */
    public static BoundsChecker create(int sizeX, int sizeY)
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newBounded(sizeX, sizeY);
    }

    public static BoundsChecker create(Context context, int sizeX, int sizeY, int margin)
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newWithContext(context, sizeX, sizeY, margin);
    }


}
