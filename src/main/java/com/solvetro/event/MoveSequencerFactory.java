/*
 * Plans the animated steps of a piece leaving a slot. MoveStep holds one step's state (the
 * direction as slotType, the current cell, a linked cell, mode and branch) and answers neighbor
 * lookups on the grid. Once configured with the session's grid, tiles and slots, MoveSequencer
 * builds a first step, extends it with chain steps and optional combo effects, and gathers the
 * sprites returned by the attack and event processors. The slot list is shared with the caller, so
 * moving a step also moves the slot's stored cell.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.lib.with.ctil.CellLayout;
import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.PipeTiles;

import java.util.ArrayList;

public class MoveSequencerFactory {
    private MoveSequencerFactory() { }

    public static MoveSequencer create(Context context) {
        return new MoveSequencer(context);
    }

    public static class MoveStep {
        int slotIndex;
        int slotType;
        int cellIndex;
        /**
         * -1 means no linked cell; getTargetIndex and getLandingIndex use neighbor lookups while
         * it is negative.
         */
        int linkedIndex = -1;
        int mode;
        int branch;
        int specialType;
        PipeTiles.TileGrid resolver;
        SpriteFactory.SpriteSet sequenceEngine;

        public MoveStep(Context context, int type, int index, int cell, PipeTiles.TileGrid resolver) {
            this.slotType = type;
            this.slotIndex = index;
            this.cellIndex = cell;
            this.resolver = resolver;
            // slotType is the move direction: direction 4 makes special type 1, direction 8 makes
            // type 2, and any other leaves 0.
            if (type == 4) {
                specialType = 1;
            } else if (type == 8) {
                specialType = 2;
            }
            this.sequenceEngine = SpriteFactory.getSpriteSet(context).load();
        }

        public int getBoardSize() {
            return resolver.getWidth();
        }

        private int lookupCell(int n, int dir) {
            return resolver.neighbor(n, dir);
        }

        public int getCellIndex() { return cellIndex; }
        public int getPieceIndex() {
            // Mode 1 keeps the piece on its own cell; other modes take the neighbor in the step's
            // direction.
            if (mode == 1) return cellIndex;
            return lookupCell(cellIndex, slotType);
        }

        public int getLinkedIndex() { return linkedIndex; }

        /**
         * Returns the cell above the neighbor (the step climbs onto it) when there is no link or
         * when on branch 1, and the linked cell otherwise.
         */
        public int getTargetIndex() {
            if (linkedIndex < 0) {
                return getSpecialIndex();
            }
            if (branch == 1) {
                return getSpecialIndex();
            }
            return linkedIndex;
        }

        /**
         * Without a link, or on branch 1, the step falls back to the neighbor. Modes 1 and 2 land
         * on the linked cell, and mode 3 lands on its neighbor 6.
         */
        public int getLandingIndex() {
            if (linkedIndex < 0) {
                return lookupCell(cellIndex, slotType);
            }
            if (branch == 1) {
                return lookupCell(cellIndex, slotType);
            }
            if (mode == 1 || mode == 2) {
                return linkedIndex;
            }
            if (mode == 3) {
                return resolver.neighbor(linkedIndex, 6);
            }
            return lookupCell(cellIndex, slotType);
        }

        // Cells between the neighbour and the linked cell, without the first one.
        public ArrayList<Integer> getCandidates() {
            ArrayList<Integer> candidates = GridFactory.getGrid(resolver.getWidth())
                    .getPath(lookupCell(cellIndex, slotType), linkedIndex);
            if (candidates.size() > 0) {
                candidates.remove(0);
            }
            return candidates;
        }

        public int getLowerTarget() {
            // Special steps (direction 4) look at neighbor 5, and the rest at neighbor 7.
            return lookupCell(cellIndex, isSpecial() ? 5 : 7);
        }

        public int getSpecialIndex() {
            // Special steps use neighbor 3, and the others neighbor 9.
            return lookupCell(cellIndex, isSpecial() ? 3 : 9);
        }

        public int getLinkedSlot() {
            return lookupCell(cellIndex, slotType);
        }

        public int getResultIndex() {
            return lookupCell(cellIndex, 6);
        }

        public int getNeighborIndex(int index) {
            return lookupCell(index, slotType);
        }

        public int getSlotIndex() { return slotIndex; }
        public int getMode() { return mode; }
        public int getBranch() { return branch; }
        public int getSpecialType() { return specialType; }

        public int getSideIndex() {
            // Swaps the two special types: 1 gives 2, 2 gives 1, and 0 stays 0.
            if (specialType == 1) return 2;
            if (specialType == 2) return 1;
            return specialType;
        }

        public int countLinked() {
            // Row distance from the step's cell to the linked cell; appendChain walks candidates
            // only when it is above 0.
            return resolver.rowDistance(cellIndex, linkedIndex);
        }

        public SpriteFactory.SpriteSet getSequenceEngine() { return sequenceEngine; }
        public boolean isEdge() {
            return resolver.isAtEdge(cellIndex, slotType);
        }
        public boolean isSpecial() { return specialType == 1; }

        public void setCellIndex(int pos) { this.cellIndex = pos; }
        public void setLinkedIndex(int ptr) { this.linkedIndex = ptr; }
        public void setMode(int kind) { this.mode = kind; }
        public void setBranch(int v) { this.branch = v; }
    }

    /**
     * configure must run before planning. rows comes from grid height and extraSteps from
     * width, and extraSteps caps chain extensions.
     */
    public static class MoveSequencer {
        Context context;
        EventProcessorFactory.EventProcessor effectBuilder;
        AttackEventFactory.AttackEventProcessor stepRules;
        PipeTiles.TileGrid resolver;
        ArrayList<TileBoard.Tile> tiles;
        ArrayList<SpriteFactory.GridCell> slots;
        CellLayout.Layout layout;
        int rows;
        int extraSteps;

        private MoveSequencer(Context context) {
            this.context = context;
        }

        /**
         * The lists are kept by reference and passed to both processors, so they and the board
         * session all see the same slot moves.
         */
        public MoveSequencer configure(PipeTiles.TileGrid resolver, ArrayList<TileBoard.Tile> tiles,
                                       ArrayList<SpriteFactory.GridCell> slots) {
            this.resolver = resolver;
            this.rows = resolver.getHeight();
            this.extraSteps = resolver.getWidth();
            this.layout = CellLayout.of(rows, extraSteps);
            this.tiles = tiles;
            this.slots = slots;
            this.stepRules = AttackEventFactory.create(context).setUp(resolver, tiles, slots);
            this.effectBuilder = EventProcessorFactory.create(context).setUp(resolver, tiles, slots);
            return this;
        }

        public ArrayList<PipeTiles.TileMove> fetchPendingTiles(boolean flag) {
            // The board session treats a null result as no chain when it opens or closes tile
            // holes.
            return effectBuilder.buildChain(flag);
        }

        public boolean hasBonus(int code) {
            return effectBuilder.hasReadyPiece(code);
        }

        // Builds the first step, then keeps adding chain steps while the processor allows them.
        public ArrayList<SpriteFactory.RobotSprite> planSequence(int n, int slot) {
            // n is the direction and becomes the step's slotType; the step starts on the slot's
            // current cell.
            MoveStep unit = new MoveStep(context, n, slot, slots.get(slot).getIndex(), resolver);
            // The first step is loud when the sound check reports ready, which makes buildStep
            // resolve a target instead of healing.
            ArrayList<SpriteFactory.RobotSprite> effects = buildStep(unit, stepRules.playSoundIfReady(unit));
            // One chain step is added if deflectable, then up to extraSteps more, so a grid 6 wide
            // allows at most 7 chain steps.
            if (effectBuilder.isDeflectable(unit)) {
                appendChain(slot, unit, effects);
            }
            for (int k = 0; k < extraSteps; k++) {
                if (!effectBuilder.isDeflectable(unit)) break;
                appendChain(slot, unit, effects);
            }
            if (effectBuilder.isComboReady(unit)) {
                // The cell is reset to the slot's cell before each combo phase because earlier
                // phases may move it. Mode 1 then finds an attack target, and mode 3 marks the
                // final conditional pass, whose result replaces the whole list.
                unit.setCellIndex(slots.get(slot).getIndex());
                effects.addAll(effectBuilder.applyBuff(unit));
                unit.setCellIndex(slots.get(slot).getIndex());
                unit.setMode(1);
                unit.setLinkedIndex(stepRules.findTarget(unit));
                effects.addAll(effectBuilder.applyAttack(unit));
                unit.setCellIndex(slots.get(slot).getIndex());
                unit.setMode(3);
                effects = effectBuilder.applyConditional(unit, effects);
            }
            return effects;
        }

        private void appendChain(int slot, MoveStep unit,
                                 ArrayList<SpriteFactory.RobotSprite> effects) {
            // Guard effects come first, and the step is moved before the next step is built.
            effects.addAll(effectBuilder.applyGuard(unit));
            if (unit.countLinked() > 0) {
                // The first candidate the attack processor accepts becomes both the step's cell
                // and the slot's cell; if none is accepted, both drop to getLowerTarget.
                ArrayList<Integer> candidates = unit.getCandidates();
                boolean placed = false;
                for (int a = 0; a < candidates.size(); a++) {
                    if (stepRules.isTargetReady(candidates.get(a), unit)) {
                        unit.setCellIndex(candidates.get(a));
                        slots.get(slot).setIndex(unit.getCellIndex());
                        placed = true;
                        break;
                    }
                }
                if (!placed) {
                    unit.setCellIndex(unit.getLowerTarget());
                    slots.get(slot).setIndex(unit.getCellIndex());
                }
            } else {
                // With no linked rows the step starts again from the slot's stored cell.
                unit.setCellIndex(slots.get(slot).getIndex());
            }
            // Chain steps are always built quiet, so an attackable one heals instead of resolving
            // a target.
            effects.addAll(buildStep(unit, false));
        }

        /**
         * Attackable steps take mode 1. A quiet one heals and moves the slot onto the linked cell
         * if there is one, while a loud one resolves a target. Other steps take mode 2, with
         * branch 1 to move (linked to the cell it climbs to, so a hole or tram under it carries
         * on) or branch 2 to attack. Every result passes through applyConditional.
         */
        private ArrayList<SpriteFactory.RobotSprite> buildStep(MoveStep unit, boolean loud) {
            ArrayList<SpriteFactory.RobotSprite> effects = new ArrayList<>();
            if (stepRules.canAttack(unit)) {
                unit.setMode(1);
                if (!loud) {
                    effects.addAll(stepRules.applyHeal(unit));
                    if (unit.getLinkedIndex() >= 0) {
                        slots.get(unit.getSlotIndex()).setIndex(unit.getLinkedIndex());
                        unit.setCellIndex(unit.getLinkedIndex());
                    }
                } else {
                    effects.addAll(resolveStepTargets(unit));
                }
            } else {
                unit.setMode(2);
                if (stepRules.canMove(unit)) {
                    unit.setBranch(1);
                    unit.setLinkedIndex(unit.getSpecialIndex());
                    effects.addAll(stepRules.applyMove(unit));
                } else {
                    unit.setBranch(2);
                    effects.addAll(resolveStepTargets(unit));
                }
            }
            return effectBuilder.applyConditional(unit, effects);
        }

        private ArrayList<SpriteFactory.RobotSprite> resolveStepTargets(MoveStep unit) {
            // The found target is stored as the linked cell before the attack effects are built.
            unit.setLinkedIndex(stepRules.findTarget(unit));
            return stepRules.applyAttack(unit);
        }
    }
}
