/*
 * Searches for ways to place a list of words into a fixed list of grid moves so that crossing
 * cells agree. A SolverRun is given moves and tokens. begin then seeds one Solution holding copies
 * of the moves, and prune repeatedly tries each token on copies of each candidate. Complete
 * results go to solutions and partial ones to the next round. Solution.tryPlace fills the next
 * unfilled move and solveFrom checks shared cells; collectSolutions drops duplicates by their
 * describe text.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListFactory;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Objects;

public class Solver {

	private static Solver instance;
	
	private Solver() {
		super();
	}
	
	private SolverRun newSolver(int rows, int columns){
		return new SolverRun(rows, columns);
	}
	
	public static SolverRun getSolver(int rows, int columns) {
		if(instance == null) instance = new Solver();
		return instance.newSolver(rows, columns);
	}
	
	public static class Solution {
		private ArrayList<MoveFactory.Move> moves = new ArrayList<MoveFactory.Move>();
		
		public Solution() {
			
		}
		
		/**
		 * Moves are copied, so filling this solution never writes into the caller's moves;
		 * addMove, by contrast, stores the given move itself.
		 */
		public Solution(ArrayList<MoveFactory.Move> moves) {
			for(int i = 0; i < moves.size(); i++) {
				this.moves.add(moves.get(i).copy());
			}
		}
		
		public Solution addMove(MoveFactory.Move move) {
			this.moves.add(move);
			return this;
		}
		
		public Solution copy() {
			Solution s = new Solution();
			ArrayList<MoveFactory.Move> moves = new ArrayList<MoveFactory.Move>();
			for(int i = 0; i < this.moves.size(); i++) {
				moves.add(this.moves.get(i).copy());
			}
			s.setMoves(moves);
			return s;
		}
		
		public ArrayList<MoveFactory.Move> getMoves() {
			return moves;
		}
		
		/**
		 * Each entry is followed by a comma before dropLast trims the text; the joined letters
		 * come first, then a tab, then the move keys.
		 */
		public String describe() {
			String seq = "";
			String val = "";
			for(int i = 0; i < moves.size(); i++) {
				seq += moves.get(i).getStart() + moves.get(i).getDirection() + moves.get(i).getLength() + ",";
				val += moves.get(i).joinValues() + ",";
			}
			seq = Words.of(seq).dropLast(1);
			val = Words.of(val).dropLast(1);
			return val + "\t" + seq;
		}
		
		public boolean isComplete() {
			for(int i = 0; i < moves.size(); i++) {
				if(!moves.get(i).allFilled()) return false;
			}
			return true;
		}
		
		// Checks that every move agrees with all others on the letters of shared cells.
		public boolean solveFrom(int index) {
			// Each call compares move index with every other move and then recurses to the next
			// index, so every pair is checked; an index past the end ends the chain with true.
			// Cells where either side is still empty are ignored, so partial solutions pass.
			if(index > moves.size() - 1) return true;
			MoveFactory.Move next = moves.get(index);
			boolean valid = true;
			for(int i = 0; i < moves.size(); i++) {
				if(i != index) {
					MoveFactory.Move move = moves.get(i);
					for(int j = 0; j < move.getValues().size(); j++) {
						for(int k = 0; k < next.getValues().size(); k++) {
							if(Objects.equals(move.getPositions().get(j), next.getPositions().get(k)) && StringChecks.isNotEmpty(move.getValues().get(j)) && StringChecks.isNotEmpty(next.getValues().get(k))) {
								if(!StringMatcher.equalsNonEmpty(move.getValues().get(j), next.getValues().get(k))) {
									valid = false;
									break;
								}
							}
						}
						if(!valid) break;
					}
				}
				if(!valid) break;
			}
			if(valid) {
				return solveFrom(index + 1);
			}
			return false;
		}
		
		public void setMoves(ArrayList<MoveFactory.Move> moves) {
			this.moves = moves;
		}
		
		// Places the word into the first unfilled move, unless a move already holds it.
		public boolean tryPlace(String word) {
			// Moves are filled strictly in list order: a filled move is skipped, and if the first
			// unfilled one rejects the word because of its length, the loop stops instead of
			// trying later moves. tryPlace writes into this solution even when the crossing check
			// then fails, which is why prune works on a copy.
			for(int i = 0; i < moves.size(); i++) {
				MoveFactory.Move move = moves.get(i);
				if(StringMatcher.equalsNonEmpty(move.joinValues(), word)) {
					return false;
				} else if(move.allFilled()) {
					// already filled, try the next move
				} else if(move.fillValues(word)) {
					return solveFrom(0);
				} else {
					break;
				}
			}
			return false;
		}
	}
	
	public class SolverRun {
		private ArrayList<String> tokens = new ArrayList<String>();
		private ArrayList<MoveFactory.Move> moves = new ArrayList<MoveFactory.Move>();
		private ArrayList<Solution> candidates = new ArrayList<Solution>();
		private ArrayList<Solution> solutions = new ArrayList<Solution>();
		private ArrayList<Solution> exhausted = new ArrayList<Solution>();
		private int rows = 0;
		private int columns = 0;
		
		private SolverRun(int rows, int columns){
			this.rows = rows;
			this.columns = columns;
		}
		
		// Tries every token on every candidate until no candidate advances any more.
		private void prune() {
			ArrayList<Solution> next = new ArrayList<Solution>();
			// Each successful placement fills one more move, so the recursion depth is at most the
			// number of moves. If no token succeeds on any candidate, all current candidates are
			// recorded as exhausted; if every success was complete, the next round starts with no
			// candidates and stops.
			if(candidates.size() > 0) {
				boolean failing = true;
				for(int i = 0; i < candidates.size(); i++) {
					for(int j = 0; j < tokens.size(); j++) {
						Solution attempt = candidates.get(i).copy();
						if(attempt.tryPlace(tokens.get(j))) {
							failing = false;
							if(attempt.isComplete()) {
								solutions.add(attempt);
							} else {
								next.add(attempt);
							}
						}
					}
				}
				if(!failing) {
					candidates = next;
					prune();
				} else {
					exhausted.addAll(candidates);
				}
			}
		}
		
		public SolverRun begin() {
			Solution s = new Solution(moves);
			candidates.add(s);
			prune();
			return this;
		}
		
		public ArrayList<MoveFactory.Move> getMoves() {
			return moves;
		}
		
		public ArrayList<Solution> getCandidates() {
			return candidates;
		}
		
		// Removes duplicate solutions before returning them.
		public ArrayList<Solution> collectSolutions() {
			// Of each group of equal descriptions only the lowest-index one survives, e.g. [A, B,
			// A] becomes [A, B]; the stored list itself is changed and then returned.
			for(int i = solutions.size() - 1; i >= 0; i--) {
				for(int j = solutions.size() - 1; j >= 0; j--) {
					if(i != j) {
						if(StringMatcher.equalsNonEmpty(solutions.get(i).describe(), solutions.get(j).describe())) {
							solutions.remove(i);
							break;
						}
					}
				}
			}
			return solutions;
		}
		
		public void setMoves(ArrayList<MoveFactory.Move> moves) {
			// Only references are copied; begin later copies the moves into its Solution.
			this.moves.clear();
			for(int i = 0; i < moves.size(); i++) {
				this.moves.add(moves.get(i));
			}
		}
		
		public SolverRun parseMoves(String key) {
			// Each parse creates a new Move, so adding getMove after every parse keeps the moves
			// as distinct objects.
			this.moves = new ArrayList<MoveFactory.Move>();
			ArrayList<String> keys = CsvListFactory.parse(key).toList();
			MoveFactory.MoveBuilder builder = MoveFactory.getBuilder(rows, columns);
			for(int i = 0; i < keys.size(); i++) {
				builder.parse(keys.get(i));
				this.moves.add(builder.getMove());
			}
			return this;
		}
		
		public SolverRun parseTokens(String string) {
			tokens = CsvListFactory.parse(string).toList();
			return this;
		}
		
		public SolverRun addTokens(ArrayList<String> tokens) {
			for(int i = 0; i < tokens.size(); i++) {
				this.tokens.add(tokens.get(i));
			}
			return this;
		}
		
		public SolverRun setTokens(String... tokens) {
			this.tokens = ListFactory.ofStrings(tokens).toList();
			return this;
		}
		
	}
}
