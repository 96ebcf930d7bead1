package com.lib.with.ctil;

/**
 * The way (clock direction) from one cell of a board of rows by columns to another.
 */
public class WayGrid {

    private WayGrid() {}

    public static Ways create(int rows, int columns) {
        return new Ways(rows, columns);
    }

    public static class Ways {
        private PipeBoardFactory.PipeBoard board;

        private Ways(int rows, int columns) {
            this.board = PipeBoardFactory.createBoard(rows, columns);
        }

        /**
         * 0 up, 3 right, 6 down, 9 left, 1 / 5 / 7 / 11 diagonals; -1 when the cells are on no
         * common line, -2 for the same cell.
         */
        public int wayBetween(int index, int target) {
            return board.directionBetween(index, target);
        }
    }
}
