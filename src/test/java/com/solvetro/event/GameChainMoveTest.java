package com.solvetro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvetro.game.TileBoard;

import org.junit.Test;

import java.util.ArrayList;

/** A swipe on grouped blocks: the group slides along its own line as far as the plain path runs. */
public class GameChainMoveTest {

	// stage 21: row 7 holds a path at 52, then group 1 (blocks 11 and 10) at 53 and 54
	private static final String STAGE_21 = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,"
			+ "0,0,0,0,-1,0,0,0,0,0,-3,1,0,0,0,0,0,9,11,10,0,0,-3,1,0,0,0,0,-2,1,0,-1,0,0,0";

	@Test
	public void aHorizontalGroupMovesOnlySidewaysIntoThePath() {
		TileBoard.BoardParser board = TileBoard.getParser().parse(STAGE_21, 10, 7);
		ArrayList<TileBoard.Tile> tiles = board.getTiles();
		ChainEventFactory.ChainEventProcessor chain = ChainEventFactory.create().setUp(10, 7);
		assertEquals(0, chain.computeChain(53, 2, tiles, board));
		assertEquals(0, chain.computeChain(53, 4, tiles, board));
		assertEquals(-1, chain.computeChain(53, 8, tiles, board));
		assertTrue(tiles.get(52).hasGroup());
		assertTrue(tiles.get(53).hasGroup());
		assertFalse(tiles.get(54).hasGroup());
		assertTrue(tiles.get(54).isPlainPath());
		assertEquals(1, chain.computeChain(52, 4, tiles, board));
		assertTrue(tiles.get(54).hasGroup());
		assertTrue(tiles.get(52).isPlainPath());
	}
}
