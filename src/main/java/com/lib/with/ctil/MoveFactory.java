/*
 * Builds grid moves, each a start cell, a one-letter direction and a length, together with the
 * cells they cover. getBuilder lazily creates one shared factory and returns a new MoveBuilder per
 * call. The builder sets its current Move from a direction method or by parsing a key, and expand
 * turns a comma list of keys into alternatives when the last length is open. Each Move computes
 * its positions once, when built, and keeps one letter slot per cell for fillValues to write.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class MoveFactory {

	private static MoveFactory instance;
	
	public static final String DIR_RIGHT = "r";
	public static final String DIR_LEFT = "l";
	public static final String DIR_DOWN = "d";
	public static final String DIR_UP = "u";
	
	public static final int MAX_LENGTH = 6;
	public static final int MIN_LENGTH = 2;
	
	private MoveFactory() {
		super();
	}
	
	private MoveBuilder newBuilder(int rows, int columns){
		return new MoveBuilder(rows, columns);
	}
	
	/**
	 * The factory instance exists only because MoveBuilder is an inner class; each call still
	 * returns a fresh builder, so builders never share a current move.
	 */
	public static MoveBuilder getBuilder(int rows, int columns) {
		if(instance == null) instance = new MoveFactory();
		return instance.newBuilder(rows, columns);
	}
	
	public class MoveBuilder {
		
		private int rows;
		private int columns;
		private Move move;
		
		private MoveBuilder(int rows, int columns){
			this.rows = rows;
			this.columns = columns;
		}
		
		/**
		 * Each call replaces the current move with a new Move object, so a move returned earlier
		 * by getMove stays as it was.
		 */
		private void setMove(int startIndex, String direction, int length){
			move = new Move(rows, columns, startIndex, direction, length);
		}
		
		public MoveBuilder down(int startIndex, int length){
			setMove(startIndex, DIR_DOWN, length);
			return this;
		}
		
		// A key has the form <start><direction><length>, e.g. "12r4".
		public MoveBuilder parse(String key) {
			// Directions are tried in the order r, l, d, u, so a key containing several of these
			// letters takes the first found in that order. The digits before the letter become the
			// start and those after it the length, e.g. "12r4" gives start 12, direction r, length
			// 4.
			String dir = DIR_RIGHT;
			if(!key.contains(dir)) {
				dir = DIR_LEFT;
				if(!key.contains(dir)) {
					dir = DIR_DOWN;
					if(!key.contains(dir)) {
						dir = DIR_UP;
						if(!key.contains(dir)) {
							dir = "";
						}
					}
				}
			}
			setMove(Integer.parseInt(key.substring(0, Words.of(key).indexOf(dir))), dir, Integer.parseInt(key.substring(Words.of(key).indexOf(dir) + dir.length())));
			return this;
		}
		
		public MoveBuilder left(int startIndex, int length){
			setMove(startIndex, DIR_LEFT, length);
			return this;
		}
		
		public MoveBuilder right(int startIndex, int length){
			setMove(startIndex, DIR_RIGHT, length);
			return this;
		}
		
		public MoveBuilder up(int startIndex, int length){
			setMove(startIndex, DIR_UP, length);
			return this;
		}
		
		public Move getMove(){
			return this.move;
		}
		
		// A last move of length 0 is expanded into every length from MIN_LENGTH to MAX_LENGTH.
		public ArrayList<String> expand(String key) {
			ArrayList<String> moves = new ArrayList<String>();
			ArrayList<String> variableMoves = new ArrayList<String>();
			ArrayList<String> keys = CsvListFactory.parse(key).toList();
			MoveBuilder builder = getBuilder(rows, columns);
			for(int i = 0; i < keys.size(); i++) {
				builder.parse(keys.get(i));
				if(i == keys.size() - 1) {
					// Only the last key may be open; e.g. "0r3,5d0" yields five lists, ending in
					// 5d2 through 5d6 in turn.
					if(builder.getMove().getLength() == 0) {
						for(int j = MIN_LENGTH; j <= MAX_LENGTH; j++) {
							// setLength changes only the length that key() reports; the positions
							// computed at construction are not recomputed.
							builder.getMove().setLength(j);
							variableMoves.add(builder.getMove().key());
						}
					} else {
						variableMoves.add(builder.getMove().key());
					}
				} else {
					moves.add(builder.getMove().key());
				}
			}
			ArrayList<String> combos = new ArrayList<String>();
			// Each variant is appended, the list is joined, then the variant is removed again, so
			// between iterations moves holds only the fixed keys.
			for(int i = 0; i < variableMoves.size(); i++) {
				moves.add(variableMoves.get(i));
				combos.add(CsvListFactory.fromItems(moves).getText());
				moves.remove(moves.size() - 1);
			}
			return combos;
		}
	}
	
	public static class Move {

		private int start;
		private int length;
		private String direction;
		private ArrayList<Integer> positions;
		private ArrayList<String> values;
		private int rows;
		private int columns;
		
		public Move(int rows, int columns, int startIndex, String direction, int length) {
			this.rows = rows;
			this.columns = columns;
			this.start = startIndex;
			this.length = length;
			this.direction = direction;
			computePositions();
		}
		
		/**
		 * When no branch matches, positions stays empty and so does values; allFilled is then true
		 * and fillValues accepts only an empty word.
		 */
		private ArrayList<Integer> computePositions() {
			positions = new ArrayList<Integer>();
			if(StringMatcher.equalsNonEmpty(direction, DIR_RIGHT)){
				positions = GridFactory.getGrid(columns).rightCells(start, length);
			} else if(StringMatcher.equalsNonEmpty(direction, DIR_LEFT)){
				positions = GridFactory.getGrid(columns).leftCells(start, length);
			} else if(StringMatcher.equalsNonEmpty(direction, DIR_DOWN)){
				positions = GridFactory.getGrid(columns).downCells(rows, start, length);
			} else if(StringMatcher.equalsNonEmpty(direction, DIR_UP)){
				positions = GridFactory.getGrid(columns).upCells(rows, start, length);
			}
			// One empty string per cell marks it unfilled; values and positions stay
			// index-aligned, which the solver relies on when matching shared cells.
			values = new ArrayList<String>();
			for(int i = 0; i < positions.size(); i++) {
				values.add("");
			}
			return positions;
		}
		
		/**
		 * The copy recomputes positions from the same parameters and gets its own values list, so
		 * filling the copy does not change this move.
		 */
		public Move copy(){
			Move m = new Move(rows, columns, start, direction, length);
			ArrayList<String> values = new ArrayList<String>();
			for(int i = 0; i < this.values.size(); i++) {
				values.add(this.values.get(i));
			}
			m.setValues(values);
			return m;
		}
		
		public String getDirection() {
			return direction;
		}
		
		public String key() {
			return start + direction + length;
		}
		
		public ArrayList<Integer> getPositions() {
			return positions;
		}
		
		public int getStart() {
			return start;
		}
		
		public int getLength() {
			return length;
		}
		
		public ArrayList<String> getValues() {
			return values;
		}
		
		public String joinValues() {
			String t = "";
			for(int j = 0; j < values.size(); j++) {
				t += values.get(j);
			}
			return t;
		}
		
		public boolean allFilled() {
			for(int j = 0; j < values.size(); j++) {
				if(!StringChecks.isNotEmpty(values.get(j))) {
					return false;
				}
			}
			return true;
		}
		
		// Fills the move only when the word fits and no cell is filled yet.
		public boolean fillValues(String word) {
			// All cells are checked before any is written, so a rejected word leaves the move
			// untouched.
			if(word.length() != values.size()) return false;
			for(int j = 0; j < values.size(); j++) {
				if(StringChecks.isNotEmpty(values.get(j))) return false;
			}
			for(int j = 0; j < values.size(); j++) {
				values.set(j, Words.of(word).letterAt(j));
			}
			return true;
		}
		
		public void setLength(int length) {
			this.length = length;
		}
		
		public void setValues(ArrayList<String> values) {
			this.values = values;
		}
	}
}
