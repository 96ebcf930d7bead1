/*
 * Builds grids of crossword cells, one Cell per row and column, stored row by row with each
 * position taken from GridFactory. A Cell records its letter and which placed words cover it: the
 * first covering word writes its index and a mark, a second adds its index, and slot keeps the
 * last slot given. One factory instance is created on first request, and each getGrid call returns
 * a new grid.
 */
package com.lib.with.cross;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

public class CellGridFactory {

    private static CellGridFactory instance = null;


    private CellGridFactory() {

    }

    private CellGrid create(int rows,int cols) {
        return new CellGrid(rows,cols);
    }

    public static CellGrid getGrid(int rows,int cols) {
        // CellGrid is an inner class, so it can only be built through an instance of this factory.
        if (instance==null) instance = new CellGridFactory();
        return instance.create(rows,cols);
    }

    public static class Cell {

        int position;
        String letter;
        /**
         * A cell that no word has touched reads "--" through getText.
         */
        String firstPart = "-";
        String secondPart = "-";
        int slot;

        int state; // number of words placed on this cell, up to 2

        public Cell(int position){
            this.position = position;
        }


        /**
         * The first call stores wordIndex and mark as the two parts. The second call replaces the
         * second part with wordIndex. Later calls change only slot. For example, ("0","A",1) then
         * ("3","B",2) gives text "03" and slot 2.
         */
        public void update(String wordIndex,String mark, int slot) {
            this.slot = slot;
            if (state==1) {
                secondPart = wordIndex;
                state = 2;
            }
            else if (state==0) {
                firstPart = wordIndex;
                secondPart = mark;
                state = 1;
            }
        }

        /**
         * Clears only the word parts and state; letter and slot keep their values until
         * overwritten.
         */
        public void reset() {
            firstPart = "-";
            secondPart = "-";
            state = 0;
        }

        /**
         * Produces a separate cell with every field copied, so editing the copy leaves this cell
         * unchanged.
         */
        public Cell copy() {
            Cell target = new Cell(position);
            target.setFirstPart(firstPart);
            target.setSecondPart(secondPart);
            target.setState(state);
            target.setSlot(slot);
            target.setLetter(letter);
            return target;
        }

        public int getState() {
            return state;
        }

        public int getPosition() {
            return position;
        }

        public String getLetter () {
            return letter;
        }

        public String getText() {
            return firstPart+secondPart;
        }

        public String getFirstPart() {
            return firstPart;
        }

        public String getSecondPart() {
            return secondPart;
        }

        public int getSlot() {
            return slot;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setPosition (int position) {
            this.position = position;
        }

        public void setLetter (String letter) {
            this.letter = letter;
        }

        public void setFirstPart(String firstPart) {
            this.firstPart = firstPart;
        }

        public void setSecondPart(String secondPart) {
            this.secondPart = secondPart;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }
    }

    public class CellGrid {

        int rows;
        int cols;
        ArrayList<Cell> cells;


        private CellGrid(int rows,int cols) {
            this.rows = rows;
            this.cols = cols;

            cells = new ArrayList<>();

            // Rows form the outer loop, so for 2 rows and 3 columns the list holds
            // (0,0),(0,1),(0,2),(1,0),(1,1),(1,2). Each cell's position comes from GridFactory's
            // indexAt for that row and column.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    cells.add(new Cell(GridFactory.getGrid(cols).indexAt(i,j)));
                }
            }

        }

        /**
         * Returns the live list, so callers that edit these cells change this grid.
         */
        public ArrayList<Cell> getCells() {
            return cells;
        }
    }
}
