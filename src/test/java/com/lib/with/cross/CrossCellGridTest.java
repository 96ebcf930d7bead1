/*
 * Builds a 3 by 4 grid and checks that its 12 cells are numbered by list position. It then checks
 * what one cell keeps after three updates, and that a copy survives a reset of the original.
 */
package com.lib.with.cross;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Crossword cell grids of com.lib.with.cross. */
@RunWith(RobolectricTestRunner.class)
public class CrossCellGridTest {

	@Test
	public void cellGridNumbersItsCellsAndCellsHoldUpToTwoWords() {
		ArrayList<CellGridFactory.Cell> cells = CellGridFactory.getGrid(3, 4).getCells();
		assertEquals(12, cells.size());
		assertEquals(6, cells.get(6).getPosition());
		CellGridFactory.Cell cell = cells.get(6);
		cell.update("0", "A", 1);
		cell.update("3", "B", 2);
		// After three updates the text keeps only the first two texts, "0" and "3"; the "5" is
		// lost, yet getSlot returns this last call's 3.
		cell.update("5", "C", 3);
		assertEquals("03", cell.getText());
		assertEquals(2, cell.getState());
		assertEquals(3, cell.getSlot());
		// The copy is taken before reset and still reads "03", so it does not share its text with
		// the cell.
		CellGridFactory.Cell copy = cell.copy();
		cell.reset();
		assertEquals("--", cell.getText());
		assertEquals("03", copy.getText());
	}
}
