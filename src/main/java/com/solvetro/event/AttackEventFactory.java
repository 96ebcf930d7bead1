/*
 * Turns attack, heal and move steps into sprite lists from each step's sequence engine, then
 * writes the result into the slot's cell state: landing index, cart and span. Neighbor lookups go
 * through the tile grid with directions 2, 4, 6 and 8, and a negative index from it means no cell.
 * Other methods check a step before it runs: whether an attack or move can happen, which cell a
 * piece reaches along cellsDown, and whether a ball at the result cell advances, with a sound
 * played when one is there. setUp must run before any other processor method, because each one
 * reads the fields it fills.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.brivodor.sound.SoundManager;
import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.GridLinks;
import com.lib.with.ctil.PipeTiles;

import java.util.ArrayList;

/**
 * Builds attack/move step processors.
 */
public class AttackEventFactory {

    private AttackEventFactory() {
    }

    public static AttackEventProcessor create(Context context) {
        return new AttackEventProcessor(context);
    }

    /**
     * Every field except context is filled by setUp. The tile and cell lists are the caller's own
     * objects, so every setIndex, setSpan, setCart and setCartMoving made here changes the
     * caller's board.
     */
    public static class AttackEventProcessor {
        ArrayList<SpriteFactory.GridCell> states;
        PipeTiles.TileGrid level;
        ArrayList<TileBoard.Tile> pieces;
        int width;
        int height;
        GridLinks.LinkTable grid;
        Context context;

        private AttackEventProcessor(Context context) { this.context = context; }

        /**
         * A negative index from the grid means there is no neighbor; findPiece and findPieceAt
         * turn it into null.
         */
        private int findIndex(int index, int dir) {
            return level.neighbor(index, dir);
        }

        private int findIndexAt(int index, int dir, int steps) {
            return level.neighborBySteps(index, dir, steps);
        }

        private TileBoard.Tile findPiece(int index, int dir) {
            int target = findIndex(index, dir);
            return target >= 0 ? pieces.get(target) : null;
        }

        private TileBoard.Tile findPieceAt(int index, int dir, int steps) {
            int target = findIndexAt(index, dir, steps);
            return target >= 0 ? pieces.get(target) : null;
        }

        /**
         * The answer depends only on whether the tile one step in direction 6 of index is asleep.
         * With an empty tile list the loop does not run and the answer is false.
         */
        public boolean hasReadyAt(int index) {
            for (int i = 0; i < pieces.size(); i++) {
                TileBoard.Tile piece = findPiece(index, 6);
                if (piece != null && piece.isSleep()) return true;
            }
            return false;
        }

        private boolean isValidIndex(int index) {
            return index >= 0 && index < pieces.size();
        }

        /**
         * The link table is rebuilt on each call from the grid's height and width, so a second
         * call with another grid resets all geometry. Returning this lets the call be chained onto
         * create.
         */
        public AttackEventProcessor setUp(PipeTiles.TileGrid grid, ArrayList<TileBoard.Tile> tiles, ArrayList<SpriteFactory.GridCell> cells) {
            level = grid;
            height = level.getHeight();
            width = level.getWidth();
            this.grid = GridLinks.create(height, width);
            pieces = tiles;
            states = cells;
            return this;
        }

        /**
         * Mode 2 selects the side attack and any other mode the front attack; both get the width,
         * not the board size.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyAttack(MoveSequencerFactory.MoveStep step) {
            int count = step.countLinked();
            ArrayList<SpriteFactory.RobotSprite> out;
            if (step.getMode() == 2) {
                out = step.getSequenceEngine().buildSideAttack(width, step.getCellIndex(), count, step.isSpecial(), step.getSlotIndex());
            } else {
                out = step.getSequenceEngine().buildFrontAttack(width, step.getCellIndex(), count, step.isSpecial(), step.getSlotIndex());
            }
            // With no linked units, the last sprite gets a single frame at the landing cell.
            // Otherwise it follows the path from the cell in direction 6 of the step's cell, which
            // is the linked slot in mode 2. Unlike EventProcessor.applyAttack, no cell frames are
            // added in front of the path.
            if (count == 0) {
                out.get(out.size() - 1).addFrame(step.getLandingIndex());
            } else {
                int target = step.getMode() == 2 ? step.getLinkedSlot() : step.getCellIndex();
                ArrayList<Integer> frames = grid.pathTo(findIndex(target, 6), step.getLandingIndex());
                out.get(out.size() - 1).setFrames(frames);
            }
            // The tile checked is the one in direction 6 of the landing cell, and the cart records
            // that tile's own index, not the landing index.
            TileBoard.Tile target = findPiece(step.getLandingIndex(), 6);
            if (target != null && target.setCartMoving(step.isSpecial())) {
                states.get(step.getSlotIndex()).setCart(step.getSpecialType(), target.getIndex());
            }
            if (hasReadyAt(step.getLandingIndex())) states.get(step.getSlotIndex()).setSpan(1);
            // This is written last, so the slot ends on the landing cell whatever the cart and
            // span checks did.
            states.get(step.getSlotIndex()).setIndex(step.getLandingIndex());
            return out;
        }

        /**
         * Unlike the attack and move steps, this leaves the slot's index unchanged and only sets
         * the span when a sleeping tile lies below the step's cell.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyHeal(MoveSequencerFactory.MoveStep step) {
            ArrayList<SpriteFactory.RobotSprite> out = step.getSequenceEngine().buildHeal(
                    step.getBoardSize(),
                    step.getCellIndex(),
                    step.isSpecial(),
                    step.getSlotIndex());
            if (hasReadyAt(step.getCellIndex())) {
                states.get(step.getSlotIndex()).setSpan(1);
            }
            return out;
        }

        public ArrayList<SpriteFactory.RobotSprite> applyMove(MoveSequencerFactory.MoveStep step) {
            ArrayList<SpriteFactory.RobotSprite> out = step.getSequenceEngine().buildMove(
                    width,
                    step.getCellIndex(),
                    step.isSpecial(),
                    step.countLinked());
            // The index must be written before the frame is added, because the frame reads it back
            // from the cell state. Swapping the two lines would put the old position into the
            // frame.
            states.get(step.getSlotIndex()).setIndex(step.getTargetIndex());
            out.get(out.size() - 1).addFrame(states.get(step.getSlotIndex()).getIndex());
            // The linked slot is read without a range check. canMove checks the same index first,
            // and an index outside the list throws.
            if (pieces.get(step.getLinkedSlot()).setCartMoving(step.isSpecial())) {
                states.get(step.getSlotIndex()).setCart(step.getSpecialType(), step.getLinkedSlot());
            }
            if (hasReadyAt(step.getTargetIndex())) {
                states.get(step.getSlotIndex()).setSpan(1);
            }
            return out;
        }

        /**
         * Walks the cells down from the piece and returns the cell just before the first
         * double tile after the first cell. With path [a,b,c,d] and a double at c, it returns b. A
         * double at a alone is ignored, so the result is d.
         */
        public int findTarget(MoveSequencerFactory.MoveStep step) {
            int index = step.getPieceIndex();
            if (!isValidIndex(index)) return -1;
            ArrayList<Integer> path = GridFactory.getGrid(width).cellsDown(height, index);
            int target = path.size();
            for (int i = 0; i < path.size(); i++) {
                if (pieces.get(path.get(i)).isDouble() && i > 0) {
                    target = i;
                    break;
                }
            }
            target--;
            return path.get(target);
        }

        /**
         * Three ways to pass, tried in order: the step is at an edge; the step's own tile has a
         * wall side for its special type; or the linked slot is in range and its tile has a wall
         * side for the side index.
         */
        public boolean canAttack(MoveSequencerFactory.MoveStep step) {
            if (step.isEdge()) return true;
            if (pieces.get(step.getCellIndex()).isWallSide(step.getSpecialType())) return true;
            int side = step.getLinkedSlot();
            return isValidIndex(side) && pieces.get(side).isWallSide(step.getSideIndex());
        }

        public boolean canMove(MoveSequencerFactory.MoveStep step) {
            int side = step.getLinkedSlot();
            return isValidIndex(side) && pieces.get(side).isDouble();
        }

        public boolean isTargetReady(int index, MoveSequencerFactory.MoveStep step) {
            int side = step.getNeighborIndex(index);
            return isValidIndex(side) && pieces.get(side).isDouble();
        }

        /**
         * The sound plays whenever a ball is at the result cell, even when advanceBall then
         * returns false. The value returned is advanceBall's own result.
         */
        public boolean playSoundIfReady(MoveSequencerFactory.MoveStep step) {
            int index = step.getResultIndex();
            if (isValidIndex(index) && pieces.get(index).isBall()) {
                SoundManager.getInstance(context).playSound();
                return pieces.get(index).advanceBall();
            }
            return false;
        }
    }
}
