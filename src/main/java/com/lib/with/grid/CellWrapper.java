/*
 * Wraps one GridCell together with up to two word slots and an optional view builder. addWord
 * fills startWord first and endWord after that, and can copy a confirmed slot's letter into the
 * cell's answer. findWord and currentWord then choose between the two slots; currentWord
 * alternates on each call through the toggle field. Cell state is forwarded to the GridCell.
 * Selection and hit testing go to the view and give false, null or nothing while no view is
 * attached.
 */
package com.lib.with.grid;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.util.CounterFactory;
import com.lib.with.util.StringMatcher;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class CellWrapper {
    public GridCell cell;
    /**
     * Flipped by currentWord to alternate between the slots; it is read and changed only while
     * endWord is set.
     */
    public boolean toggle;
    /**
     * startWord is the first slot added and endWord the most recent later one; either can be null.
     */
    public PuzzleFactory.WordSlot endWord, startWord;
    public ViewBuilders.Builder view;

    public CellWrapper(GridCell cell) {
        this.cell = cell;
    }

    public CellWrapper(GridCell cell, String answer) {
        this.cell = cell;
        this.cell.setAnswer(answer);
    }


    public CellWrapper(SquareFactory.Square square) {
        this.cell = square.getCell();
    }

    public CellWrapper(int cols, int rows, int position) {
        this.cell = SquareFactory.createSquare(cols, rows, position).getCell();
    }

    public CellWrapper(int cols, int rows, int position, int index) {
        this.cell = SquareFactory.createSquare(cols, rows, position, index).getCell();
    }

    public CellWrapper(int cols, int rows, int position, int index, String answer) {
        this.cell = SquareFactory.createSquare(cols, rows, position, index, answer).getCell();
    }

    public CellWrapper(int cols, int rows, int position, String answer) {
        this.cell = SquareFactory.createSquare(cols, rows, position, answer).getCell();
    }

    public boolean hasAnswer() {
        return cell.hasAnswer();
    }

    /**
     * Here the guess is compared with the cell's answer, and matchesLetter compares with the
     * letter, both via equalsNonEmpty.
     */
    public boolean matchesAnswer(String guess) {
        if (StringMatcher.equalsNonEmpty(guess, getAnswer())) {
            return true;
        }
        return false;
    }

    public boolean hitTest(DrawPoint drawPoint) {
        if (view != null) {
            if (view.isInsideRect(drawPoint)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLetter() {
        return cell.hasLetter();
    }

    public boolean matchesLetter(String guess) {
        if (StringMatcher.equalsNonEmpty(guess, getLetter())) {
            return true;
        }
        return false;
    }

    public boolean hasNote(String guess) {
        if (StringMatcher.listContains(cell.getNotes(), guess)) {
            return true;
        }
        return false;
    }

    public boolean matchesNoteAndAnswer(String note, String answer) {
        if (StringMatcher.listContains(cell.getNotes(), note)) {
            if (matchesAnswer(answer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the given slot's word with startWord first, then endWord, and returns the first
     * slot that matches, or null. startWord must be set. endWord must also be set whenever
     * startWord does not match, or a NullPointerException is thrown.
     */
    public PuzzleFactory.WordSlot findWord(PuzzleFactory.WordSlot wordSlot) {
        if (StringMatcher.matchStrings(startWord.getWord(), wordSlot.getWord())) {
            return startWord;
        }
        if (StringMatcher.matchStrings(endWord.getWord(), wordSlot.getWord())) {
            return endWord;
        }
        return null;
    }

    public boolean matchesLetterAndAnswer(String targetLetter, String targetAnswer) {
        if (matchesLetter(targetLetter)) {
            if (matchesAnswer(targetAnswer)) {
                return true;
            }
        }
        return false;

    }

    public void setView(ViewBuilders.Builder builder) {
        this.view = builder;
    }

    public void setConfirmed(boolean confirmed) {
        cell.setConfirmed(confirmed);
    }

    /**
     * The first call fills startWord, and every later call overwrites endWord, so a third slot
     * replaces the second. When isConfirmed is true the slot's letter becomes the cell's answer,
     * so the last confirmed slot wins.
     */
    public void addWord(PuzzleFactory.WordSlot wordSlot, boolean isConfirmed) {
        if (startWord == null) {
            this.startWord = wordSlot;
        } else {
            endWord = wordSlot;
        }
        if (isConfirmed) {
            this.setAnswer(wordSlot.getLetter());
        }
    }

    public void setCell(GridCell cell) {
        this.cell = cell;
    }

    public void setPosition(int position) {
        this.cell.setPosition(position);
    }

    public void setCompleted(boolean completed) {
        cell.setCompleted(completed);
    }

    public void setIndex(int index) {
        this.cell.setIndex(index);
    }

    public void setLocked(boolean locked) {
        cell.setLocked(locked);
    }

    public void setHighlighted(boolean highlighted) {
        cell.setHighlighted(highlighted);
    }

    public void setSelected(boolean selected) {
        if (view == null) {
            return;
        }
        view.setToggled(selected);
    }

    public void setMarked(boolean marked) {
        cell.setMarked(marked);
    }

    public void setAnswer(String answer) {
        cell.setAnswer(answer);
    }

    public void setLetter(String letter) {
        cell.setLetter(letter);
    }

    public void setLetterAndAnswer(String letter, String answer) {
        this.setLetter(letter);
        this.setAnswer(answer);
    }

    public void addNote(String note) {
        cell.addNote(note);
    }

    public void setNotesAndAnswer(ArrayList<String> notes, String answer) {
        if (notes != null) {
            cell.getNotes().addAll(notes);
        }
        cell.setAnswer(answer);
    }

    public void addNoteAndAnswer(String note, String answer) {
        cell.addNote(note);
        cell.setAnswer(answer);
    }

    public int getCol() {
        return cell.getCol();
    }

    public int getCols() {
        return cell.getCols();
    }

    public PuzzleFactory.WordSlot getStartWord() {
        return startWord;
    }

    public PuzzleFactory.WordSlot getEndWord() {
        return endWord;
    }

    public GridCell getCell() {
        return cell;
    }

    public int getPosition() {
        return cell.getPosition();
    }

    public ViewBuilders.Builder getView() {
        return view;
    }

    public int getIndex() {
        return cell.getIndex();
    }

    public int getRow() {
        return cell.getRow();
    }

    public int getRowCount() {
        return cell.getRowCount();
    }

    public String getAnswer() {
        return cell.getAnswer();
    }

    /**
     * Throws NullPointerException until addWord has set startWord.
     */
    public String getStartLetter() {
        return startWord.getLetter();
    }

    public String getLetter() {
        return cell.getLetter();
    }

    public ArrayList<String> getNotes() {
        return cell.getNotes();
    }

    /**
     * With only startWord set, this always returns startWord's word. With both slots set,
     * successive calls alternate. The first call, with toggle false, sets toggle and returns
     * startWord's word; the next call clears toggle and returns endWord's word. Because each call
     * changes state, calling it just to look changes what the next call returns. startWord must be
     * non-null.
     */
    public String currentWord() {
        PuzzleFactory.WordSlot currentWordSlot = startWord;
        if (endWord != null) {
            if (toggle) {
                toggle = false;
                currentWordSlot = endWord;
            } else {
                toggle = true;
                currentWordSlot = startWord;
            }
        }
        return currentWordSlot.getWord();

    }

    public CounterFactory.IntPair getSelection() {
        if (view != null) {
            return view.getBounds();
        }
        return null;
    }

    public boolean isConfirmed() {
        return cell.isConfirmed();
    }

    /**
     * True only after addWord has been called at least twice.
     */
    public boolean hasBothWords() {
        if ((startWord != null) && (endWord != null)) {
            return true;
        }
        return false;
    }

    public boolean isCompleted() {
        return cell.isCompleted();
    }

    public boolean isLocked() {
        return cell.isLocked();
    }

    public boolean isHighlighted() {
        return cell.isHighlighted();
    }

    public boolean isSelected() {
        if (view == null) {
            return false;
        }
        return view.isToggled();
    }

    public boolean isMarked() {
        return cell.isMarked();
    }


}
