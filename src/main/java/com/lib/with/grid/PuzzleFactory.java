/*
 * Turns a question text and a list of grid positions into one WordSlot per letter, then randomly
 * selects or marks letters within each word. The constructor splits the question into words and
 * hands out positions from the furnished list in order, so slot order follows word order. apply,
 * hideLight, hideMedium and hideEasy select a random share of each word's letters, and selectAll
 * selects every slot. markHints then marks a random share of the letters not yet selected. Slots
 * are found by word text through StringMatcher, not by their position in the cell list.
 */
package com.lib.with.grid;

import com.lib.with.ctil.IntListFactory;
import com.lib.with.ctil.WordSorter;
import com.lib.with.ctil.Words;
import com.lib.with.util.PercentCalculator;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class PuzzleFactory {
	/**
	 * Puzzle is an inner class, so this enclosing instance is created once and reused.
	 */
	private static PuzzleFactory instance ;
	private PuzzleFactory() {}
	private Puzzle newInstance(int rows, int cols,
			String question, String furnished) {
		return new Puzzle(rows,cols,question,furnished) ;
	}
	public static Puzzle create(int rows, int cols,
			String question, String furnished) {
		if (instance == null) instance = new PuzzleFactory() ;
		return instance.newInstance(rows, cols,question,furnished);
	}

	public class Puzzle {
		ArrayList<String> words = new ArrayList<String>() ;
		ArrayList<WordSlot> cells = new ArrayList<WordSlot>() ;
		private Puzzle(int rows, int cols,
				String question, String furnished){
			// When either string is empty, words and cells stay empty.
			if (StringChecks.isNotEmpty(question) && StringChecks.isNotEmpty(furnished)) {
				words = WordSorter.forText(question).toList() ;
				ArrayList<Integer> temp = IntListFactory.fromString(furnished).toList()  ;
				// offset of the current word's first position inside the furnished list
				int shift = 0 ;
				for(int i=0 ; i<words.size() ; i++) {
					String word = words.get(i) ;
					// Each word needs at least two letters, because its direction comes from its
					// first two positions. The furnished list must hold one position for every
					// letter of all words. Example: the words CAT and DOG take positions 0 to 2
					// and 3 to 5 of the list.
					ArrayList<Integer> group = new ArrayList<Integer>() ;
					for(int j=0; j<word.length() ; j++)
						group.add(temp.get(shift+j)) ;
					// All slots of one word share the same group list and the same direction kind.
					for(int j=0; j<word.length() ; j++) 
						cells.add(new WordSlot(
								word,
								j,
								Words.of(word).letterAt(j),
								temp.get(shift+j),
								group,
								DirectionFinder.forGrid(rows, cols).between(group.get(0),group.get(1)))) ;
					shift += word.length() ;
				}
			}

		}

		// picks random letter indexes of the word, skipping those already selected
		private ArrayList<Integer> pick(
				String word,
				ArrayList<Integer> selected,
				int min,
				int max) {
			ArrayList<Integer> result = new ArrayList<Integer>()  ;
			// A word with two or fewer unselected letters gets no hints.
			if (word.length() - selected.size() <= 2) return result ;
			int minimum = randomCount(min,max) ;
			// Draws indexes until percentOf, applied to the hint count against the unselected
			// letter count, reaches a random target between min and max. Indexes already drawn or
			// already selected are skipped.
			while(PercentCalculator.getInstance().percentOf(word.length()-selected.size(),result.size()) < minimum) {
				int ran = RandomSource.getInstance().nextInt(word.length()) ;
				boolean match = false ;
				for(int i=0; i<result.size(); i++)
					if (result.get(i) == ran) {
						match = true ;
						break ;
					}
				for(int i=0; i<selected.size(); i++)
					if (selected.get(i) == ran) {
						match = true ;
						break ;
					}
				if (!match) result.add(ran) ;
			}
			return result ;
		}
		private int randomCount(
				int percMin,
				int percMax) {
			return RandomSource.getInstance().nextInRange(percMin,percMax);
		}
		private ArrayList<Integer> choose(
				String word,
				int perc,
				int percMax,
				boolean exact) {
			ArrayList<Integer> result = new ArrayList<Integer>() ;
			// Without exact, a two-letter word keeps all its letters unselected; with exact, it
			// goes through the same loop as other words.
			if (!exact && word.length() == 2) return result ;
			int minimum = randomCount(perc,percMax) ;
			// Unlike pick, the share here is measured against the whole word length.
			while(PercentCalculator.getInstance().percentOf(word.length(),result.size()) < minimum) {
				int ran = RandomSource.getInstance().nextInt(word.length()) ;
				boolean match = false ;
				for(int i=0; i<result.size(); i++) if (result.get(i) == ran) {
					match = true ;
					break ;
				}
				if (!match) result.add(ran) ;
			}
			return result ;
		}

		public Puzzle markHints(){

			for(int i=0 ; i<words.size() ; i++) {
				ArrayList<Integer> selected = new ArrayList<Integer>() ;
				// Collects the letter indexes of this word that earlier calls selected, so the
				// hints go to other letters.
				for(int j=0 ; j<cells.size(); j++)
					if (StringMatcher.matchStrings(cells.get(j).getWord(),words.get(i)))
					if (cells.get(j).isSelected())
						selected.add(cells.get(j).getIndex()) ;
				ArrayList<Integer> result = pick(words.get(i),selected,20,30) ;
				for(int j=0 ; j<cells.size(); j++)
					if (StringMatcher.matchStrings(cells.get(j).getWord(),words.get(i)))
						for(int k=0 ; k<result.size() ; k++)
							if (cells.get(j).getIndex() == result.get(k))
								cells.get(j).setMarked(true) ;
			}
			return this ;
		}

		public Puzzle  selectAll() {
			for(int j=0 ; j<cells.size(); j++)
				cells.get(j).setSelected(true);
			return this ;
		}
		/**
		 * Selection percentage ranges are 30 to 40 for medium and 20 to 33 for light; hideEasy is
		 * light without exact.
		 */
		public Puzzle  hideMedium(boolean exact) {apply(exact,30,40) ; return this ;}
		public Puzzle  hideEasy(){hideLight(false);return this ;}
		public Puzzle  hideLight(boolean exact){apply(exact,20,33);return this ;}

		public Puzzle  apply(boolean exact, int min,int max) {
			for(int i=0 ; i<words.size() ; i++) {
				ArrayList<Integer> result = choose(words.get(i),min,max,exact) ;
				for(int j=0 ; j<cells.size(); j++)
					if (StringMatcher.matchStrings(cells.get(j).getWord(),words.get(i)))
						for(int k=0 ; k<result.size() ; k++)
							if (cells.get(j).getIndex() == result.get(k))
								cells.get(j).setSelected(true) ;
			}
			return this ;
		}  
		public ArrayList<WordSlot> getCells() {
			return cells ;
		}
	}

	public static class WordSlot{
		String word ;
		int index ;
		String letter ;
		int value ;
		ArrayList<Integer> group = new ArrayList<Integer>() ;
		boolean selected ;
		boolean marked ;
		int kind ;
		public WordSlot(
				String word,
				int index,
				String letter, int value,
				ArrayList<Integer> group,
				int kind) {
			this.word = word ;
			this.index = index ;
			this.letter = letter ;
			this.value = value ;
			this.group = group ;
			this.kind = kind ;
		}
		public int getValue() {return value ;}
		public int getIndex() {return index ;}
		public String getLetter() {return letter ;}
		public int getKind() {return kind ;}
		public String getWord() {return word ;}
		public ArrayList<Integer> getGroup() {return group ;}
		public boolean isMarked() {return marked ;}
		public boolean isSelected() {return selected ;}
		/**
		 * Kinds 2 and 6 count as special; the kind comes from DirectionFinder when the slot is
		 * built.
		 */
		public boolean isSpecial() {return kind == 2 || kind == 6 ;}
		public  void setMarked(boolean b) {marked = b ;}
		public void setSelected(boolean b) {selected = b ;}
	}
}
