/*
 * Models one square of a row-major grid, where index = row * cols + column. Each square also holds
 * an answer, letter, hint, notes, a direction and state flags. Row, column and neighbour positions
 * are all derived from position and cols, so cols must be non-zero before any of them is used.
 * rawNeighbor and stepPosition do the direction arithmetic. getNeighbor and getValidStep keep a
 * result only if DirectionFinder confirms it lies in the requested direction and it falls inside
 * the grid.
 */
package com.lib.with.grid;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class GridCell {
    /**
     * This is the same list getNotes returns, so callers that add to that list change this cell
     * directly.
     */
    ArrayList<String> notes = new ArrayList<>();
    String answer, hint, letter;
    boolean confirmed, completed, locked;
    boolean highlighted, marked;
    /**
     * The constructors take rows before cols; direction uses the numbering listed above
     * stepPosition.
     */
    int cols, rows, position, index, direction;

    public GridCell(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public GridCell(int rows, int cols, int position) {
        this.rows = rows;
        this.cols = cols;
        this.position = position;
    }

    public GridCell(int rows, int cols, int position, String answer) {
        this.rows = rows;
        this.cols = cols;
        this.position = position;
        this.answer = answer;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * Only the four straight directions 2, 4, 6 and 8 count; diagonals and 0 return false.
     */
    public boolean isCardinal(int dir) {
        if (dir == 2)
            return true;
        if (dir == 4)
            return true;
        if (dir == 6)
            return true;
        if (dir == 8)
            return true;
        return false;
    }

    public boolean hasAnswer() {
        if (StringChecks.isNotEmpty(answer)) {
            return true;
        }
        return false;
    }

    public boolean hasLetter() {
        if (StringChecks.isNotEmpty(letter)) {
            return true;
        }
        return false;
    }

    /**
     * Uses StringMatcher.matchStrings, not the equalsNonEmpty check used by CellView and
     * CellWrapper.
     */
    public boolean matchesLetter(String target) {
        if (StringMatcher.matchStrings(letter, target)) {
            return true;
        }
        return false;
    }

    public boolean matchesLetterAndAnswer(String targetLetter, String targetAnswer) {
        if (StringMatcher.matchStrings(targetLetter, letter)) {
            if (StringMatcher.matchStrings(targetAnswer, answer)) {
                return true;
            }
        }
        return false;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public GridCell setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    public GridCell setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public GridCell setCols(int cols) {
        this.cols = cols;
        return this;
    }

    public GridCell setPosition(int position) {
        this.position = position;
        return this;
    }

    public GridCell setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public GridCell setLetter(String letter) {
        this.letter = letter;
        return this;
    }

    public void addNote(String note) {
        notes.add(note);
    }

    /**
     * Copies the size, position, answer, direction, index, letter, marked and confirmed values.
     * Notes, hint, completed, locked and highlighted start at their defaults in the copy.
     */
    public GridCell copy() {
        GridCell gridCell = new GridCell(rows, cols, position, answer);
        gridCell.setDirection(direction);
        gridCell.setIndex(index);
        gridCell.setLetter(letter);
        gridCell.setMarked(marked);
        gridCell.setConfirmed(confirmed);
        return gridCell;
    }

    public int getCol() {
        // Example: with 5 columns, position 12 is column 12 % 5 = 2 and row 12 / 5 = 2.
        return position % cols;
    }

    public int getCols() {
        return cols;
    }

    public int getPosition() {
        return position;
    }


    public int indexOf(int row, int column) {
        return row * cols + column;
    }

    /**
     * Checks up, right, down and left in that order and keeps each one that getNeighbor does not
     * reject with -1. Edge and corner cells therefore get fewer than four entries.
     */
    public ArrayList<Integer> getValidNeighbors() {
        ArrayList<Integer> neighbors = new ArrayList<>();

        int valid = getNeighbor(2);
        if (valid >= 0) {
            neighbors.add(valid);
        }

        valid = getNeighbor(4);
        if (valid >= 0) {
            neighbors.add(valid);
        }

        valid = getNeighbor(6);
        if (valid >= 0) {
            neighbors.add(valid);
        }

        valid = getNeighbor(8);
        if (valid >= 0) {
            neighbors.add(valid);
        }
        return neighbors;
    }

    /**
     * Swaps row and column but keeps cols as the stride. With 4 columns, position 6 (row 1, column
     * 2) maps to 2 * 4 + 1 = 9.
     */
    public int transposedIndex() {
        return indexOf(getCol(), getRow());
    }

    public int lastInRowIndex() {
        return indexOf(getRow(), cols - 1);
    }

    public int lastInColumnIndex() {
        return indexOf(rows - 1, getCol());
    }


    /**
     * Works like getNeighbor but n squares away. The stepped index is kept only if DirectionFinder
     * reports dir between this position and it, and it lies in 0 to rows * cols - 1; otherwise the
     * result is -1.
     */
    public int getValidStep(int dir, int n) {
        int calculatedIndex = stepPosition(dir, n);
        if (DirectionFinder.of(this).between(position, calculatedIndex) == dir &&
                calculatedIndex >= 0 && calculatedIndex < rows * cols) {
            return calculatedIndex;
        } else {
            return -1;
        }
    }

    // directions: 2 up, 4 right, 6 down, 8 left, 3 up-right, 5 down-right, 7 down-left, 9 up-left
    public int stepPosition(int dir, int step) {
        // A row moves the index by cols and a column moves it by 1. With 5 columns, stepping 2
        // from position 12 in direction 3 gives 12 - 10 + 2 = 4, which is row 0, column 4. No
        // bounds check happens here, and an unknown direction returns the position unchanged.
        if (dir == 2) {
            return position - getCols() * step;
        } else if (dir == 4) {
            return position + step;
        } else if (dir == 6) {
            return position + getCols() * step;
        } else if (dir == 8) {
            return position - step;
        } else if (dir == 3) {
            return position - getCols() * step + step;
        } else if (dir == 5) {
            return position + getCols() * step + step;
        } else if (dir == 7) {
            return position + getCols() * step - step;
        } else if (dir == 9) {
            return position - getCols() * step - step;
        } else {//nowhere
            return position;
        }
    }

    /**
     * Same arithmetic as stepPosition with a step of one, also unchecked.
     */
    public int rawNeighbor(int dir) {
        if (dir == 2) {
            return position - getCols();
        } else if (dir == 4) {
            return position + 1;
        } else if (dir == 6) {
            return position + getCols();
        } else if (dir == 8) {
            return position - 1;
        } else if (dir == 3) {
            return position - getCols() + 1;
        } else if (dir == 5) {
            return position + getCols() + 1;
        } else if (dir == 7) {
            return position + getCols() - 1;
        } else if (dir == 9) {
            return position - getCols() - 1;
        } else {//nowhere
            return position;
        }
    }

    /**
     * The range test alone cannot catch row wrap. With 5 columns, moving right from position 4
     * gives 5, which is inside the grid but in the next row, so only the DirectionFinder check can
     * reject it.
     */
    public int getNeighbor(int dir) {
        int targetCellIndex = rawNeighbor(dir);
        if (DirectionFinder.of(this).between(position, targetCellIndex) == dir &&
                targetCellIndex >= 0 && targetCellIndex < rows * cols) {
            return targetCellIndex;
        } else {
            return -1;
        }
    }

    public String getHint() {
        return hint;
    }

    public int getIndex() {
        return index;
    }

    public int getRow() {
        return position / cols;
    }

    public int getRowCount() {
        return rows;
    }

    public String getAnswer() {
        return answer;
    }

    public int getDirection() {
        return direction;
    }

    public String directionArrow() {
        // Unknown directions, including the default 0, fall back to a middle dot; the numbered
        // directions map to the matching arrow character.
        String result = "\u00b7";
        if (direction == 2) {
            result = "\u2191";
        } else if (direction == 4) {
            result = "\u2192";
        } else if (direction == 6) {
            result = "\u2193";
        } else if (direction == 8) {
            result = "\u2190";
        } else if (direction == 3) {
            result = "\u2197";
        } else if (direction == 5) {
            result = "\u2198";
        } else if (direction == 7) {
            result = "\u2199";
        } else if (direction == 9) {
            result = "\u2196";
        }
        return result;
    }

    public String getLetter() {
        return letter;
    }

    public ArrayList<String> getNotes() {
        return notes;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isPositionValid() {
        return position >= 0 && position < rows * cols;
    }

    public boolean isCompleted() {
        return completed;
    }
}
