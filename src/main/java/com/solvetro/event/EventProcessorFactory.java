/*
 * Turns move steps into sprite lists built by each step's sequence engine and writes where the
 * slot ends up into the caller's cell states. Besides buff, attack and guard steps, it handles a
 * ride through road holes. buildChain finds the two hole tiles and follows the road from one to
 * the other with findNextLink, buildMoves turns each link into offsets, and applyChainMoves hands
 * them to the engine and places the slot at the far end. canChain, isComboReady and isDeflectable
 * look at the tile under the step's linked cell, and applyConditional uses canChain to choose
 * between a ride and leaving the units as they are. setUp also builds an AttackEventProcessor over
 * the same grid and lists.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.lib.with.ctil.GridLinks;
import com.lib.with.ctil.PipeTiles;

import java.util.ArrayList;

/**
 * Builds move-step and conditional processors for board states.
 */
public class EventProcessorFactory {

    private EventProcessorFactory() {
    }

    public static EventProcessor create(Context context) {
        return new EventProcessor(context);
    }

    /**
     * Must be set up with setUp before any other call. It holds the caller's tile and cell lists
     * themselves, so state changes made here (setIndex, setSpan, setCart, setCartMoving) show
     * up in the caller's lists.
     */
    public static class EventProcessor {
        ArrayList<SpriteFactory.GridCell> states;
        /**
         * Made in setUp over the same grid, tile list and cell states, so both processors share
         * one board.
         */
        AttackEventFactory.AttackEventProcessor attackProcessor;
        PipeTiles.TileGrid level;
        ArrayList<TileBoard.Tile> pieces;
        int width;
        int height;
        /**
         * Link table for the board size; applyAttack reads frame paths from it.
         */
        GridLinks.LinkTable grid;
        Context context;

        private EventProcessor(Context context) { this.context = context; }

        /**
         * Records one offset for the given cell; a link produces two of these.
         */
        private void addMove(ArrayList<SpriteFactory.MoveStep> steps, int index, double x, double y) {
            steps.add(new SpriteFactory.MoveStep(index, x, y));
        }

        private int lookupIndex(int index, int dir) {
            return level.neighbor(index, dir);
        }

        // Turns each link of the chain into two half-cell offsets, depending on the tile code and entry direction.
        private ArrayList<SpriteFactory.MoveStep> buildMoves(ArrayList<PipeTiles.TileMove> moves, boolean reverse) {
            ArrayList<SpriteFactory.MoveStep> out = new ArrayList<>();
            for (int i = 0; i < moves.size(); i++) {
                int code = pieces.get(moves.get(i).getIndex()).getCode();
                // A straight road keeps the entry direction for both halves. A bend takes the
                // first half along the entry direction and the second along the exit that
                // findNextLink picks. For example, HOLE_ROAD_24 entered in direction 6 gives (0,
                // 0.5) then (0.5, 0) and is left in direction 4. An entry direction that a road
                // does not accept adds nothing.
                switch (code) {
                    case TileBoard.HOLE_ROAD_26:
                        if (moves.get(i).getDirection() == 2) {
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                        } else if (moves.get(i).getDirection() == 6) {
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                        }
                        break;
                    case TileBoard.HOLE_ROAD_84:
                        if (moves.get(i).getDirection() == 8) {
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                        } else if (moves.get(i).getDirection() == 4) {
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                        }
                        break;
                    case TileBoard.HOLE_ROAD_24:
                        if (moves.get(i).getDirection() == 6) {
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                        } else if (moves.get(i).getDirection() == 8) {
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                        }
                        break;
                    case TileBoard.HOLE_ROAD_46:
                        if (moves.get(i).getDirection() == 2) {
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                        } else if (moves.get(i).getDirection() == 8) {
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                        }
                        break;
                    case TileBoard.HOLE_ROAD_68:
                        if (moves.get(i).getDirection() == 2) {
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                        } else if (moves.get(i).getDirection() == 4) {
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                        }
                        break;
                    case TileBoard.HOLE_ROAD_82:
                        if (moves.get(i).getDirection() == 4) {
                            addMove(out, moves.get(i).getIndex(), 0.5, 0);
                            addMove(out, moves.get(i).getIndex(), 0, -0.5);
                        } else if (moves.get(i).getDirection() == 6) {
                            addMove(out, moves.get(i).getIndex(), 0, 0.5);
                            addMove(out, moves.get(i).getIndex(), -0.5, 0);
                        }
                        break;
                    // Any code other than the six roads adds two (0, -0.5) offsets on a reverse
                    // ride and nothing otherwise.
                    default:
                        if (!reverse) break;
                        addMove(out, moves.get(i).getIndex(), 0, -0.5);
                        addMove(out, moves.get(i).getIndex(), 0, -0.5);
                        break;
                }
            }
            return out;
        }

        private TileBoard.Tile findPiece(int index, int dir) {
            int target = lookupIndex(index, dir);
            return target >= 0 ? pieces.get(target) : null;
        }

        /**
         * From the direction a link entered its tile, returns the neighboring move out of the
         * tile's other opening. For example, HOLE_ROAD_46 entered in direction 8 is left in
         * direction 6. A road that cannot be entered from that direction, or any other code, gives
         * null.
         */
        private PipeTiles.TileMove findNextLink(PipeTiles.TileMove move) {
            int code = pieces.get(move.getIndex()).getCode();
            if (move.getDirection() == 2) {
                if (code == TileBoard.HOLE_ROAD_26) return level.neighborAt(move.getIndex(), 2);
                if (code == TileBoard.HOLE_ROAD_46) return level.neighborAt(move.getIndex(), 4);
                if (code == TileBoard.HOLE_ROAD_68) return level.neighborAt(move.getIndex(), 8);
            } else if (move.getDirection() == 6) {
                if (code == TileBoard.HOLE_ROAD_26) return level.neighborAt(move.getIndex(), 6);
                if (code == TileBoard.HOLE_ROAD_24) return level.neighborAt(move.getIndex(), 4);
                if (code == TileBoard.HOLE_ROAD_82) return level.neighborAt(move.getIndex(), 8);
            } else if (move.getDirection() == 4) {
                if (code == TileBoard.HOLE_ROAD_84) return level.neighborAt(move.getIndex(), 4);
                if (code == TileBoard.HOLE_ROAD_68) return level.neighborAt(move.getIndex(), 6);
                if (code == TileBoard.HOLE_ROAD_82) return level.neighborAt(move.getIndex(), 2);
            } else if (move.getDirection() == 8) {
                if (code == TileBoard.HOLE_ROAD_84) return level.neighborAt(move.getIndex(), 8);
                if (code == TileBoard.HOLE_ROAD_46) return level.neighborAt(move.getIndex(), 6);
                if (code == TileBoard.HOLE_ROAD_24) return level.neighborAt(move.getIndex(), 2);
            }
            return null;
        }

        private boolean isValidIndex(int index) {
            return index >= 0 && index < pieces.size();
        }

        /**
         * Must run before any other method. The attack processor is built from the fields set just
         * above, so it has to come after them.
         */
        public EventProcessor setUp(PipeTiles.TileGrid grid, ArrayList<TileBoard.Tile> tiles, ArrayList<SpriteFactory.GridCell> cells) {
            level = grid;
            height = level.getHeight();
            width = level.getWidth();
            this.grid = GridLinks.create(height, width);
            pieces = tiles;
            states = cells;
            attackProcessor = AttackEventFactory.create(context).setUp(level, pieces, states);
            return this;
        }

        /**
         * If several tiles are open for a direction, the last one in the scan wins, and -1 means
         * none. With reverse false, the ride starts from the tile open for 6 and heads in
         * direction 6 toward the tile open for 2; with reverse true, the two ends swap and the
         * ride heads in direction 2.
         */
        public ArrayList<PipeTiles.TileMove> buildChain(boolean reverse) {
            ArrayList<PipeTiles.TileMove> out = new ArrayList<>();
            int start = -1;
            int end = -1;
            int dir = 6;
            for (int i = 0; i < pieces.size(); i++) {
                if (pieces.get(i).isHoleOpenFor(2)) start = i;
                if (pieces.get(i).isHoleOpenFor(6)) end = i;
            }
            if (!reverse) {
                int tmp = start;
                start = end;
                end = tmp;
            } else {
                dir = 2;
            }
            if (start >= 0) {
                // The first link is added before its null check, but only the return inside the
                // loop yields a list. A returned route therefore always ends on the end tile, and
                // a missing start or any break in the links gives null.
                PipeTiles.TileMove move = level.neighborAt(start, dir);
                out.add(move);
                if (move != null && move.getIndex() >= 0) {
                    move = findNextLink(move);
                    if (move != null && move.getIndex() >= 0) {
                        // Each pass adds the link, stops with the route once the link reaches the
                        // end tile, and otherwise follows the road to the next link.
                        while (true) {
                            out.add(move);
                            if (end >= 0 && move.getIndex() == end) return out;
                            move = findNextLink(move);
                            if (move == null || move.getIndex() < 0) return null;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The units come back unchanged when the cell in direction 6 of the linked cell is off the
         * board or no full route exists.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyChainMoves(MoveSequencerFactory.MoveStep step, ArrayList<SpriteFactory.RobotSprite> units) {
            int index = lookupIndex(step.getLinkedIndex(), 6);
            if (!isValidIndex(index)) return units;
            // The hole under the linked cell decides the direction of the ride, and the same flag is
            // passed to buildMoves and buildChainRide.
            boolean reverse = pieces.get(index).isHoleOpen2();
            ArrayList<PipeTiles.TileMove> route = buildChain(reverse);
            if (route == null) return units;
            ArrayList<SpriteFactory.RobotSprite> out = step.getSequenceEngine().buildChainRide(width, units, buildMoves(route, reverse), reverse, step.getBranch(), step.getSpecialIndex());
            // The last link is the end hole tile, so the slot is placed on the cell in direction 2
            // of it.
            states.get(step.getSlotIndex()).setIndex(lookupIndex(route.get(route.size() - 1).getIndex(), 2));
            return out;
        }

        public ArrayList<SpriteFactory.RobotSprite> applyConditional(MoveSequencerFactory.MoveStep step, ArrayList<SpriteFactory.RobotSprite> units) {
            // When the tile under the linked cell is no open hole, the same units list is returned unchanged.
            return canChain(step) ? applyChainMoves(step, units) : units;
        }

        /**
         * Only the cell index comes from the step; the other engine arguments are fixed.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyBuff(MoveSequencerFactory.MoveStep step) {
            ArrayList<SpriteFactory.RobotSprite> out = step.getSequenceEngine().buildBuff(width, step.getCellIndex(), 0.5, 0, 1.5, 3.0);
            // From the step's cell, the slot moves two steps in direction 4 and then three steps
            // in direction 6.
            states.get(step.getSlotIndex()).setIndex(level.neighborBySteps(level.neighborBySteps(step.getCellIndex(), 4, 2), 6, 3));
            return out;
        }

        /**
         * Unlike applyBuff and applyGuard, this also updates the slot: cart, span and index, in
         * that order, all worked out from the landing cell.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyAttack(MoveSequencerFactory.MoveStep step) {
            ArrayList<SpriteFactory.RobotSprite> out = step.getSequenceEngine().buildAttack(step.getBoardSize(), step.getLandingIndex(), step.isSpecial());
            // With no linked units, the last sprite gets one frame at the landing cell. Otherwise
            // it follows the path from the cell in direction 6 of the start to the landing cell;
            // mode 2 starts from the linked slot.
            if (step.countLinked() == 0) {
                out.get(out.size() - 1).addFrame(step.getLandingIndex());
            } else {
                int target = step.getMode() == 2 ? step.getLinkedSlot() : step.getCellIndex();
                ArrayList<Integer> frames = grid.pathTo(lookupIndex(target, 6), step.getLandingIndex());
                // Putting the cell index in front three times keeps the last sprite on the cell
                // for three frames before it follows the path.
                frames.add(0, step.getCellIndex());
                frames.add(0, step.getCellIndex());
                frames.add(0, step.getCellIndex());
                out.get(out.size() - 1).setFrames(frames);
            }
            TileBoard.Tile target = findPiece(step.getLandingIndex(), 6);
            // setCartMoving is called for its effect on the tile; the cart is recorded only when
            // it returns true.
            if (target != null && target.setCartMoving(step.isSpecial())) {
                states.get(step.getSlotIndex()).setCart(step.getSpecialType(), target.getIndex());
            }
            // The span becomes 1 when the tile in direction 6 of the landing cell is asleep.
            if (hasReadyPiece(step.getLandingIndex())) states.get(step.getSlotIndex()).setSpan(1);
            // Whatever else happens, the cell ends on the landing cell.
            states.get(step.getSlotIndex()).setIndex(step.getLandingIndex());
            return out;
        }

        /**
         * Only builds sprites; no tile or cell state changes here.
         */
        public ArrayList<SpriteFactory.RobotSprite> applyGuard(MoveSequencerFactory.MoveStep step) {
            return step.getSequenceEngine().buildGuard(step.getBoardSize(), step.getCellIndex(), step.isSpecial());
        }

        /**
         * Same check as AttackEventProcessor.hasReadyAt: the answer comes from whether the tile
         * one step in direction 6 of index is asleep. An empty tile list gives false.
         */
        public boolean hasReadyPiece(int index) {
            for (int i = 0; i < pieces.size(); i++) {
                TileBoard.Tile piece = findPiece(index, 6);
                if (piece != null && piece.isSleep()) return true;
            }
            return false;
        }

        /**
         * applyConditional relies on this, and applyChainMoves repeats the same lookup and range
         * check before it reads the hole's direction.
         */
        public boolean canChain(MoveSequencerFactory.MoveStep step) {
            // The range check comes first so that an off-grid cell under the link yields false
            // instead of a list access.
            int under = lookupIndex(step.getLinkedIndex(), 6);
            return isValidIndex(under) && pieces.get(under).isOpenHole();
        }

        // Looks for the tile codes -101 to -108 laid out over three consecutive rows.
        public boolean isComboReady(MoveSequencerFactory.MoveStep step) {
            // Only a slide-empty tile under the linked cell can complete the combo.
            int under = lookupIndex(step.getLinkedIndex(), 6);
            if (!isValidIndex(under) || !pieces.get(under).isSlideEmpty()) return false;
            // The first row is three consecutive list entries starting at i, and the i + 2 bound
            // keeps those reads inside the list. Each lower row starts at the cell in direction 6
            // of the previous row's first tile and is again read as three consecutive entries.
            for (int i = 0; i + 2 < pieces.size(); i++) {
                if (pieces.get(i).isSlideEmpty()
                        && pieces.get(i + 1).getCode() == TileBoard.SLIDE_TILE_1
                        && pieces.get(i + 2).getCode() == TileBoard.SLIDE_TILE_2) {
                    int idx = level.neighbor(i, 6);
                    if (pieces.get(idx).getCode() == TileBoard.SLIDE_TILE_3 && pieces.get(idx + 1).getCode() == TileBoard.SLIDE_TILE_4 && pieces.get(idx + 2).getCode() == TileBoard.SLIDE_TILE_5) {
                        idx = level.neighbor(idx, 6);
                        if (pieces.get(idx).getCode() == TileBoard.SLIDE_TILE_6 && pieces.get(idx + 1).getCode() == TileBoard.SLIDE_TILE_7 && pieces.get(idx + 2).getCode() == TileBoard.SLIDE_TILE_8) return true;
                    }
                }
            }
            return false;
        }

        public boolean isDeflectable(MoveSequencerFactory.MoveStep step) {
            // True only when the tile under the linked cell is a tram.
            int under = lookupIndex(step.getLinkedIndex(), 6);
            return isValidIndex(under) && pieces.get(under).isTram();
        }
    }
}
