/*
 * Holds the word along one line as an ordered list of CellViews, plus its direction and its solved
 * and reversed flags. Cells come either one at a time from addCell at chosen positions or all at
 * once from buildCells. matchesWord then checks each cell's answer against the word, letter by
 * letter.
 */
package com.lib.with.grid;

import com.lib.with.ctil.Words;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class WordSpan {
    ArrayList<CellView> cells = new ArrayList<>();
    boolean solved, reversed;
    String word;
    int cols, rows, direction;

    public WordSpan(int cols, int rows, String word, int direction) {
        this.rows = rows;
        this.cols = cols;
        this.word = word;
        this.direction = direction;
    }

    public WordSpan(String word) {
        this.word = word;
    }

    /**
     * The answer is the word's letter at the current list size, but the cell's letter field
     * receives the entire word.
     */
    public WordSpan addCell(int position, boolean confirmed) {
        CellView cell = new CellView(cols, rows, position);
        cell.setAnswer(Words.of(word).letterAt(cells.size()));
        cell.setLetter(word);
        cell.setConfirmed(confirmed);
        cells.add(cell);
        return this;
    }

    /**
     * Creates one cell per character at positions 0 to length - 1, whatever the direction. The
     * cells are appended after any existing ones, each taking character i as its answer. Confirmed
     * is left unset.
     */
    public WordSpan buildCells() {
        for(int i=0; i<word.length(); i++) {
            CellView cell = new CellView(cols, rows, i);
            cell.setAnswer(Words.of(word).letterAt(i));
            cell.setLetter(word);
            cells.add(cell);
        }
        return this;
    }

    public ArrayList<CellView> getCells() {
        return cells;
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

    public void setCells(ArrayList<CellView> cells) {
        this.cells = cells;
    }

    /**
     * Compares cell i's answer with the word's letter at i using StringMatcher.matchStrings and
     * stops at the first mismatch. An empty cell list returns true.
     */
    public boolean matchesWord() {
        String targetWord = this.getWord();
        for(int i=0; i<cells.size(); i++) {
            if(!StringMatcher.matchStrings(cells.get(i).getAnswer(), Words.of(targetWord).letterAt(i))) {
                return false;
            }
        }
        return true;
    }

    public WordSpan setSolved(boolean solved) {
        this.solved = solved;
        return this;
    }

    public WordSpan setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public WordSpan setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public WordSpan setWord(String word) {
        this.word = word;
        return this;
    }
}
