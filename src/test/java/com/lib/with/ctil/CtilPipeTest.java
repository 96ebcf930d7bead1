/*
 * Checks board helpers on small grids by tracing cell indices: pipe tiles that pass a path through
 * their open sides, keypad-direction neighbours and side codes, a text dump of cells, directions
 * between cells, straight walks, and move keys.
 */
package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Pipe boards, walks and moves of com.lib.with.ctil. */
@RunWith(RobolectricTestRunner.class)
public class CtilPipeTest {

	@Test
	public void pipeTileLeadsThePathOnByItsOpenSides() {
		// Moving from 1 into 5 goes down, so rows are 4 cells wide here: 3 rows of 4.
		PipeBoardFactory.PipeBoard board = PipeBoardFactory.createBoard(3, 4);
		// Entering the corner at 5 from above (moving down) leaves it to the right, onto 6.
		assertEquals(Arrays.asList(6), board.connectedNeighbors(1, 5, PipeBoardFactory.HEAVY_UP_RIGHT));
		// Entering from 4, to the left, meets no open side of a vertical tile, so nothing
		// connects.
		assertTrue(board.connectedNeighbors(4, 5, PipeBoardFactory.HEAVY_VERTICAL).isEmpty());
		// 3 is the last cell of row 0, so leaving it to the right is off the board, reported as
		// -1.
		assertEquals(Arrays.asList(-1), board.connectedNeighbors(2, 3, PipeBoardFactory.HEAVY_HORIZONTAL));
		assertTrue(board.isJunction(PipeBoardFactory.HEAVY_CROSS));
		assertFalse(board.isJunction(PipeBoardFactory.HEAVY_VERTICAL));
		// 1 to 6 is a diagonal step, so the link after index 1 is broken; 0, 1, 5, 9 moves only
		// right and down, so nothing breaks and the result is -1.
		assertEquals(1, board.firstBrokenLink(new ArrayList<>(Arrays.asList(0, 1, 6, 7))));
		assertEquals(-1, board.firstBrokenLink(new ArrayList<>(Arrays.asList(0, 1, 5, 9))));
	}

	@Test
	public void tileGridStepsByKeypadDirectionsAndCodesOpenSides() {
		// 10 rows of 7 cells; 2 up, 4 right, 6 down, 8 left, 3/5/7/9 diagonals.
		PipeTiles.TileGrid grid = PipeTiles.createGrid(10, 7);
		// 10 is row 1, column 3; one step up is 3.
		assertEquals(3, grid.neighbor(10, 2));
		// 13 is the last cell of row 1, so a step right has no cell.
		assertEquals(-1, grid.neighbor(13, 4));
		// Two steps in direction 5 from 10 (row 1, column 3) reach 26 (row 3, column 5), adding 8
		// each step.
		assertEquals(26, grid.neighborBySteps(10, 5, 2));
		assertEquals(-1, grid.neighborAt(3, 2).getIndex());
		// Off the board, the index is -1 but the direction asked for is kept.
		assertEquals(2, grid.neighborAt(3, 2).getDirection());
		// 7 is the first cell of row 1, so its left side is the edge.
		assertTrue(grid.isAtEdge(7, 8));
		// The flags run up, right, down, left, as the first and last cases show; with no side open
		// the code is DOT.
		assertEquals(PipeTiles.HEAVY_UP_RIGHT, grid.layoutCode(true, true, false, false));
		assertEquals(PipeTiles.LEFT, grid.layoutCode(false, false, false, true));
		assertEquals(PipeTiles.DOT, grid.layoutCode(false, false, false, false));
		assertEquals("┗", grid.symbolFor(grid.layoutCode(true, true, false, false)));
	}

	@Test
	public void matrixSinkPrintsIndicesBesideTheCellTexts() {
		String text = MatrixSink.of(2, 2).toText(new ArrayList<>(Arrays.asList("a", "", "c", "d")));
		String[] lines = text.split("\n");
		assertEquals(4, lines.length);
		// An empty cell text prints the cell's index in its place, here 1.
		assertEquals(" 0  1   a  1", lines[1]);
		assertEquals(" 2  3   c d", lines[2]);
	}

	@Test
	public void directionsBetweenCellsAreClockPositions() {
		// The game's board: 10 rows of 7 cells.
		assertEquals(3, WayGrid.create(10, 7).wayBetween(7, 10));
		assertEquals(0, WayGrid.create(10, 7).wayBetween(66, 3));
		assertEquals(5, WayGrid.create(10, 7).wayBetween(0, 16));
		// 0 to 9 is neither straight nor diagonal, giving -1; the same cell twice gives -2.
		assertEquals(-1, WayGrid.create(10, 7).wayBetween(0, 9));
		assertEquals(-2, WayGrid.create(10, 7).wayBetween(4, 4));
		// GridGeometry takes 7 first: from 12 to 8 goes left along row 1 (9), and from 8 to 15
		// goes straight down (6).
		assertEquals(9, GridGeometry.of(7, 10).directionBetween(12, 8));
		assertEquals(6, GridGeometry.of(7, 10).directionBetween(8, 15));
	}

	@Test
	public void walksStopAtTheBoardEdge() {
		// Walker takes the board as (rows, columns): here 3 rows, 4 columns.
		ArrayList<Walker.Walk> walks = Walker.getBuilder(3, 4).orthogonalWalks(5, 3);
		// From 5 (row 1, column 1), only the walk right has room for 3 cells; shorter walks are
		// dropped rather than cut.
		assertEquals(1, walks.size());
		assertEquals(Arrays.asList(5, 6, 7), walks.get(0).getCells());
		assertEquals("→", walks.get(0).arrow());
		walks = Walker.getBuilder(3, 4).orthogonalWalks(5, 2);
		// At length 2 all four directions fit; the first walk goes up to 1 and the fourth goes
		// left to 4.
		assertEquals(4, walks.size());
		assertEquals(Arrays.asList(5, 1), walks.get(0).getCells());
		assertEquals(Arrays.asList(5, 4), walks.get(3).getCells());
	}

	@Test
	public void movesParseTheirKeysAndExpandOpenLengths() {
		MoveFactory.MoveBuilder builder = MoveFactory.getBuilder(5, 5);
		MoveFactory.Move move = builder.parse("12r3").getMove();
		// 12r3 means start at 12 and run 3 cells to the right on 5 columns; key rebuilds the same
		// text.
		assertEquals(Arrays.asList(12, 13, 14), move.getPositions());
		assertEquals("12r3", move.key());
		assertEquals(Arrays.asList(2, 7, 12), builder.down(2, 3).getMove().getPositions());
		ArrayList<String> keys = builder.expand("3r4,10d0");
		// The open length 0 in 10d0 expands into 5 keys, the first with 10d2 and the fifth with
		// 10d6, while 3r4 is copied into each.
		assertEquals(5, keys.size());
		assertEquals("3r4,10d2", keys.get(0));
		assertEquals("3r4,10d6", keys.get(4));
	}
}
