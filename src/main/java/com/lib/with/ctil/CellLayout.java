package com.lib.with.ctil;

/**
 * Places cells of a grid of rows by columns, cells numbered row by row.
 */
public class CellLayout {

    private CellLayout() {}

    public static Layout of(int rows, int columns) {
        return new Layout(columns);
    }

    public static class Layout {
        private int columns;

        private Layout(int columns) {
            this.columns = columns;
        }

        /**
         * Where target lies from index: the row and column steps between them, e.g. with 7
         * columns, locate(8, 23) is 2 rows down and 1 column right.
         */
        public GridFactory.Point2 locate(int index, int target) {
            return GridFactory.getGrid(columns).twoPointGrid(index, target);
        }
    }
}
