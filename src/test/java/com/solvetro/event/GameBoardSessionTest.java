package com.solvetro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.cont.DatabaseManager;
import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressManager;
import com.solvetro.score.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The board rules a round rests on, through the session the game builds from a seeded stage. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardSessionTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private EventBoardFactory.BoardSession open(int stage) {
		StageManager.getStageManager(context).setGameStage(1, stage);
		return EventBoardFactory.create(context).loadStage();
	}

	private ArrayList<Integer> find(ArrayList<TileBoard.Tile> tiles, boolean gold) {
		ArrayList<Integer> found = new ArrayList<>();
		for (int i = 0; i < tiles.size(); i++) {
			if (gold ? tiles.get(i).isGold() : tiles.get(i).isGoal()) found.add(i);
		}
		return found;
	}

	@Test
	public void goldScoresItsShareOnceAndTheLastGoalFinishesTheRound() {
		// stage 2: four gold, two goals, 7 + 3 hearts
		EventBoardFactory.BoardSession board = open(2);
		assertEquals(10, board.getHearts());
		int gold = find(board.getTiles(), true).get(0);
		board.collectGold(gold);
		board.collectGold(gold);
		assertEquals(25, ProgressManager.getProgressManager(context).getScore());
		ArrayList<Integer> goals = find(board.getTiles(), false);
		assertEquals(2, goals.size());
		board.reachGoal(goals.get(0));
		assertFalse(board.isReadyToFinish());
		board.reachGoal(goals.get(1));
		assertTrue(board.isReadyToFinish());
	}

	@Test
	public void aClearScoresAtLeastTwentyAndAFailScoresNothing() {
		open(3).saveResult(true);
		assertEquals(20, ProgressManager.getProgressManager(context).getScore());
		assertEquals(1, ProgressManager.getProgressManager(context).getOutcome());
		assertEquals(20, DatabaseManager.getInstance(context).getTableC().findByGameStage(1, 3).getScore());
		open(3).saveResult(false);
		assertEquals(0, ProgressManager.getProgressManager(context).getScore());
		assertEquals(0, ProgressManager.getProgressManager(context).getOutcome());
		assertEquals(20, DatabaseManager.getInstance(context).getTableC().findByGameStage(1, 3).getScore());
	}

	@Test
	public void aSwipeChainMovesTheBlockGroupAlongThePath() {
		// stage 21, row 7: a path at 52, then the two blocks of group 1 at 53 and 54
		EventBoardFactory.BoardSession board = open(21);
		assertEquals(0, board.merge(53, 2));
		assertEquals(-1, board.merge(53, 8));
		ArrayList<TileBoard.Tile> tiles = board.getTiles();
		assertTrue(tiles.get(52).hasGroup());
		assertTrue(tiles.get(53).hasGroup());
		assertFalse(tiles.get(54).hasGroup());
		assertTrue(tiles.get(54).isPlainPath());
		assertEquals(1, board.merge(52, 4));
		assertTrue(tiles.get(54).hasGroup());
		assertTrue(tiles.get(52).isPlainPath());
	}

	@Test
	public void aTappedPuzzleTileSlidesIntoTheGapAndTheSolvedPictureLocks() {
		// stage 31: -100 at 23 above the gap -109 at 30; -101 to -108 already in place
		EventBoardFactory.BoardSession board = open(31);
		assertFalse(board.finishRowClear());
		assertEquals(0, board.clearRow(24));
		assertEquals(6, board.clearRow(23));
		assertTrue(board.getTiles().get(30).isSlideEmpty());
		assertTrue(board.finishRowClear());
	}

	@Test
	public void aPuzzleTileInTheLastCellIsNoSolvedPicture() {
		EventBoardFactory.BoardSession board = open(31);
		board.getTiles().get(board.getTiles().size() - 1).setCode(TileBoard.SLIDE_TILE_0);
		assertFalse(board.finishRowClear());
	}

	@Test
	public void theHintTurnsTheTunnelRoadsIntoARoute() {
		// stage 11: hole 2 at 66, roads at 59 and 52, hole 6 at 45; 52 lies across
		EventBoardFactory.BoardSession board = open(11);
		assertFalse(board.onGridTap());
		assertTrue(board.connectRoads());
		assertEquals(TileBoard.HOLE_ROAD_26, board.getTiles().get(52).getCode());
		assertEquals(TileBoard.HOLE_ROAD_26, board.getTiles().get(59).getCode());
		assertTrue(board.onGridTap());
		assertTrue(board.getTiles().get(66).isOpenHole());
	}

	// One send as GameRunner.getGameItems plans it, then the tile triggers that
	// GameGridFactory.applyPieceEvents runs on each sprite frame; returns the frames.
	private ArrayList<Integer> send(EventBoardFactory.BoardSession board, int dir) {
		ArrayList<Integer> frames = new ArrayList<>();
		for (ArrayList<SpriteFactory.RobotSprite> sprites : board.planMoves(dir)) {
			for (SpriteFactory.RobotSprite sprite : sprites) frames.addAll(sprite.getFrames());
		}
		for (int f : frames) {
			if (board.getTiles().get(f).isGold()) board.collectGold(f);
			if (board.getTiles().get(f).isHer()) board.meetHer(f);
			if (board.getTiles().get(f).isGoal()) board.reachGoal(f);
		}
		board.finishMoves();
		return frames;
	}

	@Test
	public void aCatSentRightClimbsTheStageOneStairsThroughTheGoldToTheGoal() {
		// gate 63, towers 64, 58, 52, 46 rising to the right, gold 51 and goal 39 on them
		GoldManager.getGoldManager(context).addGold(50);
		int stored = GoldManager.getGoldManager(context).getGoldMid();
		EventBoardFactory.BoardSession board = open(1);
		assertEquals(stored, GoldManager.getGoldManager(context).getGoldMid());
		assertEquals(57, send(board, 4).get(0).intValue());
		assertEquals(57, board.getPath(0));
		send(board, 4);
		assertEquals(51, board.getPath(0));
		assertEquals(100, ProgressManager.getProgressManager(context).getScore());
		send(board, 4);
		assertFalse(board.isReadyToFinish());
		send(board, 4);
		assertEquals(39, board.getPath(0));
		assertTrue(board.isReadyToFinish());
	}

	@Test
	public void aCatWalksOffATowerAndFallsToTheFloorPassingEveryCell() {
		// stage 3: from the tower top 51 the cat steps right over 59 and lands on the floor at 66
		EventBoardFactory.BoardSession board = open(3);
		send(board, 4);
		send(board, 4);
		assertEquals(51, board.getPath(0));
		ArrayList<Integer> frames = send(board, 4);
		assertEquals(66, board.getPath(0));
		assertTrue(frames.contains(59) && frames.contains(66));
		send(board, 4);
		assertEquals(67, board.getPath(0));
	}

	@Test
	public void aBallUnderTheCatCountsDownEachSendAndOnceBrokenLetsItFall() {
		// stage 20: the cat stands on ball -33 at 32 (from 25) and the -33 at 33 (from 26)
		EventBoardFactory.BoardSession board = open(20);
		int[] climb = {8, 4, 8, 4, 8, 4, 4, 4};
		for (int dir : climb) send(board, dir);
		assertEquals(25, board.getPath(0));
		for (int k = 0; k < 4; k++) send(board, k % 2 == 0 ? 4 : 8);
		assertEquals(25, board.getPath(0));
		assertTrue(board.getTiles().get(32).isBall());
		send(board, 4);
		assertFalse(board.getTiles().get(32).isBall());
		send(board, 8);
		assertEquals(32, board.getPath(0));
	}

	@Test
	public void passingTheHerSwitchTurnsTheWallsSoTheCatCanClimbToTheGoal() {
		// stage 29: gold 65, tower 66, her switch 59 on it, wall 60 standing (4), goal 53 above
		EventBoardFactory.BoardSession board = open(29);
		send(board, 4);
		send(board, 4);
		assertEquals(59, board.getPath(0));
		assertTrue(board.getTiles().get(60).isDouble());
		send(board, 4);
		assertEquals(53, board.getPath(0));
		assertTrue(board.isReadyToFinish());
	}

	@Test
	public void aCatStepsIntoAnOpenHoleAndRidesTheRoadsOutOfTheOtherHole() {
		// stage 11: gate 64, gold 65, hole 66 under the roads 59 and 52 up to hole 45, goal 39
		EventBoardFactory.BoardSession board = open(11);
		board.connectRoads();
		board.onGridTap();
		send(board, 4);
		send(board, 4);
		assertEquals(38, board.getPath(0));
		send(board, 4);
		assertEquals(39, board.getPath(0));
		assertTrue(board.isReadyToFinish());
	}

	@Test
	public void aTramStepsTheCatOnOnceMoreInTheSameDirection() {
		// stage 6: gate 64, gold 65, tram 66, gold 67, tram 68, goal 62 on the tower 69
		EventBoardFactory.BoardSession board = open(6);
		send(board, 4);
		assertEquals(Arrays.asList(59, 67), send(board, 4));
		assertEquals(67, board.getPath(0));
		send(board, 4);
		assertEquals(62, board.getPath(0));
		assertTrue(board.isReadyToFinish());
	}

	@Test
	public void aTramUnderAFallStopsTheCatBesideTheFirstTowerItPasses() {
		// stage 7: from 38 the cat steps over 39 and falls toward the tram 60; tower 47 stops it
		// at 46, it climbs to 40 and walks on to the goal 41
		EventBoardFactory.BoardSession board = open(7);
		for (int dir : new int[]{8, 8, 4, 4, 4}) send(board, dir);
		assertEquals(38, board.getPath(0));
		send(board, 4);
		assertEquals(40, board.getPath(0));
		send(board, 4);
		assertTrue(board.isReadyToFinish());
	}
}
