/*
 * Measures how far a run of free cells reaches from a given cell along a line path, in both
 * directions, and stores the two counts on that cell. link walks positions from LinePaths and
 * stops at an answered cell, a confirmed cell, or a cell with an answered neighbour across the
 * line. hasNeighbor and isSet do that neighbour test on the list passed to setCells, which must be
 * set before link is called.
 */
package com.lib.with.grid;

import com.lib.with.util.ValueMatcherFactory;

import java.util.ArrayList;

public class LinkerFactory {
	private static LinkerFactory instance ;
	private LinkerFactory() {}
	private Linker newInstance(int rows, int cols) {
		return new Linker(rows,cols) ;
	}
	public static Linker create(int rows, int cols) {
		if (instance == null) instance = new LinkerFactory() ;
		return instance.newInstance(rows, cols);
	}

	public class Linker {
		ArrayList<GridCell> cells = new ArrayList<GridCell>() ;
		int rows ;
		int columns ;
		public Linker(int rows, int cols) {
			this.rows = rows ;
			columns = cols ;
		}
	    /**
	     * Codes 4 and 8 test neighbours 2 and 6, codes 2 and 6 test neighbours 4 and 8, and any
	     * other code finds none.
	     */
	    private boolean hasNeighbor(int position, int direction) {
	    	GridCell cell = cells.get(position) ;
	    	if (ValueMatcherFactory.forInt(direction).matchesAny(4, 8)) {
	    		if (isSet(cell.getNeighbor(2))) return true ;
	    		if (isSet(cell.getNeighbor(6))) return true ;
	    	} else if (ValueMatcherFactory.forInt(direction).matchesAny(2, 6)) {
	    		if (isSet(cell.getNeighbor(4))) return true ;
	    		if (isSet(cell.getNeighbor(8))) return true ;
	    	}
	    	return false ;
	    }
		/**
		 * A negative position means there is no neighbour, so it counts as unset.
		 */
		private boolean isSet(int position) {
			if (position < 0) return false ;
			return cells.get(position).hasAnswer() ;
		}
		public Linker setCells(ArrayList<GridCell> newCells) {
			this.cells = newCells ;
			return this ;
		}
		public Linker link(GridCell cell, int direction) {
			ArrayList<Integer> line = 
			 LinePaths.forGrid(rows,columns)
			 .linePath(
					 cell.getPosition(),
					 direction) ;
			// Path entry 0 is skipped and the count starts at 1 for the cell itself. With path [p,
			// a, b], where a is free and b is answered, size becomes 2 at a and drops back to 1 at
			// b.
			int size = 1 ;
			for (int i = 1 ; i < line.size() ; i++) {
				if (cells.get(line.get(i)).hasAnswer()) {
					size -= 1 ;
					break ;
				}
						
				// A confirmed cell, or one with an answered side neighbour, ends the run without
				// reducing the count; in the trace above, a confirmed b would leave size at 2.
				if (
						cells.get(line.get(i)).isConfirmed() ||
						hasNeighbor(line.get(i),direction)) 
					break ;
				size += 1 ;
			}
			cell.setIndex(size);
			// walk the same line in the opposite direction
			int opposite = 0 ;
			// Any code other than 2, 4, 6 or 8 leaves opposite at 0.
			if (direction == 2) opposite = 6 ;
			if (direction == 6) opposite = 2 ;
			if (direction == 8) opposite = 4 ;
			if (direction == 4) opposite = 8 ;
			line = 
		     LinePaths.forGrid(rows,columns)
			 .linePath(
					 cell.getPosition(),
					 opposite) ;
			size= 1 ;
			for (int i = 1 ; i < line.size() ; i++) {
				if (cells.get(line.get(i)).hasAnswer()) {
					size -= 1 ;
					break ;
				}
				if (
						cells.get(line.get(i)).isConfirmed() ||
						hasNeighbor(line.get(i),direction)) 
					break ;
				size += 1 ;
			}
			// The backward count goes to setDirection, while the forward count went to setIndex.
			cell.setDirection(size);
			return this ;
		}
	}
}
