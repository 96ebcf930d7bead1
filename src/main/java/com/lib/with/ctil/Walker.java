/*
 * Finds straight runs of cells from a start cell on a rows-by-columns board. WalkBuilder creates a
 * fresh Walk for each direction it tries and keeps only those whose walk call reaches the full
 * length: two directions for forwardWalks, four for orthogonalWalks and eight for allWalks. Each
 * Walk steps through neighbour lookups on the board and records the visited cell indices.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

public class Walker {
	
	private static Walker instance;
	
	private Walker() {
		super();
	}
	
	private WalkBuilder newBuilder(int rows, int columns){
		return new WalkBuilder(rows, columns);
	}
	
	public static WalkBuilder getBuilder(int rows, int columns) {
		if(instance == null) instance = new Walker();
		return instance.newBuilder(rows, columns);
	}
	
	// Directions are clock positions: 0 up, 3 right, 6 down, 9 left, odd values diagonals.
	public class WalkBuilder {
		
		int rows;
		int columns;
		
		private WalkBuilder(int rows, int columns) {
			this.rows = rows;
			this.columns = columns;
		}
		
		/**
		 * Each direction needs its own Walk because walk appends to the cell list rather than
		 * resetting it.
		 */
		public ArrayList<Walk> forwardWalks(int startCell, int length){
			ArrayList<Walk> walks = new ArrayList<Walk>();
			Walk right = new Walk(rows, columns, startCell, length);
			if(right.walk(3)){
				walks.add(right);
			}
			Walk down = new Walk(rows, columns, startCell, length);
			if(down.walk(6)){
				walks.add(down);
			}
			return walks;
		}
		
		public ArrayList<Walk> orthogonalWalks(int startCell, int length){
			ArrayList<Walk> walks = new ArrayList<Walk>();
			Walk up = new Walk(rows, columns, startCell, length);
			if(up.walk(0)){
				walks.add(up);
			}
			Walk right = new Walk(rows, columns, startCell, length);
			if(right.walk(3)){
				walks.add(right);
			}
			Walk down = new Walk(rows, columns, startCell, length);
			if(down.walk(6)){
				walks.add(down);
			}
			Walk left = new Walk(rows, columns, startCell, length);
			if(left.walk(9)){
				walks.add(left);
			}
			return walks;
		}
		
		public ArrayList<Walk> allWalks(int startCell, int length){
			ArrayList<Walk> walks = new ArrayList<Walk>();
			Walk up = new Walk(rows, columns, startCell, length);
			if(up.walk(0)){
				walks.add(up);
			}
			Walk upRight = new Walk(rows, columns, startCell, length);
			if(upRight.walk(1)){
				walks.add(upRight);
			}
			Walk right = new Walk(rows, columns, startCell, length);
			if(right.walk(3)){
				walks.add(right);
			}
			Walk downRight = new Walk(rows, columns, startCell, length);
			if(downRight.walk(5)){
				walks.add(downRight);
			}
			Walk down = new Walk(rows, columns, startCell, length);
			if(down.walk(6)){
				walks.add(down);
			}
			Walk downLeft = new Walk(rows, columns, startCell, length);
			if(downLeft.walk(7)){
				walks.add(downLeft);
			}
			Walk left = new Walk(rows, columns, startCell, length);
			if(left.walk(9)){
				walks.add(left);
			}
			Walk upLeft = new Walk(rows, columns, startCell, length);
			if(upLeft.walk(11)){
				walks.add(upLeft);
			}
			return walks;
		}
		
	}
	
	public class Walk {
		
		int startCell;
		int length;
		int rows;
		int columns;
		int row;
		int column;
		int direction;
		ArrayList<Integer> cells = new ArrayList<Integer>();
		
		public Walk(int rows, int columns, int startCell, int length) {
			this.rows = rows;
			this.columns = columns;
			this.startCell = startCell;
			this.length = length;
			this.row = GridFactory.getGrid(columns).rowOf(startCell);
			this.column = GridFactory.getGrid(columns).columnOf(startCell);
		}
		
		// Returns true when the whole length fits on the board in the given direction.
		public boolean walk(int d){
			// The stored direction is what arrow later reads.
			direction = d;
			int current = startCell;
			// A neighbour is looked up after every added cell, including the last, so a walk that
			// ends right at the board edge still succeeds: the negative lookup only breaks the
			// loop once the cells are already complete. E.g. with length 3, a negative lookup
			// after the second cell leaves two cells and the method returns false.
			for(int i = 0; i < length; i++){
				cells.add(current);
				current = PipeBoardFactory.createBoard(rows, columns).neighborInDirection(current, d);
				if(current < 0){
					break;
				}
			}
			// Length 0 returns true with no cells, and getLast would then fail on the empty list.
			return cells.size() == length;
		}
		
		public int getLast() {
			return cells.get(cells.size() - 1);
		}
		
		public ArrayList<Integer> getCells() {
			return cells;
		}
		
		public int getStartIndex() {
			return startCell;
		}
		
		public int getLength() {
			return length;
		}
		
		/**
		 * Any direction other than the eight used by WalkBuilder gives an empty string.
		 */
		public String arrow() {
			if(direction == 0) return "↑";
			else if(direction == 6) return "↓";
			else if(direction == 3) return "→";
			else if(direction == 9) return "←";
			else if(direction == 1) return "↗";
			else if(direction == 5) return "↘";
			else if(direction == 7) return "↙";
			else if(direction == 11) return "↖";
			return "";
		}
	}
}
