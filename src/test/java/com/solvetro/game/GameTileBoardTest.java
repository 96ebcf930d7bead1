package com.solvetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The board rules the stage rests on: parsing the codes, joining paths, turning roads and balls. */
public class GameTileBoardTest {

	@Test
	public void parserFindsGatesGoalsAndGold() {
		// 3 rows of 3: gate, gold, goal on the top row, a mouse goal at the bottom right
		TileBoard.BoardParser board = TileBoard.getParser().parse("-2,-3,-1,0,1,0,0,0,-4", 3, 3);
		assertEquals(1, board.getCheckpoints().size());
		assertEquals(0, board.getCheckpoints().get(0).getIndex());
		assertEquals(Arrays.asList(2, 8), board.getGoalIndices());
		assertEquals(Arrays.asList(1), board.getGoldIndices());
		assertEquals(R.drawable.game_grid_tower_fix, board.getTiles().get(4).getCodeDrawable());
	}

	@Test
	public void pathTilesJoinTheirNeighboursNorthEastSouthWest() {
		// paths at the top left corner, its right and its lower neighbour
		TileBoard.BoardParser board = TileBoard.getParser().parse("9,9,0,9,0,0,0,0,0", 3, 3);
		// right and down from the corner, left from its right neighbour, up from the one below
		assertEquals(R.drawable.way_back_416, board.getTiles().get(0).getWayDrawable());
		assertEquals(R.drawable.way_back_18, board.getTiles().get(1).getWayDrawable());
		assertEquals(R.drawable.way_back_12, board.getTiles().get(3).getWayDrawable());
	}

	@Test
	public void roadsTurnInTheirCycleAndNothingElseTurns() {
		TileBoard.Tile corner = new TileBoard.Tile(0, TileBoard.HOLE_ROAD_24);
		ArrayList<Integer> seen = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			assertTrue(corner.rotateRoad());
			seen.add(corner.getCode());
		}
		assertEquals(Arrays.asList(TileBoard.HOLE_ROAD_46, TileBoard.HOLE_ROAD_68, TileBoard.HOLE_ROAD_82, TileBoard.HOLE_ROAD_24), seen);
		TileBoard.Tile straight = new TileBoard.Tile(0, TileBoard.HOLE_ROAD_26);
		straight.rotateRoad();
		assertEquals(TileBoard.HOLE_ROAD_84, straight.getCode());
		TileBoard.Tile tower = new TileBoard.Tile(0, 1);
		assertFalse(tower.rotateRoad());
		assertEquals(1, tower.getCode());
	}

	@Test
	public void ballsCountDownAndOpenOnTheLastHit() {
		TileBoard.Tile ball = new TileBoard.Tile(0, TileBoard.BALL_22);
		assertTrue(ball.isBall());
		assertFalse(ball.advanceBall());
		assertTrue(ball.advanceBall());
		assertFalse(ball.isDouble());
	}

	@Test
	public void blockGroupsTakeTheirOrientationFromTheBoardLayout() {
		// 4 rows of 3: group 1 lies across the top row, group 2 stands down the right column
		TileBoard.BoardParser board = TileBoard.getParser().parse("11,10,21,0,0,20,0,0,20,0,0,0", 4, 3);
		ArrayList<TileBoard.Tile> tiles = board.getTiles();
		assertTrue(tiles.get(0).isHorizontal() && !tiles.get(0).isVertical());
		assertTrue(tiles.get(2).isVertical() && !tiles.get(2).isHorizontal());
		assertTrue(tiles.get(8).isVertical());
	}

	@Test
	public void aResetWheelTileIsNoLongerAWheel() {
		TileBoard.Tile wheel = new TileBoard.Tile(0, TileBoard.WHEEL);
		assertTrue(wheel.isCartActive());
		wheel.reset();
		assertFalse(wheel.isCartActive());
		assertEquals("0", wheel.getDisplayCode());
	}
}
