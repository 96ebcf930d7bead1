package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Links between the cells of a grid of rows by columns, cells numbered row by row.
 */
public class GridLinks {

    private GridLinks() {}

    public static LinkTable create(int rows, int columns) {
        return new LinkTable(rows, columns);
    }

    public static class LinkTable {
        private int rows;
        private int columns;

        private LinkTable(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }

        /**
         * The cells from index to target on a straight line, both included. Empty when either
         * index is negative.
         */
        public ArrayList<Integer> pathTo(int index, int target) {
            return PathFactory.create(rows, columns).getPath(index, target);
        }
    }
}
