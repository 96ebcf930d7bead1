/*
 * Finds runs of the placeholder character in a text and records each as a Slot holding the run's
 * start index and its length. Template also replaces every placeholder with a filler. getTemplate
 * lazily creates one shared outer instance, which is needed because Template is an inner class,
 * and returns a new Template on each call.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class Placeholder {

	public static final String PLACEHOLDER = "#";

	private static Placeholder instance;
	
	private Placeholder() {
		super();
	}
	
	private Template newTemplate(String text){
		return new Template(text);
	}
	
	public static Template getTemplate(String text) {
		if(instance == null) instance = new Placeholder();
		return instance.newTemplate(text);
	}

	public class Template {

		private String text;
		private ArrayList<Slot> slots = new ArrayList<Slot>();
		
		// Collects each run of placeholders that is followed by another character.
		private Template(String text) {
			this.text = text;
			
			ArrayList<String> letters = Words.of(text).chars();
			Slot slot = null;
			// E.g. "a##b#c" gives slots (1,2) and (4,1); a run at the very end of the text, as in
			// "ab##", is never added because no later character closes it.
			for(int i = 0; i < letters.size(); i++){
				String letter = letters.get(i);
				if(StringMatcher.equalsNonEmpty(letter, PLACEHOLDER)) {
					if(slot == null) {
						slot = new Slot(i).increment();
					} else {
						slot.increment();
					}
				} else {
					if(slot != null) {
						slots.add(slot.copy());
						slot = null;
					}
				}
			}
		}
		
		public ArrayList<Slot> getSlots() {
			return slots;
		}
		
		public String fill(String filler) {
			// Every "#" is replaced, not just the first, since String.replace substitutes all
			// occurrences.
			return text.replace(PLACEHOLDER, filler);
		}
		
		public boolean hasSlots() {
			return slots.size() > 0;
		}
	}
	
	public static class Slot {
		private int index;
		private int count;
		
		public Slot(int index) {
			this.index = index;
		}
		
		public Slot copy() {
			Slot s = new Slot(index);
			s.setCount(getCount());
			return s;
		}

		public int getIndex() {
			return index;
		}
		
		public int getCount() {
			return count;
		}
		
		public void setCount(int count) {
			this.count = count;
		}
		
		public Slot increment() {
			this.count++;
			return this;
		}
	}
}
