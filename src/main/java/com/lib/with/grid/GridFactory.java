/*
 * Builds a grid of rows × cols cells, applies word groups to it and prints it. Grid fills its cell
 * list row by row through SquareFactory. setGroups copies each group's answers onto the grid cells
 * by position, lets a Marker confirm cells around words, and runs a Linker over each solved group.
 * print renders the cells as a table through TableFactory and logs each solved group's cell data.
 * The Marker and each Linker work on the same cell list object, changing the GridCell instances
 * that print later reads.
 */
package com.lib.with.grid;

import com.lib.with.util.Logger;
import com.lib.with.util.ValueMatcherFactory;

import java.util.ArrayList;

public class GridFactory {
	/**
	 * Created on the first call to create and reused after that; Grid is an inner class, so each
	 * grid needs this enclosing instance.
	 */
	private static GridFactory instance ;
	private GridFactory() {}
	private Grid newInstance(int rows, int cols) {
		return new Grid(rows,cols) ;
	}
	public static Grid create(int rows, int cols) {
		if (instance == null) instance = new GridFactory() ;
		return instance.newInstance(rows, cols);
	}

	public class Grid {
		ArrayList<WordLine> groups ;
		ArrayList<GridCell> cells = new ArrayList<GridCell>() ;
		int rows ;
		int columns ;
		public Grid(int rows, int cols) {
			this.rows = rows ;
			columns = cols ;
			for(int i=0 ; i<rows ; i++) {
				for(int j=0 ; j<cols ; j++) {
					cells.add(SquareFactory.createSquare(rows, cols, i, j).getCell()) ;
				}
			}
		}
		/**
		 * Builds a fresh Linker over the grid's own cell list and links each group cell. Direction
		 * codes 4 and 8 link with code 6, codes 2 and 6 link with code 4, and any other code
		 * leaves the cell unlinked.
		 */
		private void markGroup(WordLine group) {
			LinkerFactory.Linker linker = LinkerFactory.create(
					rows,
					columns).setCells(cells) ;
			ArrayList<GridCell> aux = group.getCells() ;
			for(int i=0 ; i < aux.size() ; i++) {
				if (ValueMatcherFactory.forInt(
						group.getDirection()).matchesAny(4, 8)) {
					linker.link(aux.get(i), 6) ;
					continue ;
				}
				if (ValueMatcherFactory.forInt(
						group.getDirection()).matchesAny(2, 6)) {
					linker.link(aux.get(i), 4) ;
					continue ;
				}
			}
		}
		/**
		 * The groups list is kept by reference, and print reads it, so setGroups has to run before
		 * print or print meets a null list.
		 */
		public Grid setGroups(ArrayList<WordLine> newGroups) {
			this.groups = newGroups ;
			for(int i=0 ; i < groups.size() ; i++) {
				ArrayList<GridCell> aux = 
						groups.get(i).getCells() ;
				for(int j=0 ; j < aux.size() ; j++) {
					cells.get(aux.get(j).getPosition()).setAnswer(aux.get(j).getAnswer());
				}
			}
			// Answers must be written first, because marking counts answered neighbours. Marking
			// must come before linking, because the Linker stops at confirmed cells.
			MarkerFactory.create().markCells(cells,groups);
			for(int i=0 ; i<groups.size() ; i++) 
				if (groups.get(i).isSolved()) 
					markGroup(groups.get(i));
			return this ;
		}
		public Grid print() {
			TableFactory.TablePrinter printer = TableFactory.create(rows, columns) ;
			printer.printCells(cells);
			for(int i=0 ; i< groups.size() ; i++) {
				if (groups.get(i).isSolved()) {
					ArrayList<GridCell> aux = groups.get(i).getCells() ;
					for(int j=0 ; j<aux.size() ; j++) {
						Logger.error(aux.get(j).getAnswer(), aux.get(j).getDirection(),aux.get(j).getIndex());
						Logger.debug(aux.get(j).getAnswer(), aux.get(j).getDirection(),aux.get(j).getIndex());
					}
				}
			}
			return this ;
		}
		public ArrayList<GridCell> getCells(){return cells ;}
	}
}
