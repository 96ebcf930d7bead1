/*
 * Wraps the construction of a single GridCell behind five factory overloads, each passing its
 * arguments to the matching GridCell constructor. Overloads given a row and column first turn them
 * into a cell index through the ctil GridFactory, using the column count. listCells rebuilds a
 * full grid of new cells, row by row, from the row and column counts held by its own cell. Callers
 * read the built cell through getCell.
 */
package com.lib.with.grid;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

public class SquareFactory {
	/**
	 * Square is an inner class, so this shared instance is created on first use and serves every
	 * overload.
	 */
	private static SquareFactory instance ;
	private SquareFactory() {}
	private Square newInstance(
			int rows, int cols) {
		return new Square(rows,cols) ;
	}
	private Square newInstance(
			int rows, int cols, int index) {
		return new Square(rows,cols,index) ;
	}
	private Square newInstance(
			int rows, int cols,int row, int column) {
		return new Square(rows,cols,row, column) ;
	}
	private Square newInstance(
			int rows, int cols,int row, int column, String answer) {
		return new Square(rows,cols,row, column,answer) ;
	}
	private Square newInstance(
			int rows, int cols, int index, String answer) {
		return new Square(rows,cols,index,answer) ;
	}
	public static Square createSquare(
			int rows, int cols) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(rows,cols) ;
	}
	public static Square createSquare(
			int rows, int cols, int index) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(rows,cols,index) ;
	}
	public static Square createSquare(
			int rows, int cols,int row, int column) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(rows,cols,row, column) ;
	}
	public static Square createSquare(
			int rows, int cols,int row, int column, String answer) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(rows,cols,row, column,answer) ;
	}
	public static Square createSquare(
			int rows, int cols, int index, String answer) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(rows,cols,index,answer) ;
	}

	public class Square {
		GridCell cell ;
		private Square(
				int rows, int cols) {
			this.cell = 
					new GridCell(rows,cols) ;
		}
		private Square(
				int rows, int cols, int index) {
			this.cell = 
					new GridCell(rows,cols,index) ;
		}
		/**
		 * Grid calls this overload with the grid size and a cell's row and column. GridFactory
		 * turns that pair into the cell's index for a grid of cols columns.
		 */
		private Square(
				int rows, int cols, int row, int column) {
			this.cell = 
					new GridCell(rows,cols,
							GridFactory.getGrid(cols).indexOf(row, column)
							) ;
		}
		private Square(
				int rows, int cols, int row, int column, String answer) {
			this.cell = 
					new GridCell(rows,cols,
							GridFactory.getGrid(cols).indexOf(row, column),
							answer
							) ;
		}
		private Square(
				int rows, int cols, int index, String answer) {
			this.cell = new GridCell(rows,cols,index,answer) ;
		}
		public ArrayList<GridCell> listCells() {
			ArrayList<GridCell> cells = new ArrayList<GridCell>() ;
			// New cells are created, so none of this square's own state, such as an answer,
			// carries over; the list holds rows × cols cells.
			for(int i=0 ; i<cell.getRowCount() ; i++) 
				for(int j=0 ;j< cell.getCols() ; j++) 
					cells.add(createSquare(cell.getRowCount(),cell.getCols(),i,j).getCell()) ;
			return cells ;
		}

		public GridCell getCell() {return cell ;}
	}
}
