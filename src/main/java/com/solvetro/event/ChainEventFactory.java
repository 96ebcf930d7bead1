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

    public static class ChainEventProcessor {
        int pieceIndex;
        int boardId;

        private ChainEventProcessor() {
        }

        /**
         * With no exit (target below zero) nothing moves and 0 is returned. The anchor is a row
         * offset for moves in direction 2 or 6 and a column offset for 4 or 8. Every tile whose
         * group equals color is copied, shifted by the anchor and cleared.
         */
        private int applyChain(int color, int dir, int start, int target, boolean add, ArrayList<TileBoard.Tile> tiles) {
            if (target < 0) return 0;
            int anchor;
            if (add) anchor = GridFactory.getGrid(boardId).columnOffset(start, target);
            else anchor = GridFactory.getGrid(boardId).rowOffset(start, target);
            ArrayList<TileBoard.Tile> moved = new ArrayList<>();
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).getGroup() == color) {
                    moved.add(tiles.get(i).copy());
                    if (dir == 2 || dir == 6) {
                        moved.get(moved.size() - 1).setIndex(GridFactory.getGrid(boardId).offsetInColumn(i, anchor));
                    } else if (dir == 4 || dir == 8) {
                        moved.get(moved.size() - 1).setIndex(GridFactory.getGrid(boardId).offsetInRow(i, anchor));
                    }
                    tiles.get(i).clearGroup();
                }
            }
            // The copies are placed only after every source tile has been cleared. Placing them
            // inside the first loop would let a later clear wipe a copy that had landed on a
            // matching index.
            for (int i = 0; i < moved.size(); i++) {
                tiles.get(moved.get(i).getIndex()).addToGroup(moved.get(i));
            }
            return anchor;
        }

        public ChainEventProcessor setUp(int index, int boardSize) {
            pieceIndex = index;
            boardId = boardSize;
            return this;
        }

        /**
         * Only vertical tiles move in direction 2 or 6, and only horizontal tiles in 8 or 4. Any
         * other combination returns 0 and leaves the tiles untouched. Directions 2 and 8 start
         * from the group's first cell, while 6 and 4 start from its last.
         */
        public int computeChain(int index, int dir, ArrayList<TileBoard.Tile> tiles, TileBoard.BoardParser parser) {
            int color = tiles.get(index).getGroup();
            ArrayList<Integer> group = parser.getGroup(index);
            ArrayList<Integer> info;
            int cell;
            int target;
            boolean add = false;
            if (dir == 2 && tiles.get(index).isVertical()) {
                cell = group.get(0);
                info = GridFactory.getGrid(boardId).cellsUp(cell);
                target = parser.findExit(info);
                add = true;
            } else if (dir == 6 && tiles.get(index).isVertical()) {
                cell = group.get(group.size() - 1);
                info = GridFactory.getGrid(boardId).cellsDown(pieceIndex, cell);
                target = parser.findExit(info);
                add = true;
            } else if (dir == 8 && tiles.get(index).isHorizontal()) {
                cell = group.get(0);
                info = GridFactory.getGrid(boardId).cellsLeft(pieceIndex, cell);
                target = parser.findExit(info);
            } else if (dir == 4 && tiles.get(index).isHorizontal()) {
                cell = group.get(group.size() - 1);
                info = GridFactory.getGrid(boardId).cellsRight(pieceIndex, cell);
                target = parser.findExit(info);
            } else {
                return 0;
            }
            return applyChain(color, dir, cell, target, add, tiles);
        }
    }
}
