package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Grids, neighbours, ranges and paths of com.lib.with.ctil, on the game's 10 by 7 board. */
@RunWith(RobolectricTestRunner.class)
public class CtilGridTest {

	@Test
	public void gridNumbersCellsRowByRowAndWalksRowsAndColumns() {
		GridFactory.Grid grid = GridFactory.getGrid(7);
		assertEquals(23, grid.indexOf(3, 2));
		assertEquals(3, grid.getPoint(23).getRow());
		assertEquals(2, grid.getPoint(23).getColumn());
		// Walks start at the given cell and stop at the row's edge: row 3 spans 21 to 27, so left
		// ends at 21 and right at 27.
		assertEquals(Arrays.asList(23, 22, 21), grid.cellsLeft(10, 23));
		assertEquals(Arrays.asList(23, 24, 25, 26, 27), grid.cellsRight(10, 23));
		assertEquals(Arrays.asList(23, 16, 9, 2), grid.cellsUp(23));
		// With 10 rows the last index is 69; 65 + 7 = 72 would leave the board, so the walk down
		// stops at 65.
		assertEquals(Arrays.asList(51, 58, 65), grid.cellsDown(10, 51));
		// columnDifference is the step along the row, offsetInRow moves a cell by it.
		assertEquals(3, grid.columnDifference(21, 24));
		// 26 + 3 = 29.
		assertEquals(29, grid.offsetInRow(26, 3));
		assertEquals(2, grid.rowDifference(3, 17));
		// Rows 0 and 2 are two apart, and 3 + 2 × 7 = 17.
		assertEquals(17, grid.offsetInColumn(3, 2));
	}

	@Test
	public void pathsAndLinesFollowStraightLinesToTheEdge() {
		// 0 is row 0, column 0 and 24 is row 3, column 3, so the path steps diagonally by 8.
		assertEquals(Arrays.asList(0, 8, 16, 24), GridFactory.getGrid(7).getPath(0, 24));
		assertEquals(Arrays.asList(3, 4, 5), PathFactory.create(10, 7).getPath(3, 5));
		// 16 is row 2, column 2; direction 0 goes straight up, to 9 and then 2, without the start
		// cell.
		assertEquals(Arrays.asList(9, 2), PathFactory.create(10, 7).getLine(16, 0));
		// Direction 3 goes right from 16 to the end of row 2 at 20.
		assertEquals(Arrays.asList(17, 18, 19, 20), PathFactory.create(10, 7).getLine(16, 3));
		// 60 is row 8, column 4 and 66 is row 9, column 3; the path begins at its start cell and
		// then steps by 6.
		assertEquals(Arrays.asList(60, 66), GridLinks.create(10, 7).pathTo(60, 66).subList(0, 2));
		// A start of -1 is off the board and yields an empty path rather than an error.
		assertTrue(GridFactory.getGrid(7).getPath(-1, 5).isEmpty());
		// The neighbours above and below, where there are any.
		assertEquals(Arrays.asList(9, 23), GridFactory.getGrid(7).adjacentIndices(10, 16));
		// Cell 3 is in row 0, so only the cell below, 10, is returned.
		assertEquals(Arrays.asList(10), GridFactory.getGrid(7).adjacentIndices(10, 3));
		// 8 is row 1, column 1 and 23 is row 3, column 2, so the step is 2 rows and 1 column.
		GridFactory.Point2 step = CellLayout.of(10, 7).locate(8, 23);
		assertEquals(2, step.getRow());
		assertEquals(1, step.getColumn());
	}

	@Test
	public void rangeGrowsAroundItsPointsAndMapsItsOwnCellsBack() {
		// On 7 columns, 9 is row 1, column 2 and 26 is row 3, column 5; getSpanX is 3, matching
		// rows 1 to 3, and getSpanY is 4, matching columns 2 to 5.
		RangeFactory.Range range = RangeFactory.of(7, 7).extend(9).extend(26);
		assertEquals(3, range.getSpanX());
		assertEquals(4, range.getSpanY());
		assertTrue(range.contains(17));
		// 17 is row 2, column 3, inside the box; 8 is column 1, left of it.
		assertFalse(range.contains(8));
		// The first cell of the 3 by 4 box is its top-left corner, the last its bottom-right.
		assertEquals(9, range.indexOf(0));
		assertEquals(26, range.indexOf(11));
	}

	@Test
	public void pathSolverFindsAPathAroundBlockedCells() {
		final java.util.ArrayList<Integer> found = new java.util.ArrayList<>();
		// On a 2 by 2 grid with cell 1 blocked, only cells 0, 2 and 3 are free, so any three-cell
		// path uses exactly those.
		PathSolverFactory.create(2, 2).setBlocked(1).solveAll(false, new PathSolverFactory.PathSolver.Validator() {
			@Override
			public boolean accept(int state, PathSolverFactory.Path2 path) {
				// The validator is also called with a null path, so it checks for null first.
				if (path != null && path.getPath().size() == 3) {
					found.addAll(path.getPath());
					return true;
				}
				return false;
			}
		});
		// Only three indices arrive, so a single path is accepted during the run.
		assertEquals(3, found.size());
		assertFalse(found.contains(1));
	}

	@Test
	public void solverFillsCrossingMovesOnlyWithWordsThatAgreeOnTheSharedCell() {
		// Two moves on a 5 by 5 grid share cell 0: across 0-1-2 and down 0-5-10.
		java.util.ArrayList<Solver.Solution> solutions = Solver.getSolver(5, 5)
				.parseMoves("0r3,0d3").setTokens("CAT", "COW", "DOG").begin().collectSolutions();
		// Only CAT and COW share the C needed on cell 0, so DOG never fits; the two solutions are
		// those two words in either order.
		assertEquals(2, solutions.size());
		assertEquals("CAT,COW\t0r3,0d3", solutions.get(0).describe());
		assertEquals("COW,CAT\t0r3,0d3", solutions.get(1).describe());
	}
}
