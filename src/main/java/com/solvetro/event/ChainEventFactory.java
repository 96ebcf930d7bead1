/*
 * Moves a group of joined tiles in a straight line and reports how many rows or columns it moved.
 * computeChain picks the leading cell of the group for the direction, lists the cells beyond it
 * with the grid helper, and asks the parser for the exit among them. applyChain then shifts every
 * tile of that group by the row or column difference to the exit. setUp must supply rows and
 * columns first, because each grid lookup is keyed by the column count.
 */
package com.solvetro.event;

import com.solvetro.game.TileBoard;
import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

/**
 * Applies chain movement for grouped tiles.
 */
public class ChainEventFactory {

    private ChainEventFactory() {
    }

    public static ChainEventProcessor create() {
        return new ChainEventProcessor();
    }

    /**
     * Holds only the board size. The tile list is passed in on each call and changed in place.
     */
    public static class ChainEventProcessor {
        int rows;
        int columns;

        private ChainEventProcessor() {
        }

        /**
         * With no exit (target below zero) nothing moves and 0 is returned. The anchor is a row
         * offset for moves in direction 2 or 6 and a column offset for 4 or 8. Every tile whose
         * group equals groupId is copied, shifted by the anchor and cleared.
         */
        private int applyChain(int groupId, int dir, int start, int target, boolean vertical, ArrayList<TileBoard.Tile> tiles) {
            if (target < 0) return 0;
            int anchor;
            if (vertical) anchor = GridFactory.getGrid(columns).rowDifference(start, target);
            else anchor = GridFactory.getGrid(columns).columnDifference(start, target);
            ArrayList<TileBoard.Tile> moved = new ArrayList<>();
            // Copies are gathered and the originals cleared in this pass, and the copies are
            // placed in a second pass. That way the scan reads only the tiles' states from before
            // the move.
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).getGroup() == groupId) {
                    moved.add(tiles.get(i).copy());
                    if (dir == 2 || dir == 6) {
                        moved.get(moved.size() - 1).setIndex(GridFactory.getGrid(columns).offsetInColumn(i, anchor));
                    } else if (dir == 4 || dir == 8) {
                        moved.get(moved.size() - 1).setIndex(GridFactory.getGrid(columns).offsetInRow(i, anchor));
                    }
                    tiles.get(i).clearGroup();
                }
            }
            for (int i = 0; i < moved.size(); i++) {
                // Each copy lands on the cell at its new index, so every shifted index must lie
                // within the list.
                tiles.get(moved.get(i).getIndex()).addToGroup(moved.get(i));
            }
            return anchor;
        }

        public ChainEventProcessor setUp(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
            return this;
        }

        /**
         * A vertical tile moves only in 2 or 6 and a horizontal tile only in 4 or 8; any other
         * pairing returns 0 and changes nothing. Moves in 2 or 8 start from the group's first
         * cell, and moves in 6 or 4 from its last.
         */
        public int computeChain(int index, int dir, ArrayList<TileBoard.Tile> tiles, TileBoard.BoardParser parser) {
            int groupId = tiles.get(index).getGroup();
            ArrayList<Integer> group = parser.getGroup(index);
            ArrayList<Integer> info;
            int cell;
            int target;
            boolean vertical = false;
            if (dir == 2 && tiles.get(index).isVertical()) {
                cell = group.get(0);
                info = GridFactory.getGrid(columns).cellsUp(cell);
                target = parser.findExit(info);
                vertical = true;
            } else if (dir == 6 && tiles.get(index).isVertical()) {
                cell = group.get(group.size() - 1);
                info = GridFactory.getGrid(columns).cellsDown(rows, cell);
                target = parser.findExit(info);
                vertical = true;
            } else if (dir == 8 && tiles.get(index).isHorizontal()) {
                cell = group.get(0);
                info = GridFactory.getGrid(columns).cellsLeft(rows, cell);
                target = parser.findExit(info);
            } else if (dir == 4 && tiles.get(index).isHorizontal()) {
                cell = group.get(group.size() - 1);
                info = GridFactory.getGrid(columns).cellsRight(rows, cell);
                target = parser.findExit(info);
            } else {
                return 0;
            }
            return applyChain(groupId, dir, cell, target, vertical, tiles);
        }
    }
}
