package com.lib.with.grid;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

/**
 * Each public overload lazily creates the shared factory and forwards to the matching Square
 * constructor, since Square is an inner class.
 */
public class SquareFactory {
	private static SquareFactory instance ;
	private SquareFactory() {}
	private Square newInstance(
			int row, int col) {
		return new Square(row,col) ;
	}
	private Square newInstance(
			int row, int col, int index) {
		return new Square(row,col,index) ;
	}
	private Square newInstance(
			int row, int col,int dimMin, int dimMax) {
		return new Square(row,col,dimMin, dimMax) ;
	}
	private Square newInstance(
			int row, int col,int dimMin, int dimMax, String text) {
		return new Square(row,col,dimMin, dimMax,text) ;
	}
	private Square newInstance(
			int row, int col, int index, String letter) {
		return new Square(row,col,index,letter) ;
	}
	public static Square createSquare(
			int row, int col) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(row,col) ;
	}
	public static Square createSquare(
			int row, int col, int index) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(row,col,index) ;
	}
	public static Square createSquare(
			int row, int col,int dimMin, int dimMax) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(row,col,dimMin, dimMax) ;
	}
	public static Square createSquare(
			int row, int col,int dimMin, int dimMax, String text) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(row,col,dimMin, dimMax,text) ;
	}
	public static Square createSquare(
			int row, int col, int index, String letter) {
		if (instance == null) instance = new SquareFactory() ;
		return instance.newInstance(row,col,index,letter) ;
	}

	public class Square {
		GridCell cell ;
		private Square(
				int row, int col) {
			this.cell = 
					new GridCell(row,col) ;
		}
		private Square(
				int row, int col, int index) {
			this.cell = 
					new GridCell(row,col,index) ;
		}
		/**
		 * Grid calls this overload with the grid size and a cell's row and column. GridFactory
		 * turns that pair into the cell's index for a grid of col columns.
		 */
		private Square(
				int row, int col, int dimMin, int dimMax) {
			this.cell = 
					new GridCell(row,col,
							GridFactory.getGrid(col).indexOf(dimMin, dimMax)
							) ;
		}
		private Square(
				int row, int col, int dimMin, int dimMax, String text) {
			this.cell = 
					new GridCell(row,col,
							GridFactory.getGrid(col).indexOf(dimMin, dimMax),
							text
							) ;
		}
		private Square(
				int row, int col, int index, String letter) {
			this.cell = new GridCell(row,col,index,letter) ;
		}
		/**
		 * Builds a fresh GridCell for every position of a grid of the same size. The new cells are
		 * separate objects from this square's cell.
		 */
		public ArrayList<GridCell> listCells() {
			ArrayList<GridCell> cells = new ArrayList<GridCell>() ;
			for(int i=0 ; i<cell.getRowCount() ; i++) 
				for(int j=0 ;j< cell.getCols() ; j++) 
					cells.add(createSquare(cell.getRowCount(),cell.getCols(),i,j).getCell()) ;
			return cells ;
		}

		public GridCell getCell() {return cell ;}
	}
}
