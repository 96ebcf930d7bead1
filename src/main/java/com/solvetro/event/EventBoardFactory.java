/*
 * Runs one stage of the puzzle board. loadStage reads the current stage record from the database
 * and parses it into tiles, checkpoint slots and goal and gold index lists, then sets the move
 * allowance and hands the same lists to a MoveSequencer. The other methods act on those shared
 * lists in response to taps and moves: sliding tiles, turning roads, reaching goals, collecting
 * gold and planning robot walks. saveResult and nextStage write the outcome back to the progress,
 * score and gold managers and to the stage table.
 */
package com.solvetro.event;

import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.GameTableFactory;
import com.base.data.MakeTable;
import com.solvetro.alpha.GameState;
import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.solvetro.score.BestScoreManager;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressManager;
import com.solvetro.score.StageManager;
import com.lib.with.ctil.CellLayout;
import com.lib.with.ctil.CsvListFactory;
import com.lib.with.ctil.PipeTiles;
import com.lib.with.util.Logger;
import com.lib.with.vtil.ToastUtil;

import java.util.ArrayList;

public class EventBoardFactory {
    private EventBoardFactory() { }

    public static BoardSession create(Context context) {
        return new BoardSession(context);
    }

    public static class BoardSession {
        Context context;
        TileBoard.BoardParser boardLayout;
        GameTableFactory.GameRecord stageRecord;
        StageManager.Stage stageKey;
        PipeTiles.TileGrid matchResolver;
        ArrayList<TileBoard.Tile> tiles;
        ArrayList<SpriteFactory.GridCell> slots;
        ChainEventFactory.ChainEventProcessor patternSolver;
        /**
         * Move allowance reported as hearts; it is set by loadStage, refillMoves or setLowMoves,
         * and decrementMoves never lets it drop below zero.
         */
        int remainingMoves;
        MoveSequencerFactory.MoveSequencer moveSequencer;
        /**
         * Goal tile indices still to be reached; reachGoal and reachMouseGoal remove entries, and
         * isReadyToFinish reads what remains.
         */
        ArrayList<Integer> pendingIndices;
        /**
         * Gold tile indices not yet collected; its size at load sets the gold progress total, and
         * collectGold removes an entry the first time its tile is taken.
         */
        ArrayList<Integer> reserveIndices;
        boolean locked = false;
        BoardListener listener;

        private BoardSession(Context context) {
            this.context = context;
        }

        public interface BoardListener {
            void onBoardEvent(GameState event);
        }

        /**
         * Returns the session so the call can be chained with loadStage.
         */
        public BoardSession setListener(BoardListener listener) {
            this.listener = listener;
            return this;
        }

        public int getHearts() { return remainingMoves; }
        public GameTableFactory.GameRecord getBoard() { return stageRecord; }
        public ArrayList<TileBoard.Tile> getTiles() { return tiles; }
        public ArrayList<SpriteFactory.GridCell> getCells() { return slots; }

        // Looks for tile codes -101 to -108 over three rows, starting right after an empty slide tile.
        public boolean finishRowClear() {
            // Each index is tried as the top-left cell of the pattern, and the first full match
            // hides the movable slide tiles and stops the scan.
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).isSlideEmpty() && i + 2 < tiles.size()) {
                    if (tiles.get(i + 1).getCode() == TileBoard.SLIDE_TILE_1 &&
                            tiles.get(i + 2).getCode() == TileBoard.SLIDE_TILE_2) {
                        // a is the first cell of the second row, reached as neighbor 6 of i; b is
                        // found from a by the same step.
                        int a = matchResolver.neighbor(i, 6);
                        if (tiles.get(a).getCode() == TileBoard.SLIDE_TILE_3 &&
                                tiles.get(a + 1).getCode() == TileBoard.SLIDE_TILE_4 &&
                                tiles.get(a + 2).getCode() == TileBoard.SLIDE_TILE_5) {
                            int b = matchResolver.neighbor(a, 6);
                            if (tiles.get(b).getCode() == TileBoard.SLIDE_TILE_6 &&
                                    tiles.get(b + 1).getCode() == TileBoard.SLIDE_TILE_7 &&
                                    tiles.get(b + 2).getCode() == TileBoard.SLIDE_TILE_8) {
                                applyLockToTiles(true);
                                return true;
                            }
                        }
                    }
                }
            }
            // With no complete pattern the movable slide tiles are shown again, so breaking the
            // pattern unhides them.
            applyLockToTiles(false);
            return false;
        }

        /**
         * Checks whether any tile in the layout group has neighbor 2 equal to the cell of slot
         * slotIdx and is double. A slotIdx past the slot count always gives false.
         */
        public boolean canMerge(int tileIdx, int slotIdx) {
            // Each tile index in the layout group of tileIdx is checked, and the first one whose
            // neighbor 2 is the slot's cell and whose tile is double gives true.
            ArrayList<Integer> group = boardLayout.getGroup(tileIdx);
            for (int j = 0; j < group.size(); j++) {
                if (slotIdx < slots.size() &&
                        matchResolver.neighbor(group.get(j), 2) == slots.get(slotIdx).getIndex() &&
                        tiles.get(group.get(j)).isDouble()) {
                    return true;
                }
            }
            return false;
        }

        public void nextStage() {
            // The stage advances only when the table has a record for stage+1 of the same game;
            // for a record on stage 12 with no stage 13, nothing changes.
            int nextStage = stageRecord.getStage() + 1;
            if (DatabaseManager.getInstance(context).getTableC()
                    .findByGameStage(stageKey.getId(), nextStage) != null) {
                StageManager.getStageManager(context).advanceStage();
            }
        }

        public void saveResult(boolean success) {
            int score = ProgressManager.getProgressManager(context).getScore();
            ProgressManager.getProgressManager(context).setWon(success);
            // A loss always stores score 0, and a win is raised to at least 20: a winning 13
            // becomes 20, while 35 stays. Gold is computed from this final score.
            if (!success) {
                score = 0;
                ProgressManager.getProgressManager(context).setScore(0);
            } else if (score < 20) {
                score = 20;
                ProgressManager.getProgressManager(context).setScore(20);
            }
            int bonus = GoldManager.getGoldManager(context).calcGoldForScore(score);
            // The gold reward is granted only while the stored score for this stage is still 0.
            if (stageRecord.getScore() == 0) {
                ProgressManager.getProgressManager(context).setReward(bonus);
            }
            // These three calls run for wins and losses alike, and the score is committed before
            // the stage is finished.
            BestScoreManager.getBestScoreManager(context).setCurrentScore(score);
            BestScoreManager.getBestScoreManager(context).commitCurrentStageScore();
            BestScoreManager.getBestScoreManager(context).finishStage();
            // The stage table keeps the highest winning score, so a stored 40 is not lowered by a
            // new 30.
            if (success && stageRecord.getScore() < score) {
                DatabaseManager.getInstance(context).getTableC()
                        .updateScore(stageRecord.getId(), score);
            }
        }

        public void decrementMoves() {
            remainingMoves--;
            if (remainingMoves < 0) {
                remainingMoves = 0;
            }
        }

        public void refillMoves() { remainingMoves = 6; }

        public void setLowMoves() { remainingMoves = 2; }

        public boolean onGridTap() {
            // A non-null result from buildChain(true) opens the hole of every tile, and a null one
            // closes them all, so the flags always match the latest tap.
            boolean anyPending = moveSequencer.fetchPendingTiles(true) != null;
            if (anyPending) {
                for (int i = 0; i < tiles.size(); i++) {
                    tiles.get(i).setHoleOpen(true);
                }
                return true;
            }
            for (int i = 0; i < tiles.size(); i++) {
                tiles.get(i).setHoleOpen(false);
            }
            return false;
        }

        /**
         * Turns the roads between the hole open for 2 and the hole open for 6 so that the walk of
         * buildChain(true) links them. Returns false, with every road as it was, when no turn of
         * the roads does.
         */
        public boolean connectRoads() {
            // -1 marks not found; if several tiles are open for the same side, the later index
            // wins.
            int start = -1;
            int end = -1;
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).isHoleOpenFor(2)) start = i;
                if (tiles.get(i).isHoleOpenFor(6)) end = i;
            }
            // The walk starts at neighbor 2 of the start tile, heading 2, with an empty visited
            // list.
            return start >= 0 && end >= 0
                    && routeRoads(matchResolver.neighbor(start, 2), 2, end, new ArrayList<Integer>());
        }

        // A road code names its two open sides (-57 is road 46: sides 4 and 6). Entered heading
        // 2 it needs side 6 open and leaves by its other side; each of the four turns is tried.
        private boolean routeRoads(int index, int heading, int end, ArrayList<Integer> visited) {
            // Reaching end succeeds whatever that tile's code is; a negative index, a tile already
            // on the path or a code outside -59 to -54 ends this branch.
            if (index == end) return true;
            if (index < 0 || visited.contains(index)
                    || tiles.get(index).getCode() > -54 || tiles.get(index).getCode() < -59) return false;
            visited.add(index);
            // back is the side the walk came in by, the opposite of heading, which pairs 2 with 6
            // and 4 with 8.
            int back = heading == 2 ? 6 : heading == 6 ? 2 : heading == 4 ? 8 : 4;
            for (int turn = 0; turn < 4; turn++) {
                // The side pair is read again on each turn because rotateRoad changes the tile's
                // code; the index runs 0 for -54 up to 5 for -59.
                int sides = new int[]{26, 84, 24, 46, 68, 82}[-54 - tiles.get(index).getCode()];
                // If neither side is back, the tile is closed to this approach and is only turned.
                // Example: entering -54 (26) heading 2 gives back 6, so the exit is 2 and the walk
                // goes straight on.
                int exit = sides / 10 == back ? sides % 10 : sides % 10 == back ? sides / 10 : 0;
                if (exit > 0 && routeRoads(matchResolver.neighbor(index, exit), exit, end, visited)) return true;
                // Each failed turn rotates the tile before the next try, so a tile that fails all
                // four has been turned four times.
                tiles.get(index).rotateRoad();
            }
            // Taking the tile off the path lets other branches pass through it again.
            visited.remove(Integer.valueOf(index));
            return false;
        }

        /**
         * Only movable slide tiles change: flag true hides them and false shows them.
         */
        private void applyLockToTiles(boolean flag) {
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).isSlideMovable()) {
                    tiles.get(i).setHidden(flag);
                }
            }
        }

        public boolean reachMouseGoal(int position) {
            for (int i = 0; i < tiles.size(); i++) {
                // Tiles are scanned in index order and the first match decides. The position's own
                // tile with hole 2 is a reached goal, while any other tile with hole 1 takes the
                // goal over.
                if (tiles.get(i).getMouseHole() == 2 && i == position) {
                    // Returns true only if position is still pending; otherwise the scan goes on
                    // through the later tiles.
                    for (int j = 0; j < pendingIndices.size(); j++) {
                        if (pendingIndices.get(j) == position) {
                            pendingIndices.remove(j);
                            return true;
                        }
                    }
                } else if (tiles.get(i).getMouseHole() == 1 && i != position) {
                    // The goal moves from position to tile i: the old tile loses its kind, i
                    // becomes a goal, and i replaces the first pending index.
                    tiles.get(position).clearKind();
                    tiles.get(i).setGoal();
                    pendingIndices.set(0, i);
                    return false;
                }
            }
            return false;
        }

        public void reachGoal(int idx) {
            // The tile is cleared even when idx is not pending, and at most one matching entry is
            // removed.
            tiles.get(idx).clearKind();
            for (int j = 0; j < pendingIndices.size(); j++) {
                if (pendingIndices.get(j) == idx) {
                    pendingIndices.remove(j);
                    break;
                }
            }
        }

        public boolean isReadyToFinish() {
            // While goals remain, finishing needs every pending tile to have hole 1 and to sit
            // under some slot's cell. Example: pending [5, 9] with slots on 5 and 9 gives true,
            // but slots on 5 only give false.
            if (pendingIndices.size() == 0) return true;
            boolean flag = true;
            for (int i = 0; i < pendingIndices.size(); i++) {
                if (tiles.get(pendingIndices.get(i)).getMouseHole() != 1) {
                    flag = false;
                }
            }
            if (!flag) return false;
            for (int i = 0; i < pendingIndices.size(); i++) {
                boolean hit = false;
                for (int j = 0; j < slots.size(); j++) {
                    if (slots.get(j).getIndex() == pendingIndices.get(i)) {
                        hit = true;
                    }
                }
                if (!hit) return false;
            }
            return true;
        }

        public void collectGold(int idx) {
            // Gold is credited once per reserved index because the entry is removed as it is
            // credited; a second call for the same idx only clears the tile.
            tiles.get(idx).clearKind();
            for (int j = 0; j < reserveIndices.size(); j++) {
                if (reserveIndices.get(j) == idx) {
                    reserveIndices.remove(j);
                    ProgressManager.getProgressManager(context).collectGold();
                    break;
                }
            }
        }

        public int getPath(int index) {
            // An index past the slot count gives -1 instead of a cell.
            if (index < slots.size()) return slots.get(index).getIndex();
            return -1;
        }

        public int merge(int n, int slot) {
            return patternSolver.computeChain(n, slot, tiles, boardLayout);
        }

        public void meetHer(int idx) {
            // idx is not used; every tile on the board turns its wall.
            for (int i = 0; i < tiles.size(); i++) {
                tiles.get(i).rotateWall();
            }
        }

        public int clearRow(int from) {
            // Only the tile at from is handled, and only when it is a movable slide. Directions
            // are tried in the order 2, 4, 6, 8, and the first that swaps is returned, or 0 when
            // none does.
            for (int i = 0; i < tiles.size(); i++) {
                if (i == from && tiles.get(i).isSlideMovable()) {
                    if (swapWithNeighbor(from, 2)) return 2;
                    if (swapWithNeighbor(from, 4)) return 4;
                    if (swapWithNeighbor(from, 6)) return 6;
                    if (swapWithNeighbor(from, 8)) return 8;
                }
            }
            return 0;
        }

        private boolean swapWithNeighbor(int from, int direction) {
            int target = matchResolver.neighbor(from, direction);
            // A swap needs a non-negative neighbor index whose tile is the last slide; only the
            // codes are exchanged, and the tile objects stay in place.
            if (target < 0 || !tiles.get(target).isLastSlide()) return false;
            int code = tiles.get(target).getCode();
            tiles.get(target).setCode(tiles.get(from).getCode());
            tiles.get(from).setCode(code);
            return true;
        }

        // 0: some slot has cart type 0, 1: all slots share one cart index, 2: otherwise.
        private int computeSlotState() {
            for (int j = 0; j < slots.size(); j++) {
                if (slots.get(j).getCartType() == 0) return 0;
            }
            // -1 means no reference cart index yet. An empty slot list therefore yields 1.
            boolean allSame = true;
            int reference = -1;
            for (int j = 0; j < slots.size(); j++) {
                if (reference == -1) {
                    reference = slots.get(j).getCartIndex();
                } else if (reference != slots.get(j).getCartIndex()) {
                    allSame = false;
                }
            }
            return allSame ? 1 : 2;
        }

        private boolean allSlotsMatch() {
            // Returns true when all slots share one cell index; a single slot gives false and an
            // empty list gives true.
            if (slots.size() == 1) return false;
            boolean flag = true;
            int reference = -1;
            for (int j = 0; j < slots.size(); j++) {
                if (reference < 0) {
                    reference = slots.get(j).getIndex();
                } else if (slots.get(j).getIndex() != reference) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }

        public void toggleSwitch(int idx) {
            // Besides the tapped switch, every tile's mouse hole flips, which changes what
            // reachMouseGoal and isReadyToFinish see.
            tiles.get(idx).toggleSwitch();
            for (int j = 0; j < tiles.size(); j++) {
                tiles.get(j).toggleMouseHole();
            }
        }

        public void onScoreLongPress() {
            // Saves the current board as a new stage. The tile display codes form one CSV line,
            // which is stored in table D and then written to table C as stage last+1 of the last
            // record's game, with that record's rows and columns.
            CsvListFactory.CsvList codeList = CsvListFactory.empty();
            for (int i = 0; i < tiles.size(); i++) {
                codeList.add(tiles.get(i).getDisplayCode());
            }
            DatabaseManager.getInstance(context).getTableD().insertByKey(codeList.getText());
            ArrayList<MakeTable.MakeEntity> seeds = DatabaseManager.getInstance(context).getTableD().findAll();
            // Each stored row is logged with a counter that starts at 1.
            for (int i = 0; i < seeds.size(); i++) {
                Logger.error(i+1, seeds.get(i).getManCom());
            }
            ArrayList<GameTableFactory.GameRecord> stages = DatabaseManager.getInstance(context).getTableC().getEntries();
            GameTableFactory.GameRecord last = stages.get(stages.size()-1);
            DatabaseManager.getInstance(context).getTableC()
                    .update(last.getGame(), last.getStage()+1, last.getRows(), last.getCols(), codeList.getText());
            // The toast shows the number of the stage just written.
            ToastUtil.messageText(context, "스테이지에 추가." + (last.getStage()+1)).show();
        }

        /**
         * Resets the round's best score and in-game gold (the stored gold stays), then builds every
         * board field from the current stage record. It must run before any other session method,
         * since all of them read these fields.
         */
        public BoardSession loadStage() {
            BestScoreManager.getBestScoreManager(context).setCurrentScore(0);
            GoldManager.getGoldManager(context).setGoldIng(0);
            stageKey = StageManager.getStageManager(context).getCurrentStage();
            stageRecord = DatabaseManager.getInstance(context).getTableC()
                    .findByGameStage(stageKey.getId(), stageKey.getStage());
            // The parser supplies the tiles, slots and index lists read by the next lines.
            boardLayout = TileBoard.getParser().parse(
                    stageRecord.getAtomComma(), stageRecord.getRows(), stageRecord.getCols());
            matchResolver = PipeTiles.createGrid(stageRecord.getRows(), stageRecord.getCols());
            tiles = boardLayout.getTiles();
            slots = boardLayout.getCheckpoints();
            pendingIndices = boardLayout.getGoalIndices();
            reserveIndices = boardLayout.getGoldIndices();
            patternSolver = ChainEventFactory.create().setUp(stageRecord.getRows(), stageRecord.getCols());
            // A heart count of 0 gives a fixed 20 moves. Otherwise the bonus rises by one for each
            // band of five: 3 gives 5, 7 gives 10, 12 gives 16, 17 gives 22 and 25 gives 31.
            if (stageRecord.getHeart() == 0) {
                remainingMoves = 20;
            } else if (stageRecord.getHeart() < 5) {
                remainingMoves = stageRecord.getHeart() + 2;
            } else if (stageRecord.getHeart() < 10) {
                remainingMoves = stageRecord.getHeart() + 3;
            } else if (stageRecord.getHeart() < 15) {
                remainingMoves = stageRecord.getHeart() + 4;
            } else if (stageRecord.getHeart() < 20) {
                remainingMoves = stageRecord.getHeart() + 5;
            } else {
                remainingMoves = stageRecord.getHeart() + 6;
            }
            // Gold progress starts at 0 out of the number of gold tiles on the board.
            ProgressManager.getProgressManager(context).setGoldProgress(0, reserveIndices.size());
            // The sequencer is configured last because it needs the grid, tiles and slots built
            // above.
            moveSequencer = MoveSequencerFactory.create(context)
                    .configure(matchResolver, tiles, slots);
            return this;
        }

        public boolean canClearRow(int n, int slot) {
            // Only the tile at neighbor 6 of the slot's cell qualifies, and only if it is an empty
            // slide equal to n. Example: a slot on 3 whose neighbor 6 is 9 accepts n 9 but not 10.
            int candidate = matchResolver.neighbor(slots.get(slot).getIndex(), 6);
            return candidate >= 0 && candidate < tiles.size()
                    && n == candidate && tiles.get(candidate).isSlideEmpty();
        }

        public int getColumns() { return stageRecord.getCols(); }

        /**
         * Acts only when no slot has cart type 0 and all slots share one cart index.
         */
        public void finishMoves() {
            if (computeSlotState() == 1) {
                for (int k = 0; k < slots.size(); k++) {
                    consumeSlot(k);
                }
            }
        }

        public ArrayList<ArrayList<SpriteFactory.RobotSprite>> planMoves(int n) {
            // For state 0 or 1 the list holds one entry per slot, with null for skipped slots and
            // slots whose cart type is not 0. For state 2, where the slots hold different cart
            // indices, it stays empty.
            ArrayList<ArrayList<SpriteFactory.RobotSprite>> output = new ArrayList<>();
            int flag = computeSlotState();
            if (flag == 0) {
                // Only the first slot with a ready piece moves; later ones with a ready piece are skipped.
                boolean used = false;
                for (int j = 0; j < slots.size(); j++) {
                    if (slots.get(j).getCartType() == 0) {
                        if (!used && moveSequencer.hasBonus(slots.get(j).getIndex())) {
                            used = true;
                            // consumeSlot runs before planSequence, so the cart is closed and the
                            // slot reset before the walk is planned from the slot's cell.
                            consumeSlot(j);
                            ArrayList<SpriteFactory.RobotSprite> effects = moveSequencer.planSequence(n, j);
                            output.add(effects);
                        } else if (used && moveSequencer.hasBonus(slots.get(j).getIndex())) {
                            output.add(null);
                        } else {
                            consumeSlot(j);
                            ArrayList<SpriteFactory.RobotSprite> effects = moveSequencer.planSequence(n, j);
                            output.add(effects);
                        }
                    } else {
                        output.add(null);
                    }
                }
            } else if (flag == 1) {
                for (int k = 0; k < slots.size(); k++) {
                    consumeSlot(k);
                    ArrayList<SpriteFactory.RobotSprite> effects = moveSequencer.planSequence(n, k);
                    output.add(effects);
                }
            }
            return output;
        }

        /**
         * The slot's cart index is used here as a tile index. The slot is then reset and its span
         * set to 0.
         */
        private void consumeSlot(int j) {
            tiles.get(slots.get(j).getCartIndex()).closeCart();
            slots.get(j).reset();
            slots.get(j).setSpan(0);
        }

        public ArrayList<SpriteFactory.RobotSprite> buildMoves(int n, int mv, int slot) {
            // The walk runs |mv| steps in direction n from the slot's cell. The last sprite is
            // aimed at the end cell and the slot moves there, so the next call starts from the new
            // cell.
            SpriteFactory.SpriteSet engine = SpriteFactory.getSpriteSet(context).load();
            Integer entityIndex = slots.get(slot).getIndex();
            ArrayList<SpriteFactory.RobotSprite> effects = engine.createWalk(
                    stageRecord.getCols(), entityIndex, n, mv, slot);
            effects.get(effects.size()-1).setTarget(CellLayout.of(
                    stageRecord.getRows(), stageRecord.getCols())
                    .locate(entityIndex, matchResolver.neighborBySteps(entityIndex, n, Math.abs(mv))));
            slots.get(slot).setIndex(matchResolver.neighborBySteps(entityIndex, n, Math.abs(mv)));
            return effects;
        }

        private void notifyListener(GameState event) {
            // Delivery is skipped while no listener is set.
            if (listener != null) {
                listener.onBoardEvent(event);
            }
        }
    }
}
