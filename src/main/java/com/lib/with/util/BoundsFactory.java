/*
 * Builds checkers that test whether a point lies within a margin of a center. A Bounds holds the
 * center and margin, and each BoundsChecker owns one. The checker is an inner class, so the static
 * create overloads lazily make one shared BoundsFactory to construct it. Only the overload that
 * takes a Context yields a checker that can ever reject a point.
 */
package com.lib.with.util;

import android.content.Context;

import com.lib.with.vtil.DensityUtils;

public class BoundsFactory
{
    private static BoundsFactory instance;


    public static class Bounds
    {
        int centerX;
        int centerY;
        int margin;


        /**
         * Fields keep Java's default of 0, so the center is (0, 0) and the margin is 0.
         */
        public Bounds()
        {
        }

        /**
         * The margin is left at 0.
         */
        public Bounds(int centerX, int centerY)
        {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        public Bounds(int centerX, int centerY, int margin)
        {
            this.centerX = centerX;
            this.centerY = centerY;
            this.margin = margin;
        }

        public int getMargin()
        {
            return margin;
        }

        public int getCenterX()
        {
            return centerX;
        }

        public int getCenterY()
        {
            return centerY;
        }

        public void setMargin(int margin)
        {
            this.margin = margin;
        }

        public void setCenterX(int centerX)
        {
            this.centerX = centerX;
        }

        public void setCenterY(int centerY)
        {
            this.centerY = centerY;
        }
    }


    public class BoundsChecker
    {
        Bounds bounds;
        Context context;


        /**
         * Private, yet reachable through create() because the enclosing factory may call its inner
         * class's private members.
         */
        private BoundsChecker()
        {
            bounds = new Bounds();
        }

        public BoundsChecker(int centerX, int centerY)
        {
            bounds = new Bounds(centerX, centerY);
        }

        public BoundsChecker(Context context, int centerX, int centerY, int margin)
        {
            this.context = context;
            // The context is kept for the density conversion in isWithin; a null context makes
            // this checker behave like the two-coordinate one.
            bounds = new Bounds(centerX, centerY, margin);
        }

        /**
         * With a context, centerX, centerY and margin are converted by DensityUtils.toPixels, while x
         * and y are used as given. The check passes while the distance is at most the margin,
         * equality included.
         */
        public boolean isWithin(int x, int y)
        {
            // Without a context the method skips the check and returns true for every point, which
            // is the case for checkers built by create() and create(int, int). For example, if the
            // converted margin is 50, a distance of 50.0 passes and 50.1 fails.
            double distance;

            // Compare the distance to the given point with the margin
            if (context != null) {
                int centerX = DensityUtils.of(context).toPixels(bounds.getCenterX());
                int centerY = DensityUtils.of(context).toPixels(bounds.getCenterY());
                int margin = DensityUtils.of(context).toPixels(bounds.getMargin());

                distance = GeometryFactory.getInstance().distance(centerX, centerY, x, y);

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

    private BoundsChecker newBounded(int centerX, int centerY)
    {
        return new BoundsChecker(centerX, centerY);
    }

    private BoundsChecker newWithContext(Context context, int centerX, int centerY, int margin)
    {
        return new BoundsChecker(context, centerX, centerY, margin);
    }

    public static BoundsChecker create()
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newDefault();
    }

    public static BoundsChecker create(int centerX, int centerY)
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newBounded(centerX, centerY);
    }

    public static BoundsChecker create(Context context, int centerX, int centerY, int margin)
    {
        if (instance == null)
            instance = new BoundsFactory();

        return instance.newWithContext(context, centerX, centerY, margin);
    }


}
