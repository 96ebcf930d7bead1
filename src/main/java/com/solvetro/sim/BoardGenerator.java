/*
 * Builds random layouts of the values 1, 2 and 3 on a flat 70-cell board sized 10 by 7.
 * getInstance hands out a fresh BoardBuilder, and configure must set the target counts and an
 * empty list before fillBoard or generate appends the cells. Only one of those two should run per
 * configure, since each appends another 70 cells. fillBoard scatters values at random positions,
 * while generate grows them by a random walk and restarts whenever a target is overshot.
 */
package com.solvetro.sim;

import com.lib.with.ctil.IntListFactory;
import com.lib.with.ctil.PathFactory;
import com.lib.with.util.ListQuery;
import com.lib.with.util.RandomUtil;

import java.util.ArrayList;

public class BoardGenerator {
	private static BoardGenerator instance;
	
	private BoardGenerator() {

	}
	
	private BoardBuilder createBuilder() {
		return new BoardBuilder();
	}
	
	public static BoardBuilder getInstance() {
		if (instance == null) {
			instance = new BoardGenerator();
		}
		
		return instance.createBuilder();
	}
	
	public class BoardBuilder {
		int count1;
		int count2;
		int count3;
		
		ArrayList<Integer> cells;
		
		private BoardBuilder() {

		}
		
		private int randomPosition(int exclude) {
			ArrayList<Integer> possible = PathFactory.create(10, 7).getLine(exclude, 0);
			ArrayList<Integer> possible1 = PathFactory.create(10, 7).getLine(exclude, 3);
			ArrayList<Integer> possible2 = PathFactory.create(10, 7).getLine(exclude, 6);
			ArrayList<Integer> possible3 = PathFactory.create(10, 7).getLine(exclude, 9);
			possible.addAll(possible1);
			possible.addAll(possible2);
			possible.addAll(possible3);
			
			if (possible.size() > 0)
				return RandomUtil.getInstance().pick(possible);
			else
				return -1;
		}
		
		/**
		 * Increments one cell, then recounts the whole board. Exact targets end the walk. An
		 * overshoot, any value of 4 or more, or the last cell rising above 1 resets every cell to
		 * 0 and the last cell back to 1; for example, a cell going from 3 to 4 forces such a
		 * restart.
		 */
		private boolean advance(int index) {
			cells.set(index, cells.get(index) + 1);
			int count1Actual = ListQuery.of(cells).filterEquals(1).size();
			int count2Actual = ListQuery.of(cells).filterEquals(2).size();
			int count3Actual = ListQuery.of(cells).filterEquals(3).size();
			int countOtherActual = ListQuery.of(cells).filterAtLeast(4).size();

			if (count1Actual == count1 && count2Actual == count2 && count3Actual == count3) {
				return true;
			} else if (count1Actual > count1 || count2Actual > count2 || count3Actual > count3 || countOtherActual > 0 || cells.get(cells.size() - 1) > 1) {
				for (int i = 0; i < cells.size(); i++) {
					cells.set(i, 0);
				}

				cells.set(cells.size() - 1, 1);
				return false;
			} else {
				return false;
			}
		}
		
		public BoardBuilder configure(int count1, int count2, int count3) {
			this.count1 = count1;
			this.count2 = count2;
			this.count3 = count3;
			cells = new ArrayList<Integer>();
			return this;
		}
		
		public BoardBuilder fillBoard() {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 7; j++) {
					cells.add(0);
				}
			}

			// The last cell starts as 1 and counts toward count1.
			cells.set(cells.size() - 1, 1);
			int attempts;
			int val;

			// Each loop stops only when the count of its value equals the target exactly, so the
			// three targets must fit in the free cells or the loop never ends.
			for (attempts = 0; attempts != count1;) {
				val = RandomUtil.getInstance().nextInt(cells.size());
				if (cells.get(val) == 0)
					cells.set(val, 1);
				attempts = ListQuery.of(cells).filterEquals(1).size();
			}
			
			for (attempts = 0; attempts != count2;) {
				val = RandomUtil.getInstance().nextInt(cells.size());
				if (cells.get(val) == 0)
					cells.set(val, 2);
				attempts = ListQuery.of(cells).filterEquals(2).size();
			}
			
			for (attempts = 0; attempts != count3;) {
				val = RandomUtil.getInstance().nextInt(cells.size());
				if (cells.get(val) == 0)
					cells.set(val, 3);
				attempts = ListQuery.of(cells).filterEquals(3).size();
			}

			return this;
		}
		
		public BoardBuilder generate() {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 7; j++) {
					cells.add(0);
				}
			}
			cells.set(cells.size() - 1, 1);
			int startIndex = randomPosition(cells.size() - 1);
			
			// Each next cell is drawn from the four lines PathFactory gives through the previous
			// one. A -1 from randomPosition stops the walk with the board as it stands.
			while (!advance(startIndex)) {
				startIndex = randomPosition(startIndex);
				if (startIndex < 0)
					break;
			}
			
			return this;
		}

		public String toText() {
			return IntListFactory.from(cells).toText();
		}

		public ArrayList<Integer> getCells() {
			return cells;
		}
	}
}
