/*
 * Checks grid puzzle cells stored as one flat index per cell, row by row: neighbour and step
 * lookups that stop at row edges, straight line paths, a solved word writing its letters into the
 * grid, and a puzzle built from comma-separated words and positions.
 */
package com.lib.with.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Puzzle grids of com.lib.with.grid: cells and their neighbours, lines, word groups. */
@RunWith(RobolectricTestRunner.class)
public class GridPuzzleTest {

	@Test
	public void cellNeighboursDoNotWrapAcrossRows() {
		// 3 rows of 4 cells; 2 up, 4 right, 6 down, 8 left.
		GridCell cell = new GridCell(3, 4, 3);
		// Cell 3 ends the first row, so a step right returns -1 instead of wrapping to cell 4;
		// down is 3 + 4 = 7 and left is 2.
		assertEquals(-1, cell.getNeighbor(4));
		assertEquals(7, cell.getNeighbor(6));
		assertEquals(2, cell.getNeighbor(8));
		// From column 2, two steps right would reach column 4, past the last column 3, so -1; one
		// step lands on 3.
		assertEquals(-1, new GridCell(3, 4, 2).getValidStep(4, 2));
		assertEquals(3, new GridCell(3, 4, 2).getValidStep(4, 1));
		// From cell 5 a line right runs to the row end at 7; a line up reaches 1 and stops at the
		// top row.
		assertEquals(Arrays.asList(5, 6, 7), LinePaths.forGrid(3, 4).linePath(5, 4));
		assertEquals(Arrays.asList(5, 1), LinePaths.forGrid(3, 4).linePath(5, 2));
	}

	@Test
	public void solvedWordFillsTheGridConfirmsItsEndsAndLinksItsCells() {
		WordLine word = new WordLine(4, 3, "CAT", 4, new ArrayList<>(Arrays.asList(5, 6, 7)));
		word.setSolved(true);
		assertEquals("A", word.getCells().get(1).getAnswer());
		GridFactory.Grid grid = GridFactory.create(3, 4).setGroups(new ArrayList<>(Arrays.asList(word)));
		ArrayList<GridCell> cells = grid.getCells();
		assertEquals("C", cells.get(5).getAnswer());
		// Cell 4, just before the word's first cell 5, is confirmed; cell 8, which follows 7 in
		// flat order but sits on the next row, is not.
		assertTrue(cells.get(4).isConfirmed());
		assertFalse(cells.get(8).isConfirmed());
		// Cell 6 links down to 10 (one free cell) and up to 2 (one free cell).
		assertEquals(2, word.getCells().get(1).getIndex());
		assertEquals(2, word.getCells().get(1).getDirection());
	}

	@Test
	public void puzzleLaysWordsOnTheirPositionsWithTheirDirection() {
		PuzzleFactory.Puzzle puzzle = PuzzleFactory.create(3, 4, "CAT,DO", "4,5,6,1,5");
		ArrayList<PuzzleFactory.WordSlot> slots = puzzle.getCells();
		// One slot per letter: 3 for CAT and 2 for DO.
		assertEquals(5, slots.size());
		assertEquals("A", slots.get(1).getLetter());
		assertEquals(5, slots.get(1).getValue());
		assertEquals(4, slots.get(0).getKind());
		assertFalse(slots.get(0).isSpecial());
		assertEquals(6, slots.get(3).getKind());
		assertTrue(slots.get(3).isSpecial());
		puzzle.selectAll();
		assertTrue(slots.get(4).isSelected());
		CellWrapper wrapper = new CellWrapper(new GridCell(3, 4, 5));
		// Cell 5 is shared by both words; the answer comes from the word added with true, and
		// findWord locates the word that owns a given slot.
		wrapper.addWord(slots.get(1), true);
		wrapper.addWord(slots.get(3), false);
		assertEquals("A", wrapper.getAnswer());
		assertEquals("DO", wrapper.findWord(slots.get(4)).getWord());
	}

	@Test
	public void puzzleWithoutQuestionHasNothingToMarkOrHide() {
		PuzzleFactory.Puzzle puzzle = PuzzleFactory.create(3, 4, "", "");
		// With no words, marking and hiding run over nothing and must not throw.
		puzzle.markHints().hideEasy();
		assertTrue(puzzle.getCells().isEmpty());
	}
}
