/*
 * Finds the cells on a straight line between two cells of a rows-by-columns grid and renders that
 * route. lineCells chooses a direction from the slope, collectRow or collectColumn step from the
 * start cell toward the end cell, and rowIndex or columnIndex solve the line through the end cell
 * for the other coordinate. Conversion between cell indices and rows or columns goes through
 * GridFactory.getGrid(columns). drawRoute lays the route over the whole grid and hands it to
 * MatrixSink.
 */
package com.lib.with.ctil;

import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;

import java.util.ArrayList;

public class GridFactory2 {

    private static GridFactory2 instance;
    public static final boolean verbose = false;

    private GridFactory2() {
    }

    private Grid newGrid(int rows, int columns) {
        return new Grid(rows, columns);
    }

    public static Grid getGrid(int rows, int columns) {
        if (instance == null)
            instance = new GridFactory2();

        return instance.newGrid(rows, columns);
    }

    public class Grid {
        int rows;
        int columns;

        private Grid(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }


        /**
         * A cell whose computed index comes back negative is left out of the route.
         */
        private void addColumnCell(int fromCell, int toCell, ArrayList<Integer> toReturn, int column) {
            int testCell = columnIndex(fromCell, toCell, column);
            if (testCell >= 0) {
                toReturn.add(testCell);
            }
        }

        private void addRowCell(int fromCell, int toCell, ArrayList<Integer> toReturn, int row) {
            int testCell = rowIndex(fromCell, toCell, row);
            if (testCell >= 0) {
                toReturn.add(testCell);
            }
        }

        /**
         * Steps from the start cell's column to the end cell's, upward or downward as needed, so
         * the route is ordered from fromCell to toCell; equal columns take the second loop once.
         */
        private void collectColumn(int fromCell, int toCell, ArrayList<Integer> toReturn) {

            int startCol = GridFactory.getGrid(columns).columnOf(fromCell);
            int endCol = GridFactory.getGrid(columns).columnOf(toCell);
            if (startCol < endCol) {
                for (int column = startCol; column <= endCol; column++) {
                    addColumnCell(fromCell, toCell, toReturn, column);
                }
            } else {
                for (int column = startCol; column >= endCol; column--) {
                    addColumnCell(fromCell, toCell, toReturn, column);
                }
            }
        }

        private void collectRow(int fromCell, int toCell, ArrayList<Integer> toReturn) {

            int startRow = GridFactory.getGrid(columns).rowOf(fromCell);
            int endRow = GridFactory.getGrid(columns).rowOf(toCell);

            if (startRow < endRow) {
                for (int row = startRow; row <= endRow; row++) {
                    addRowCell(fromCell, toCell, toReturn, row);
                }
            } else {
                for (int row = startRow; row >= endRow; row--) {
                    addRowCell(fromCell, toCell, toReturn, row);
                }
            }
        }

        /**
         * Rise over run in rows and columns; a vertical line divides by zero and gives an
         * infinity, and the same cell twice gives NaN, both of which the callers check for.
         */
        private double slope(int fromCell, int toCell) {
            int x1 = GridFactory.getGrid(columns).columnOf(fromCell);
            int y1 = GridFactory.getGrid(columns).rowOf(fromCell);
            int x2 = GridFactory.getGrid(columns).columnOf(toCell);
            int y2 = GridFactory.getGrid(columns).rowOf(toCell);

            int deltaX = x2 - x1;
            int deltaY = y2 - y1;

            return ((double) deltaY) / ((double) deltaX);
        }

        /**
         * Solves row = slope * column + (y1 - x1 * slope) through the end cell and truncates with
         * the int cast, e.g. from column 1, row 1 to column 4, row 2 the slope is 1/3 and column 2
         * gives 1.333, so row 1; an infinite or NaN slope keeps the end cell's row.
         */
        private int columnIndex(int fromCell, int toCell, int column) {
            double slope = slope(fromCell, toCell);
            int x1 = GridFactory.getGrid(columns).columnOf(toCell);
            int y1 = GridFactory.getGrid(columns).rowOf(toCell);
            int row;

            if (Double.isInfinite(slope) || Double.isNaN(slope)) {
                row = y1;
            } else {
                row = (int) NumberFormatter.of(slope * column + (y1 - x1 * slope)).round(3);
            }

            return GridFactory.getGrid(columns).indexOf(row, column);
        }

        /**
         * Inverse of columnIndex, column = (row - intercept) / slope truncated the same way; a
         * vertical line keeps the end cell's column.
         */
        private int rowIndex(int fromCell, int toCell, int row) {


            double slope = slope(fromCell, toCell);
            int x1 = GridFactory.getGrid(columns).columnOf(toCell);
            int y1 = GridFactory.getGrid(columns).rowOf(toCell);

            int column;

            if (Double.isInfinite(slope) || Double.isNaN(slope)) {


                column = x1;
            } else {
                column = (int) NumberFormatter.of((row - (y1 - x1 * slope)) / slope).round(3);
            }

            return GridFactory.getGrid(columns).indexOf(row, column);
        }

        /**
         * Each call builds a new 5 by 5 grid through the static getGrid, whatever this grid's
         * size, and draws vertical, horizontal, diagonal, shallow and steep routes in both
         * directions.
         */
        public void runExamples() {
            getGrid(5, 5).drawRoute(0, 20);
            getGrid(5, 5).drawRoute(24, 4);

            getGrid(5, 5).drawRoute(5, 9);
            getGrid(5, 5).drawRoute(19, 15);

            getGrid(5, 5).drawRoute(0, 24);
            getGrid(5, 5).drawRoute(24, 0);
            getGrid(5, 5).drawRoute(4, 20);
            getGrid(5, 5).drawRoute(20, 4);

            getGrid(5, 5).drawRoute(6, 22);
            getGrid(5, 5).drawRoute(6, 14);
            getGrid(5, 5).drawRoute(22, 6);
            getGrid(5, 5).drawRoute(14, 6);

            getGrid(5, 5).drawRoute(8, 22);
            getGrid(5, 5).drawRoute(8, 10);
            getGrid(5, 5).drawRoute(22, 8);
            getGrid(5, 5).drawRoute(10, 8);
        }

        public void drawRoute(int fromCell, int endCell) {
            Logger.error("fromGrix", fromCell, "toGrix", endCell);
            ArrayList<Integer> cells = lineCells(fromCell, endCell);
            int column = 0;
            int row = 0;
            ArrayList<Integer> array = new ArrayList<>();
            // Entries are appended with rows as the outer loop and columns as the inner one. This
            // is the order MatrixSink receives them in.
            for (row = 0; row < rows; row++) {
                for (column = 0; column < columns; column++) {
                    int cell = GridFactory.getGrid(columns).indexOf(row, column);
                    // Holds the cell's position in the route list, or -1 when the route does not
                    // pass through it.
                    int index = -1;
                    for (int x = 0; x < cells.size(); x++) {
                        if (cells.get(x) == cell) {
                            index = x;
                            break;
                        }
                    }
                    array.add(index);
                }
            }


            MatrixSink.of(rows, columns).accept(array);
        }

        /**
         * Steeper than 45 degrees steps by row, otherwise by column, so each step along the longer
         * axis gives one cell; a NaN slope compares false and takes the column path, giving just
         * that one cell.
         */
        public ArrayList<Integer> lineCells(int fromCell, int toCell) {

            ArrayList<Integer> toReturn = new ArrayList<>();

            if (Math.abs(slope(fromCell, toCell)) > 1) {
                collectRow(fromCell, toCell, toReturn);
            } else {
                collectColumn(fromCell, toCell, toReturn);
            }
            return toReturn;
        }
    }
}
