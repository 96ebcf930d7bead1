/*
 * Maps flat, row-major cell indices to rows and columns on a grid with a fixed column count, and
 * back again. It also builds index lists along rows, columns, spans, diagonals and straight lines.
 * A Grid knows only its column count, so methods that need a height take rows as an argument.
 * Apart from isIndexValid, checkedIndex and the negative check in getPath, results are not limited
 * to the grid, and an out-of-range row or column simply lands in another cell's position.
 * adjacentIndices calls PathFactory, and Point2 carries a row and column pair with its Euclidean
 * length.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

public class GridFactory {

    private static GridFactory me;

    private GridFactory() {}

    private Grid newGrid(int columns) {
        return new Grid(columns);
    }

    /**
     * columns must not be zero: rowOf and columnOf divide by it, and a zero value throws
     * ArithmeticException. Each getGrid call makes a new Grid, and the methods below that call
     * getGrid also build throwaway Grids.
     */
    public class Grid {
        private int columns;

        private Grid(int columns) {
            this.columns = columns;
        }

        public int rowOf(int index) {
            // Java integer division truncates toward zero, so index -1 gives row 0 and column -1
            // instead of wrapping. Example with 3 columns: index 7 gives row 2 and column 1.
            return index / columns;
        }

        public int columnOf(int index) {
            return index % columns;
        }

        public int getRow(int index) { return rowOf(index); }

        public int getColumn(int index) { return columnOf(index); }

        /**
         * xOf returns the row and yOf returns the column, so x is the vertical coordinate here.
         */
        public int xOf(int index) { return rowOf(index); }

        public int yOf(int index) { return columnOf(index); }

        public int levelOf(int index) { return rowOf(index); }

        public int rowDistance(int index, int newIndex) {
            // The distance is signed: newIndex's row minus index's row. With 4 columns, index 1 to
            // index 9 gives 2 - 0 = 2, and the reverse gives -2.
            return rowOf(newIndex) - rowOf(index);
        }

        public int columnDifference(int index, int newIndex) {
            return columnOf(newIndex) - columnOf(index);
        }

        public int rowDifference(int index, int newIndex) { return rowDistance(index, newIndex); }

        public int indexOf(int row, int column) {
            // This reverses rowOf and columnOf only while 0 <= column < columns. Otherwise the
            // index falls in a neighbouring row; with 4 columns, row 0 and column 5 give 5, which
            // is row 1, column 1.
            return row * columns + column;
        }

        public int indexAt(int row, int column) { return indexOf(row, column); }

        public int getCell(int row, int column) { return indexOf(row, column); }

        public int getIndex(int row, int column) { return indexOf(row, column); }

        private int indexInRow(int index, int row) {
            // Returns index unchanged only when it lies on the given row, and -1 otherwise.
            return row != rowOf(index) ? -1 : index;
        }

        public ArrayList<Integer> cellsDown(int rows, int index) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();

            // The start cell is included and the walk stops before row rows, so the list is empty
            // when the start row is already at or past rows. Example with 3 columns and 4 rows:
            // index 4 gives 4, 7, 10.
            while (row < rows) {
                indices.add(columns * row + column);
                row += 1;
            }

            return indices;
        }

        /**
         * Walks up from index's row to row 0, nearest first.
         */
        public ArrayList<Integer> cellsUp(int index) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();

            // Example with 3 columns: index 7 (row 2, column 1) gives 7, 4, 1.
            while (row >= 0) {
                indices.add(columns * row + column);
                row -= 1;
            }

            return indices;
        }

        public ArrayList<Integer> indicesInColumnOf(int rows, int index) {
            // The list covers the whole column of index, from row 0 to rows - 1, no matter which
            // row index is in. columnIndices gives the same list from a column number.
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();

            for (int row = 0; row < rows; ++row) {
                indices.add(columns * row + column);
            }

            return indices;
        }

        public ArrayList<Integer> columnIndices(int rows, int column) {
            ArrayList<Integer> indices = new ArrayList();

            for (int row = 0; row < rows; ++row) {
                indices.add(columns * row + column);
            }

            return indices;
        }

        public ArrayList<Integer> downCells(int rows, int index, int span) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();
            // rows is not used. The span cells start at index's own row and go downward with no
            // stop at the bottom edge, and a span of 0 or less gives an empty list.
            int endRow = row + span;

            for (int i = row; i < endRow; ++i) {
                indices.add(columns * i + column);
            }

            return indices;
        }

        /**
         * Gives the cells from index to the end of its row, left to right. rows is not used.
         */
        public ArrayList<Integer> cellsRight(int rows, int index) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();

            // The loop restarts column at index's column and stops at the last column, so the list
            // never spills into the next row.
            for (column = columnOf(index); column < columns; ++column) {
                indices.add(columns * row + column);
            }

            return indices;
        }

        public ArrayList<Integer> rightCells(int index, int span) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();
            // Unlike cellsRight, this does not stop at the row end. With 4 columns, index 2 and
            // span 3 give 2, 3, 4, and 4 is row 1, column 0.
            int endCol = column + span;

            for (int i = column; i < endCol; ++i) {
                indices.add(columns * row + i);
            }

            return indices;
        }

        public ArrayList<Integer> leftCells(int index, int span) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();
            // The column can go below 0, and the index then wraps into the previous row. With 4
            // columns, index 5 and span 3 give 5, 4, 3, where 3 is row 0, column 3.
            int endCol = column - span;

            for (int i = column; i > endCol; --i) {
                indices.add(columns * row + i);
            }

            return indices;
        }

        public ArrayList<Integer> indicesBetweenRows(int index, int targetIndex) {
            int row = rowOf(index);
            int column = columnOf(index);
            // Only the row of targetIndex is used; the column always comes from index. The list is
            // empty when the target row is above the start row.
            int targetRow = rowOf(targetIndex);
            ArrayList<Integer> indices = new ArrayList();

            while (row <= targetRow) {
                indices.add(columns * row + column);
                row += 1;
            }

            return indices;
        }

        public ArrayList<Integer> upCells(int rows, int index, int span) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();
            // rows is not used. Moving above row 0 produces negative indices, because nothing
            // stops the loop at the top edge.
            int startRow = row - span;

            for (int i = row; i > startRow; --i) {
                indices.add(columns * i + column);
            }

            return indices;
        }

        /**
         * Gives the cells from index leftward to column 0 of the same row. rows is not used.
         */
        public ArrayList<Integer> cellsLeft(int rows, int index) {
            int row = rowOf(index);
            int column = columnOf(index);
            ArrayList<Integer> indices = new ArrayList();

            while (column >= 0) {
                indices.add(columns * row + column);
                column -= 1;
            }

            return indices;
        }

        public ArrayList<Integer> indicesInRowOf(int index) {
            int row = rowOf(index);
            ArrayList<Integer> indices = new ArrayList();

            for (int column = 0; column < columns; ++column) {
                // Each index comes from a new Grid with the same column count, so the result
                // equals indicesInRowSequenceOf for the same index.
                indices.add(GridFactory.getGrid(columns).indexOf(row, column));
            }

            return indices;
        }

        public ArrayList<Integer> indicesInRow(int row) {
            ArrayList<Integer> indices = new ArrayList();

            for (int column = 0; column < columns; ++column) {
                indices.add(GridFactory.getGrid(columns).indexOf(row, column));
            }

            return indices;
        }

        public ArrayList<Integer> indicesInRowSequenceOf(int index) {
            int row = rowOf(index);
            ArrayList<Integer> indices = new ArrayList();

            for (int column = 0; column < columns; ++column) {
                indices.add(columns * row + column);
            }

            return indices;
        }

        public ArrayList<Integer> indicesInRowSequence(int row) {
            ArrayList<Integer> indices = new ArrayList();

            for (int column = 0; column < columns; ++column) {
                indices.add(columns * row + column);
            }

            return indices;
        }

        // dir 9: main diagonal, dir 3: anti-diagonal
        public ArrayList<Integer> diagonals(int rows, int dir) {
            ArrayList<Integer> indices = new ArrayList();
            int column;
            // The main diagonal takes the cells where row == column, limited to the smaller of
            // rows and columns by the two loop bounds. The anti-diagonal takes the cells where row
            // + column == rows - 1; with 3 rows and 3 columns these are 2, 4, 6. Any other dir
            // gives an empty list.
            if (dir == 9) {
                for (int row = 0; row < columns; ++row) {
                    for (column = 0; column < rows; ++column) {
                        if (row == column) {
                            indices.add(GridFactory.getGrid(columns).indexOf(row, column));
                        }
                    }
                }
            } else if (dir == 3) {
                for (int row = 0; row < rows; ++row) {
                    for (column = 0; column < columns; ++column) {
                        if (row == rows - 1 - column) {
                            indices.add(GridFactory.getGrid(columns).indexOf(row, column));
                        }
                    }
                }
            }

            return indices;
        }

        public boolean isIndexValid(int rows, int index) {
            // Valid indices run from 0 to rows * columns - 1; with 2 rows and 3 columns that is 0
            // to 5.
            int gridMax = rows * columns;
            return index >= 0 && index < gridMax;
        }

        public ArrayList<String> createEmptyGrid(int rows) {
            ArrayList<String> grid = new ArrayList();

            // The list has rows * columns empty strings in row-major order, so grid.get(indexOf(r,
            // c)) reaches cell (r, c).
            for (int row = 0; row < rows; ++row) {
                for (int column = 0; column < columns; ++column) {
                    grid.add("");
                }
            }

            return grid;
        }

        public ArrayList<Integer> adjacentIndices(int rows, int index) {
            ArrayList<Integer> indices = new ArrayList();
            // The result holds at most two cells: the first entry of getLine for direction 0, then
            // the first for direction 6, each added only when that list is not empty.
            ArrayList<Integer> neighbors = PathFactory.create(rows, columns).getLine(index, 0);
            if (neighbors.size() > 0) {
                indices.add(neighbors.get(0));
            }

            neighbors = PathFactory.create(rows, columns).getLine(index, 6);
            if (neighbors.size() > 0) {
                indices.add(neighbors.get(0));
            }

            return indices;
        }

        /**
         * Row wrapping is not applied. With 4 columns, offsetInRow(3, 1) gives 4, which is row 1,
         * column 0.
         */
        public int offsetInRow(int index, int columnOffset) {
            return indexOf(rowOf(index), columnOf(index) + columnOffset);
        }

        public int offsetInColumn(int index, int rowOffset) {
            // No row count is checked, so the result can be negative or past the last row. With 4
            // columns, index 5 and offset -2 give -3.
            return indexOf(rowOf(index) + rowOffset, columnOf(index));
        }

        public int checkedIndex(int row, int column, int maxColumns) {
            if (column < 0) {
                return -1;
            } else {
                // Only the column is checked against maxColumns; the row is not checked. The index
                // is computed with this grid's columns, not with maxColumns.
                return column >= maxColumns ? -1 : row * columns + column;
            }
        }

        /**
         * Cells on the straight line from index to newIndex, both included, one cell per step of
         * the longer of the row and column distances. Empty when either index is negative.
         */
        public ArrayList<Integer> getPath(int index, int newIndex) {
            ArrayList<Integer> indices = new ArrayList();
            if (index < 0 || newIndex < 0) {
                return indices;
            }
            int rows = rowOf(newIndex) - rowOf(index);
            int cols = columnOf(newIndex) - columnOf(index);
            // The step count is the larger of the two distances, so each cell on the line moves at
            // least one unit along that axis.
            int steps = Math.max(Math.abs(rows), Math.abs(cols));
            for (int i = 0; i <= steps; ++i) {
                // The float cast keeps the fraction that integer division would drop, and
                // Math.round picks the nearest cell. With 5 columns, a path from 0 to 7 (row 1,
                // column 2) gives 0, 6 (round(0.5) = 1), 7. The steps == 0 guard covers index ==
                // newIndex, which yields just that one cell.
                int row = rowOf(index) + (steps == 0 ? 0 : Math.round((float) rows * i / steps));
                int column = columnOf(index) + (steps == 0 ? 0 : Math.round((float) cols * i / steps));
                indices.add(indexOf(row, column));
            }
            return indices;
        }

        public Point2 getPoint(int index) {
            int row = rowOf(index);
            int column = columnOf(index);
            // The hypotenuse of this Point2 is the distance from cell 0.
            return new Point2(row, column);
        }

        public Point2 twoPointGrid(int index, int newIndex) {
            int row = rowOf(index);
            int newRow = rowOf(newIndex);
            int column = columnOf(index);
            int newColumn = columnOf(newIndex);
            // Both differences are signed, newIndex minus index. With 4 columns, 0 to 11 gives
            // Point2(2, 3) with hypotenuse sqrt(13), about 3.61.
            int y = newRow - row;
            int x = newColumn - column;
            return new Point2(y, x);
        }
    }

    public static Grid getGrid(int columns) {
        // The factory object is created on first use and serves only as the enclosing instance for
        // the inner Grid.
        if (me == null) {
            me = new GridFactory();
        }

        return me.newGrid(columns);
    }

    public static Grid of(int columns) { return getGrid(columns); }

    /**
     * The hypotenuse is computed once in the constructor, so setRow and setColumn leave it
     * describing the old values.
     */
    public static class Point2 {
        private int row;
        private int column;
        private double hypotenuse;

        public Point2(int row, int column) {
            this.row = row;
            this.column = column;
            this.hypotenuse = Math.sqrt(Math.pow(row, 2.0) + Math.pow(column, 2.0));
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public double getHypotenuse() {
            return hypotenuse;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public void setColumn(int column) {
            this.column = column;
        }
    }
}
