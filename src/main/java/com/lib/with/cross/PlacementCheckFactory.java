package com.lib.with.cross;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

/**
 * Whether a word may go on a grid's cells, by the word marks the cells hold (letters are compared
 * by CrossSolution itself).
 */
public class PlacementCheckFactory {

    private static PlacementCheckFactory instance = null;

    private PlacementCheckFactory() {

    }

    private PlacementChecker create(int rows,int cols) {
        return new PlacementChecker(rows,cols);
    }

    public static PlacementChecker getChecker(int rows,int cols) {
        if (instance==null) instance = new PlacementCheckFactory();
        return instance.create(rows,cols);
    }

    /**
     * loose: every cell of the word is free or holds one word of the other direction. strict:
     * loose, the word touches no other cell than its crossings (the cells before its start, after
     * its end and beside its free cells are empty), and it crosses a placed word when the grid
     * holds any, so the words form one block. fit: the same as strict.
     */
    public static class Placement {
        boolean loose;
        boolean strict;
        boolean fit;

        Placement(boolean loose, boolean strict, boolean fit) {
            this.loose = loose;
            this.strict = strict;
            this.fit = fit;
        }

        public boolean isLoose() {
            return loose;
        }

        public boolean isStrict() {
            return strict;
        }

        public boolean isFit() {
            return fit;
        }
    }

    public class PlacementChecker {
        int rows;
        int cols;

        private PlacementChecker(int rows,int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        private CellGridFactory.Cell cellAt(ArrayList<CellGridFactory.Cell> cells, int row, int col) {
            if (row < 0 || col < 0 || row >= rows || col >= cols) return null;
            int position = GridFactory.getGrid(cols).indexOf(row, col);
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getPosition() == position) return cells.get(i);
            }
            return null;
        }

        private boolean isUsed(CellGridFactory.Cell cell) {
            return cell != null && cell.getState() > 0;
        }

        public Placement check(WordFactory.Word word, ArrayList<CellGridFactory.Cell> cells) {
            GridFactory.Grid grid = GridFactory.getGrid(cols);
            boolean across = word.getSlot() == WordFactory.ACROSS;
            int dRow = across ? 0 : 1;
            int dCol = across ? 1 : 0;

            boolean loose = true;
            boolean strict = true;
            int crossings = 0;
            for (int i = 0; i < word.getPositions().size(); i++) {
                int row = grid.rowOf(word.getPositions().get(i));
                int col = grid.columnOf(word.getPositions().get(i));
                CellGridFactory.Cell cell = cellAt(cells, row, col);
                if (cell == null) return new Placement(false, false, false);
                if (cell.getState() == 1 && cell.getSlot() != word.getSlot()) {
                    crossings++;
                }
                else if (cell.getState() > 0) {
                    loose = false;
                }
                else if (isUsed(cellAt(cells, row + dCol, col + dRow)) || isUsed(cellAt(cells, row - dCol, col - dRow))) {
                    strict = false;
                }
            }
            int first = word.getPositions().get(0);
            int last = word.getPositions().get(word.getPositions().size() - 1);
            if (isUsed(cellAt(cells, grid.rowOf(first) - dRow, grid.columnOf(first) - dCol))
                    || isUsed(cellAt(cells, grid.rowOf(last) + dRow, grid.columnOf(last) + dCol))) {
                strict = false;
            }
            boolean empty = true;
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).getState() > 0) empty = false;
            }
            strict = strict && loose && (empty || crossings > 0);
            return new Placement(loose, strict, strict);
        }
    }
}
