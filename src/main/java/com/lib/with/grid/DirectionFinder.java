package com.lib.with.grid;

import com.lib.with.ctil.GridGeometry;

/**
 * The direction from one cell of a GridCell's grid to another, in the grid package's codes: 2 up,
 * 4 right, 6 down, 8 left, 3 up-right, 5 down-right, 7 down-left, 9 up-left. Cells on no common
 * row, column or diagonal give -1, the same cell -2.
 */
public class DirectionFinder {
    private static final int[] CLOCK = {0, 1, 3, 5, 6, 7, 9, 11};
    private static final int[] CODES = {2, 3, 4, 5, 6, 7, 8, 9};

    private DirectionFinder() {}

    public static Finder of(GridCell cell) {
        return new Finder(cell.rows, cell.cols);
    }

    public static Finder forGrid(int rows, int cols) {
        return new Finder(rows, cols);
    }

    public static class Finder {
        private int rows;
        private int cols;

        private Finder(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        public int between(int from, int to) {
            int clock = GridGeometry.of(cols, rows).directionBetween(from, to);
            for (int i = 0; i < CLOCK.length; i++) {
                if (CLOCK[i] == clock) {
                    return CODES[i];
                }
            }
            return clock;
        }
    }
}
