/*
 * Confirms grid cells that bound words or sit between answered cells. markCells first confirms the
 * cell before each group's first cell and the cell after its last, picking the neighbour by the
 * group's direction code. It then scans every cell and confirms any that has two or more answered
 * neighbours among 2, 4, 6 and 8.
 */
package com.lib.with.grid;

import java.util.ArrayList;

public class MarkerFactory {
	private static MarkerFactory instance ;
	private MarkerFactory() {}
	private Marker newInstance() {
		return new Marker() ;
	}
	public static Marker create() {
		if (instance == null) instance = new MarkerFactory() ;
		return instance.newInstance() ;
	}

	public class Marker {
		/**
		 * Negative neighbour positions mean there is no cell there and count as unfilled; fill
		 * ignores them the same way.
		 */
		private boolean isFilled(int position, ArrayList<GridCell> cells) {
			if (position < 0) return false ;
			return cells.get(position).hasAnswer() ;
		}
		private void fill(int position, ArrayList<GridCell> cells) {
			if (position < 0) return ;
			cells.get(position).setConfirmed(true);
		}
		public void markCells(ArrayList<GridCell> cells,
				ArrayList<WordLine> groups
				) {
			// confirm the cells just before and just after each word
			for(int i=0 ; i < groups.size() ; i++) {
				WordLine group = groups.get(i) ;
				// A direction code other than 2, 4, 6 or 8 confirms nothing for that group.
				if (group.getDirection() == 4) {
					fill(group.getFirstCell().getNeighbor(8),cells);
					fill(group.getLastCell().getNeighbor(4),cells);
					continue ;
				}
				if (group.getDirection() == 8) {
					fill(group.getFirstCell().getNeighbor(4),cells);
					fill(group.getLastCell().getNeighbor(8),cells);
					continue ;
				}
				if (group.getDirection() == 6) {
					fill(group.getFirstCell().getNeighbor(2),cells);
					fill(group.getLastCell().getNeighbor(6),cells);
					continue ;
				}
				if (group.getDirection() == 2) {
					fill(group.getFirstCell().getNeighbor(6),cells);
					fill(group.getLastCell().getNeighbor(2),cells);
					continue ;
				}
			}
			// a cell touching at least two filled neighbours is confirmed too
			for(int i=0 ; i < cells.size() ; i++) {
				int rate = 0 ;
				if (isFilled(cells.get(i).getNeighbor(2),cells)) rate += 1 ;
				if (isFilled(cells.get(i).getNeighbor(4),cells)) rate += 1 ;
				if (isFilled(cells.get(i).getNeighbor(6),cells)) rate += 1 ;
				if (isFilled(cells.get(i).getNeighbor(8),cells)) rate += 1 ;
				// Confirmation is only set here, never cleared, so flags from earlier calls
				// remain. Example: a cell with answered neighbours at 2 and 8 gets rate 2 and is
				// confirmed.
				if (rate >= 2) cells.get(i).setConfirmed(true) ;
			}
		}
	}
}
