/*
 * Maze.create builds a MazeSearch over a grid of yCount rows and xCount columns whose cells are
 * numbered row by row, and MazeSearch.start seeds a Cell from one index and a way code. step turns
 * an index plus a clock-like way code (0, 3, 6 and 9 orthogonal; 1, 5, 7 and 11 diagonal) into the
 * neighbouring index, or -1. Cell holds an origin index x, a current index y, a direction and a
 * step counter. moveTo advances y and counts steps, and alignY snaps y back to x. getScore and
 * dirScore combine direction, steps and a base value read from GridFactory into integer scores.
 */
package com.solvetro.sim;

import com.solvetro.game.TileBoard;
import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

public class Maze {
    private Maze() {}

    public static MazeSearch create(int yCount, int xCount) {
        return new MazeSearch(yCount, xCount);
    }


    public static class MazeSearch {
        Cell cell;

        int yCount;
        int xCount;
        ArrayList<TileBoard.Tile> obstacles;

        private MazeSearch(int yCount, int xCount) {
            this.yCount = yCount;
            this.xCount = xCount;
        }

        /**
         * Row-major index: with xCount 7, row 2 and column 3 give 2*7+3 = 17.
         */
        private int index(int yNow, int xNow) {
            return yNow * xCount + xNow;
        }

        /**
         * Splits ypre back into row and column, moves one cell for the way code and returns the
         * new index. It returns -1 when the move leaves the grid on either axis or the code is not
         * one of the eight handled. Example with 7 columns: from 17 (row 2, col 3), way 1 gives
         * row 1, col 4, which is index 11. Way 0 from any cell in row 0 returns -1.
         */
        private int step(int ypre, int way) {
            int yNow = ypre / xCount;
            int xNow = ypre % xCount;
            int nxtGrix = 0;

            // Orthogonal
            if (way == 0) {                // 0 DN
                yNow--; if (yNow < 0) return -1;
            } else if (way == 6) {        // 6 UP
                yNow++; if (yNow >= yCount) return -1;
            } else if (way == 3) {        // 3 RT
                xNow++; if (xNow >= xCount) return -1;
            } else if (way == 9) {        // 9 LT
                xNow--; if (xNow < 0) return -1;

                // Diagonal
            } else if (way == 1) {        // 1 DR
                // Each diagonal checks both axes separately, so the move fails if either
                // coordinate goes out of range.
                yNow--; if (yNow < 0) return -1;
                xNow++; if (xNow >= xCount) return -1;
            } else if (way == 5) {        // 5 UR
                yNow++; if (yNow >= yCount) return -1;
                xNow++; if (xNow >= xCount) return -1;
            } else if (way == 7) {        // 7 UL
                yNow++; if (yNow >= yCount) return -1;
                xNow--; if (xNow < 0) return -1;
            } else if (way == 11) {        // 11 DL
                yNow--; if (yNow < 0) return -1;
                xNow--; if (xNow < 0) return -1;
            } else {
                return -1;
            }
            nxtGrix = index(yNow, xNow);
            return nxtGrix;
        }

        /**
         * Replaces the obstacle list and the Cell on every call, and the new Cell starts with x
         * and y both set to xHeightNow. A fresh Cell has zero steps, so the alignY branch is
         * taken.
         */
        public MazeSearch start(int xHeightNow, int wayCode, ArrayList<TileBoard.Tile> obstacles) {
            this.obstacles = obstacles;

            this.cell = new Cell(xHeightNow, wayCode);
            int nxtGrix = step(this.cell.getY(), this.cell.getDir());

            if (this.cell.getSteps() < 2) {
                this.cell.alignY();
            }
            return this;
        }

        public Cell getCell() {
            return cell;
        }


    }

    public static class Cell {

        private int steps;

        private int x;
        private int y;
        private int dir; //move direction same as way0369

        /**
         * x and y both start at yHeight, so isAtTarget stays true until moveTo changes y.
         */
        public Cell(int yHeight, int way) {
            this.steps = 0;
            this.x = yHeight;
            this.y = yHeight;
            this.dir = way;
        }

        public Cell(int from, int yNow, int way) {
            this.steps = 0;
            this.x = from;
            this.y = yNow;
            this.dir = way;
        }

        /**
         * Keeps the step count, which copy relies on so that a copied cell scores the same as the
         * original.
         */
        public Cell(int from, int yNow, int way, int steps) {
            this.x = from;
            this.y = yNow;
            this.dir = way;
            this.steps = steps;
        }

        /**
         * Only y moves. x stays as the origin that alignY and both score bases read.
         */
        public void moveTo(int yNow) {
            this.y = yNow;
            this.steps++;
        }

        public Cell copy() {
            return new Cell(x, y, dir, steps);
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getSteps() {
            return steps;
        }

        public int getDir() {
            return dir;
        }


        /**
         * Directions 0 and 6 score only baseScore. Directions 9, 7 and 11 flip the sign of yCount,
         * 3, 1 and 5 keep it, and unknown codes give 0. Example: dir 9, yCount 10 and steps 2 give
         * -10*100*2 = -2000, plus baseScore.
         */
        public int getScore(int yCount) {
            int score = 0;

            if (this.getDir() == 0) {                // 0 DN
                return baseScore();
            } else if (this.getDir() == 6) {        // 6 UP
                return baseScore();
            } else if (this.getDir() == 3) {        // 3 RT

            } else if (this.getDir() == 9) {        // 9 LT
                yCount = -yCount;

                // Diagonal
            } else if (this.getDir() == 1) {        // 1 DR

            } else if (this.getDir() == 5) {        // 5 UR

            } else if (this.getDir() == 7) {        // 7 UL
                yCount = -yCount;
            } else if (this.getDir() == 11) {        // 11 DL
                yCount = -yCount;
            } else {
                return 0;
            }
            score = yCount * 100 * this.steps + baseScore();
            return score;
        }

        public int baseScore() {
            // Takes the row that GridFactory.getGrid(7) reports for x and multiplies it by 100.
            // The local y shadows the field.
            int y = GridFactory.getGrid(7).rowOf(this.x);
            int score = y * 100;
            return score;
        }

        /**
         * Uses a different sign table from getScore. Directions 0, 1 and 11 negate yCount, 6, 5
         * and 7 keep it, 3 and 9 return basePenalty alone, and other codes give 0. Example: dir 0,
         * yCount 10 and steps 1 give -1000, plus basePenalty.
         */
        public int dirScore(int yCount) {
            int dir = 0;

            if (this.getDir() == 0) {                // 0 DN
                yCount = -yCount;
            } else if (this.getDir() == 3) {        // 3 RT
                return basePenalty();
            } else if (this.getDir() == 6) {        // 6 UP

            } else if (this.getDir() == 9) {        // 9 LT
                return basePenalty();

                // Diagonal
            } else if (this.getDir() == 1) {        // 1 DR
                yCount = -yCount;
            } else if (this.getDir() == 5) {        // 5 UR

            } else if (this.getDir() == 7) {        // 7 UL

            } else if (this.getDir() == 11) {        // 11 DL
                yCount = -yCount;
            } else {
                return 0;
            }
            dir = yCount * 100 * this.steps + basePenalty();
            return dir;
        }

        public int basePenalty() {
            int y = GridFactory.getGrid(7).levelOf(this.x);
            // The result is not positive while the level is at most 9: level 4 gives -(9-4)*100 =
            // -500, and level 9 gives 0.
            int penalty = -(9 - y) * 100;
            return penalty;
        }

        public boolean isAtTarget() {
            return this.x == this.y;
        }

        /**
         * Resets to the origin and clears the step count, undoing every earlier moveTo.
         */
        public void alignY() {
            this.steps = 0;
            this.y = this.x;
        }
    }

}
