package com.lib.with.grid;

import com.lib.with.ctil.PathFactory;

import java.util.ArrayList;

/**
 * Straight lines from a cell to the edge of a grid of rows by columns, in the grid package's
 * direction codes (2 up, 4 right, 6 down, 8 left, 3 / 5 / 7 / 9 diagonals).
 */
public class LinePaths {
    private static final int[] CODES = {2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] CLOCK = {0, 1, 3, 5, 6, 7, 9, 11};

    private LinePaths() {}

    public static Lines forGrid(int rows, int columns) {
        return new Lines(rows, columns);
    }

    public static class Lines {
        private int rows;
        private int columns;

        private Lines(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }

        /**
         * The cell itself, then the cells in the direction up to the edge. An unknown direction
         * gives the cell alone.
         */
        public ArrayList<Integer> linePath(int position, int direction) {
            ArrayList<Integer> line = new ArrayList<>();
            line.add(position);
            for (int i = 0; i < CODES.length; i++) {
                if (CODES[i] == direction) {
                    line.addAll(PathFactory.create(rows, columns).getLine(position, CLOCK[i]));
                }
            }
            return line;
        }
    }
}
