/*
 * Tests whether one grid cell touches another horizontally, vertically or diagonally. The static
 * of method lazily creates a shared factory because Neighbour is an inner class.
 */
package com.lib.with.ctil;

public class NeighbourFactory {
    private static NeighbourFactory instance;

    private NeighbourFactory() {

    }

    private Neighbour newNeighbour(int row, int col) {
        return new Neighbour(row, col);
    }

    public static Neighbour of(int row, int col) {
        if (instance == null) {
            instance = new NeighbourFactory();
        }
        return instance.newNeighbour(row,col);
    }

    public class Neighbour {
        private int row;
        private int col;

        private Neighbour(int row, int col) {
            this.row = row;
            this.col = col;
        }

        /**
         * True for the eight cells around (row, col); the numbered checks read the 3x3 block row
         * by row and leave out 5, the cell itself, so of(2, 2) accepts (3, 3) but not (2, 2) or
         * (4, 2).
         */
        public boolean isNeighbour(int sr, int sc) {
            if (row - 1 == sr && col - 1 == sc) { // 1
                return true;
            }
            if (row - 1 == sr && col == sc) { // 2
                return true;
            }
            if (row - 1 == sr && col + 1 == sc) { // 3
                return true;
            }
            if (row == sr && col - 1 == sc) { // 4
                return true;
            }
            if (row == sr && col + 1 == sc) { // 6
                return true;
            }
            if (row + 1 == sr && col - 1 == sc) { // 7
                return true;
            }
            if (row + 1 == sr && col == sc) { // 8
                return true;
            }
            if (row + 1 == sr && col + 1 == sc) { // 9
                return true;
            }
            return false;
        }

        public boolean isAdjacent(int sr, int sc) { return isNeighbour(sr, sc); }
    }
}
