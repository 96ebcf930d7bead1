/*
 * Holds the word placed along one line of the grid as an ordered list of GridCells, plus its
 * direction and its solved and reversed flags. Each cell added through addCellAt gets, as its
 * answer, the word's letter at that cell's place in the list. The order of addition therefore
 * decides which letter each square expects. addCell appends a given cell unchanged.
 */
package com.lib.with.grid;

import com.lib.with.ctil.Words;

import java.util.ArrayList;

public class WordLine {
    ArrayList<GridCell> cells = new ArrayList<>();
    boolean solved, reversed;
    String word;
    int cols, rows, direction;

    /**
     * Indices are added in list order, so the cell at indices.get(i) gets the word's letter at i.
     */
    public WordLine(int cols, int rows, String word, int direction, ArrayList<Integer> indices) {
        this.rows = rows;
        this.cols = cols;
        this.word = word;
        this.direction = direction;
        for (int i = 0; i < indices.size(); i++) {
            this.addCellAt(indices.get(i));
        }
    }

    public WordLine(int cols, int rows, String word, int direction) {
        this.rows = rows;
        this.cols = cols;
        this.word = word;
        this.direction = direction;
    }

    /**
     * Leaves cols, rows and direction at 0 and the cell list empty.
     */
    public WordLine(String word) {
        this.word = word;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty line, as getLastCell does.
     */
    public GridCell getFirstCell() {
        return cells.get(0);
    }

    public WordLine addCellAt(int position) {
        // The letter index is the current list size, read before this cell is appended.
        GridCell cell = SquareFactory.createSquare(rows, cols, position).getCell();
        cell.setAnswer(Words.of(word).letterAt(cells.size()));
        cells.add(cell);
        return this;
    }

    public WordLine addCell(GridCell cell) {
        cells.add(cell);
        return this;
    }

    /**
     * Each cell is copied with GridCell.copy. The copies therefore drop notes and hint, and their
     * completed, locked and highlighted flags start at false.
     */
    public WordLine copy() { //deep copy
        WordLine wordLine = new WordLine(cols, rows, word, direction);
        wordLine.setSolved(solved);
        wordLine.setReversed(reversed);

        ArrayList<GridCell> listCopy = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            listCopy.add(cells.get(i).copy());
        }
        wordLine.setCells(listCopy);
        return wordLine;
    }

    public ArrayList<GridCell> getCells() {
        return cells;
    }

    public GridCell getLastCell() {
        return cells.get(cells.size() - 1);
    }

    public int getDirection() {
        return direction;
    }

    public String getWord() {
        return word;
    }

    public boolean isSolved() {
        return solved;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setCells(ArrayList<GridCell> cells) {
        this.cells = cells;
    }

    public WordLine setSolved(boolean solved) {
        this.solved = solved;
        return this;
    }

    public WordLine setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public WordLine setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public WordLine setWord(String word) {
        this.word = word;
        return this;
    }
}
