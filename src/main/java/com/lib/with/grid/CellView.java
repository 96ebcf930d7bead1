/*
 * Pairs one GridCell with an optional view builder. The GridCell holds a grid square's answer,
 * letter, hint, notes and state flags. Constructors build the cell through
 * SquareFactory.createSquare and then apply any hint or letter. Most getters and setters forward
 * straight to the cell. Selection, hit testing and bounds are answered by the view instead, and
 * fall back to false, null or doing nothing while no view is attached. Constructors that take a
 * GridCell store that object itself, so changes made here show up for every other holder of it.
 */
package com.lib.with.grid;

import com.lib.view.drawnew.DrawPoint;
import com.lib.with.util.CounterFactory;
import com.lib.with.util.StringMatcher;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class CellView {
    public GridCell cell;
    public ViewBuilders.Builder view;

    /**
     * These variants pass cols, rows and position in that order to SquareFactory.createSquare; the
     * variants that take only a position pass 0 for both cols and rows.
     */
    public CellView(int cols, int rows, int position) {
        this.cell = SquareFactory.createSquare(cols, rows, position).getCell();
    }

    public CellView(int cols, int rows, int position, int index) {
        this.cell = SquareFactory.createSquare(cols, rows, position, index).getCell();
    }

    public CellView(int cols, int rows, int position, int index, String answer) {
        this.cell = SquareFactory.createSquare(cols, rows, position, index, answer).getCell();
    }

    public CellView(int cols, int rows, int position, int index, String answer, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(cols, rows, position, index, answer).getCell();
    }

    public CellView(int cols, int rows, int position, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(cols, rows, position).getCell();
    }

    public CellView(int cols, int rows, int position, String answer) {
        this.cell = SquareFactory.createSquare(cols, rows, position, answer).getCell();
    }

    public CellView(int cols, int rows, int position, String answer, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(cols, rows, position, answer).getCell();
    }

    /**
     * The letter is set after the cell is created, so it replaces any letter the created cell
     * holds.
     */
    public CellView(int cols, int rows, int position, String answer, String letter, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(cols, rows, position, answer).getCell();
        this.cell.setLetter(letter);
    }

    public CellView(int cols, int rows, int position, String hint, String answer, String letter, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(cols, rows, position, answer).getCell();
        this.cell.setHint(hint);
        this.cell.setLetter(letter);
    }

    public CellView(int position, String answer) {
        this.cell = SquareFactory.createSquare(0, 0, position, answer).getCell();
    }

    public CellView(int position, String hint, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(0, 0, position).getCell();
        this.cell.setHint(hint);
    }

    public CellView(int position, String hint, String answer, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(0, 0, position, answer).getCell();
        this.cell.setHint(hint);
    }

    public CellView(int position, String hint, String answer, String letter, ViewBuilders.Builder view) {
        this.view = view;
        this.cell = SquareFactory.createSquare(0, 0, position, answer).getCell();
        this.cell.setHint(hint);
        this.cell.setLetter(letter);
    }

    public CellView(GridCell cell) {
        this.cell = cell;
    }

    /**
     * Writes the answer into the passed cell itself, so the caller's GridCell changes too.
     */
    public CellView(GridCell cell, String answer) {
        this.cell = cell;
        this.cell.setAnswer(answer);
    }

    public CellView(SquareFactory.Square square) {
        this.cell = square.getCell();
    }

    public boolean hasAnswer() {
        return cell.hasAnswer();
    }

    /**
     * Compares the guess with the cell's letter using StringMatcher.equalsNonEmpty; matchesLetter
     * below compares with the answer instead.
     */
    public boolean matchesAnswer(String guess) {
        if (StringMatcher.equalsNonEmpty(guess, getLetter())) {
            return true;
        }
        return false;
    }

    /**
     * With no view there is nothing to hit, so a missing view yields false.
     */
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
        if (StringMatcher.equalsNonEmpty(guess, getAnswer())) {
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

    /**
     * Requires both that the note is among the cell's notes and, through matchesLetter, that the
     * given answer equals the cell's answer.
     */
    public boolean matchesNoteAndAnswer(String note, String answer) {
        if (StringMatcher.listContains(cell.getNotes(), note)) {
            if (matchesLetter(answer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks targetLetter through matchesAnswer and targetAnswer through matchesLetter; both
     * checks must pass.
     */
    public boolean matchesAnswerAndLetter(String targetLetter, String targetAnswer) {
        if (matchesAnswer(targetLetter)) {
            if (matchesLetter(targetAnswer)) {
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

    /**
     * Selection is stored as the view's toggle state, not on the GridCell, so it is dropped while
     * no view is attached.
     */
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

    /**
     * Appends to the cell's own note list, keeping existing notes and any duplicates. A null list
     * adds nothing, but the answer is still set.
     */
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

    public GridCell getCell() {
        return cell;
    }

    public int getPosition() {
        return cell.getPosition();
    }

    public ViewBuilders.Builder getView() {
        return view;
    }

    public String getHint() {
        return cell.getHint();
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

    public String getLetter() {
        return cell.getLetter();
    }

    public ArrayList<String> getNotes() {
        return cell.getNotes();
    }

    /**
     * Returns the view's bounds, or null while no view is attached.
     */
    public CounterFactory.IntPair getSelection() {
        if (view != null) {
            return view.getBounds();
        }
        return null;
    }

    public boolean isConfirmed() {
        return cell.isConfirmed();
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

    /**
     * Reads the view's toggle state and gives false with no view, matching setSelected.
     */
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
