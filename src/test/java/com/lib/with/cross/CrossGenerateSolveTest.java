/*
 * Runs with plain JUnit, without Robolectric. A generator on a 4 by 4 grid with word lengths
 * limited to 3 must return two-word solutions whose words cross in exactly one cell, including
 * when the same generator runs a second time. A solver given the pattern "CAT,TOE,ACE" must place
 * every letter on the cell its word claims and leave every other cell empty.
 */
package com.lib.with.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lib.with.ctil.Words;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

/** Crossword generation and solving of com.lib.with.cross. */
public class CrossGenerateSolveTest {

	@Test
	public void generatorLaysCrossingWordPlacesOnTheGrid() {
		ArrayList<CrossGeneratorFactory.CrossSolution> results =
				CrossGeneratorFactory.getGenerator(4, 4).setRange(3, 3).generate(2, 0).getResults();
		assertFalse(results.isEmpty());
		for (CrossGeneratorFactory.CrossSolution solution : results) {
			ArrayList<WordFactory.Word> words = solution.getWords();
			assertEquals(2, words.size());
			// The two words must sit in different slots.
			assertNotEquals(words.get(0).getSlot(), words.get(1).getSlot());
			HashSet<Integer> shared = new HashSet<>(words.get(0).getPositions());
			shared.retainAll(words.get(1).getPositions());
			// Intersecting the two position sets must leave exactly one cell, the crossing.
			assertEquals(1, shared.size());
			int crossing = shared.iterator().next();
			// The crossing cell's text joins the indices of the two words it holds, 0 and 1.
			assertEquals("01", solution.getCells().get(crossing).getText());
		}
	}

	@Test
	public void generatorRunAgainReachesTheSameDepth() {
		CrossGeneratorFactory.CrossGenerator generator = CrossGeneratorFactory.getGenerator(4, 4).setRange(3, 3);
		// The result of the first run is discarded; the second run must still give two-word
		// solutions, so nothing left over from the first run may change the outcome.
		generator.generate(2, 0);
		ArrayList<CrossGeneratorFactory.CrossSolution> results = generator.generate(2, 0).getResults();
		assertFalse(results.isEmpty());
		for (CrossGeneratorFactory.CrossSolution solution : results) {
			assertEquals(2, solution.getWords().size());
		}
	}

	@Test
	public void solverFillsTheWordsInWithAgreeingCrossings() {
		CrossGeneratorFactory.CrossSolution best =
				CrossSolverFactory.getSolver(5, 5).parsePattern("CAT,TOE,ACE").generate().getBest();
		assertNotNull(best);
		assertEquals("CAT,TOE,ACE", best.getWordsText());
		HashSet<Integer> used = new HashSet<>();
		int letters = 0;
		for (WordFactory.Word word : best.getWords()) {
			for (int i = 0; i < word.getPositions().size(); i++) {
				int position = word.getPositions().get(i);
				// Letter i of each word must be the letter on the cell at that word's position i.
				assertEquals(Words.of(word.getText()).letterAt(i), best.getCells().get(position).getLetter());
				used.add(position);
				letters++;
			}
		}
		// 9 letters on 7 cells: two crossings hold the three words together
		assertEquals(9, letters);
		assertEquals(7, used.size());
		for (CellGridFactory.Cell cell : best.getCells()) {
			// A cell has a letter exactly when some word uses it; every unused cell's letter stays
			// null.
			assertEquals(used.contains(cell.getPosition()), cell.getLetter() != null);
		}
	}
}
