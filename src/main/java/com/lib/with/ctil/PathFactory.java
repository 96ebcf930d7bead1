package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Straight lines and paths on a grid of rows by columns, cells numbered row by row.
 */
public class PathFactory {

    private PathFactory() {}

    public static PathFinder create(int rows, int columns) {
        return new PathFinder(rows, columns);
    }

    // Directions are clock positions: 0 up, 3 right, 6 down, 9 left, 1 / 5 / 7 / 11 diagonals.
    public static class PathFinder {
        private int rows;
        private int columns;

        private PathFinder(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }

        /**
         * The cells from index in the given direction up to the edge of the grid, nearest first,
         * index itself left out. An unknown direction gives an empty list.
         */
        public ArrayList<Integer> getLine(int index, int direction) {
            ArrayList<Integer> line = new ArrayList<>();
            int rowStep = direction == 0 || direction == 1 || direction == 11 ? -1
                    : direction == 5 || direction == 6 || direction == 7 ? 1 : 0;
            int columnStep = direction == 1 || direction == 3 || direction == 5 ? 1
                    : direction == 7 || direction == 9 || direction == 11 ? -1 : 0;
            if (rowStep == 0 && columnStep == 0) {
                return line;
            }
            int row = index / columns + rowStep;
            int column = index % columns + columnStep;
            while (row >= 0 && row < rows && column >= 0 && column < columns) {
                line.add(row * columns + column);
                row += rowStep;
                column += columnStep;
            }
            return line;
        }

        /**
         * The cells on the straight line from index to target, both included.
         */
        public ArrayList<Integer> getPath(int index, int target) {
            return GridFactory.getGrid(columns).getPath(index, target);
        }
    }
}
