package com.solvetro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.cont.DatabaseManager;
import com.solvetro.game.TileBoard;
import com.solvetro.score.ProgressManager;
import com.solvetro.score.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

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
}
