/*
 * Grows a bounding box over grid points given as indexes and maps positions inside that box back
 * to grid indexes. Conversion between an index and x, y goes through GridFactory.getGrid, with
 * originY as its argument for the full grid and spanY for positions inside the box. extend must be
 * called before the box values mean anything.
 */
package com.lib.with.ctil;

public class RangeFactory {
    private static RangeFactory instance;

    private Range newRange(int originX, int originY) {
        return new Range(originX, originY);
    }

    private RangeFactory() {
    }

    public static Range of(int originX, int originY) {
        if (instance == null) {
            instance = new RangeFactory();
        }
        return instance.newRange(originX, originY);
    }

    public class Range {
        int originX;
        int originY;
        /**
         * Min starts high and max starts low, so the first extend sets both to that point for
         * coordinates from 0 to 9998; before any extend, contains is false for every index.
         */
        int minX = 9999;
        int maxX = -1;
        int minY = 9999;
        int maxY = -1;
        /**
         * Width and height counting both edges, recomputed on each extend and 0 until then.
         */
        int spanX;
        int spanY;

        private Range(int originX, int originY) {
            this.originX = originX;
            this.originY = originY;
        }

        // extend range around origin one point at a time
        public Range extend(int index) {
            int x = GridFactory.getGrid(originY).xOf(index);
            int y = GridFactory.getGrid(originY).yOf(index);
            if (x > maxX) {
                maxX = x;
            }
            if (x < minX) {
                minX = x;
            }
            if (y > maxY) {
                maxY = y;
            }
            if (y < minY) {
                minY = y;
            }

            // E.g. points (2, 5) and (4, 3) give minX 2, maxX 4, spanX 3 and minY 3, maxY 5, spanY
            // 3.
            spanX = maxX - minX + 1;
            spanY = maxY - minY + 1;

            return this;
        }

        public int getMaxY() {
            return maxY;
        }

        public int yAt(int index) {
            return minY + index;
        }

        public int getMinY() {
            return minY;
        }

        public int getSpanY() {
            return spanY;
        }

        /**
         * The spanY grid splits workingIndex into local x and y, xAt and yAt add minX and minY,
         * and the originY grid turns the result back into an index.
         */
        public int indexOf(int workingIndex) {
            int x = GridFactory.getGrid(spanY).xOf(workingIndex);
            int y = GridFactory.getGrid(spanY).yOf(workingIndex);
            return GridFactory.getGrid(originY).indexAt(xAt(x), yAt(y));
        }

        public int getMaxX() {
            return maxX;
        }

        public int xAt(int index) {
            return minX + index;
        }

        public int getMinX() {
            return minX;
        }

        public int getSpanX() {
            return spanX;
        }

        // check if indexed point is part of range around origin
        public boolean contains(int index) {
            int x = GridFactory.getGrid(originY).xOf(index);
            int y = GridFactory.getGrid(originY).yOf(index);
            // Bounds are inclusive, so points on the edge of the box count.
            if (x >= minX && x <= maxX && y >= minY && y <= maxY) {
                return true;
            } else {
                return false;
            }
        }
    }
}
