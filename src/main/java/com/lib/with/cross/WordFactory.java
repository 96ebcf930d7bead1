package com.lib.with.cross;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

/**
 * The word places of a rows x cols grid: a word runs across (left to right) or down (top to
 * bottom) from a start cell, over one cell per letter.
 */
public class WordFactory {

    public static final int ACROSS = 1;
    public static final int DOWN = 2;

    private static WordFactory instance = null;

    private WordFactory() {

    }

    private WordMaker create(int rows,int cols) {
        return new WordMaker(rows,cols);
    }

    public static WordMaker getFactory(int rows,int cols) {
        if (instance==null) instance = new WordFactory();
        return instance.create(rows,cols);
    }

    /**
     * A word laid on the grid: its text (empty for a bare slot), the cell positions of its
     * letters in order, and its direction as slot (ACROSS or DOWN).
     */
    public static class Word {
        String text;
        ArrayList<Integer> positions;
        int slot;

        public Word(String text, ArrayList<Integer> positions, int slot) {
            this.text = text;
            this.positions = positions;
            this.slot = slot;
        }

        public String getText() {
            return text;
        }

        public ArrayList<Integer> getPositions() {
            return positions;
        }

        public int getSlot() {
            return slot;
        }

        /**
         * The direction mark a cell shows for its first word: "A" across, "D" down.
         */
        public String getFirstPart() {
            return slot==ACROSS ? "A" : "D";
        }

        public Word copy() {
            return new Word(text, new ArrayList<>(positions), slot);
        }
    }

    public class WordMaker {
        int rows;
        int cols;

        private WordMaker(int rows,int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        /**
         * The empty slots of length cells that start at position, across and down; null when
         * neither fits inside the grid.
         */
        public ArrayList<Word> wordsFor(int position, int length) {
            return place(position, length, "");
        }

        /**
         * The places of text starting at position, across and down; null when neither fits.
         */
        public ArrayList<Word> wordsMatching(int position, String text) {
            return place(position, text.length(), text);
        }

        private ArrayList<Word> place(int position, int length, String text) {
            if (length < 1) return null;
            GridFactory.Grid grid = GridFactory.getGrid(cols);
            int row = grid.rowOf(position);
            int col = grid.columnOf(position);
            ArrayList<Word> words = new ArrayList<>();
            if (col + length <= cols) {
                words.add(new Word(text, grid.rightCells(position, length), ACROSS));
            }
            if (row + length <= rows) {
                words.add(new Word(text, grid.downCells(rows, position, length), DOWN));
            }
            return words.size() > 0 ? words : null;
        }
    }
}
