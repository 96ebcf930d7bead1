/*
 * Holds one int or String target and tests it against candidate values. The static methods lazily
 * create one factory because both matchers are inner classes; every call returns a new matcher.
 */
package com.lib.with.util;

import android.content.Context;

import java.util.ArrayList;

public class ValueMatcherFactory {
	
	private static ValueMatcherFactory instance;
		
	private ValueMatcherFactory() { }
	
	private IntMatcher newIntMatcher(int targetValue) {
		return new IntMatcher(targetValue);
	}
	
	private StringMatcher newStringMatcher(String targetValue) {
		return new StringMatcher(targetValue);
	}
	
	public static IntMatcher forInt(int targetValue) {
		if (instance == null) {
			instance = new ValueMatcherFactory();
		}
		return instance.newIntMatcher(targetValue);
	}

	public static StringMatcher forString(String targetValue) {
		if (instance == null) {
			instance = new ValueMatcherFactory();
		}
		return instance.newStringMatcher(targetValue);
	}	

	public class IntMatcher {
		private int value;
		
	    private IntMatcher(int targetValue) {
	    	value = targetValue;
	    }	    
	    
		public boolean matchesAny(int ... values) {
			ArrayList<Integer> vec = new ArrayList<Integer>();
			
			for (int val : values) {
				vec.add(val);
			}
			
			boolean found = false;
			for (int i=0; i < vec.size(); i++) {
				// The Integer element is unboxed against the int field, so this compares numbers,
				// not references. No arguments gives false.
				if (vec.get(i) == value) {found = true; break;} 
			}
			return found;
		}
		
		/**
		 * Both ends are inclusive, e.g. value 5 with min 5 and max 10 gives true; a min above max
		 * always gives false.
		 */
		public boolean inRange(int min, int max) {
			if (value >= min && value <= max) return true;
			else return false;
		}
	}
	
	public class StringMatcher {
		private Context context;
		private String target;
		
	    private StringMatcher(String targetValue) {
	    	target = targetValue;
	    }	    
	    
		public String getTargetOrEmpty() {
			if (target == null) return "";
			else return target;
		}
		
		public boolean matchesAnyOf(String ... values) {
	    	ArrayList<String> li = new ArrayList<String>();
			for (String val : values) {
				li.add(val);
			}
			
			boolean found = false;
			for (int i=0; i < li.size(); i++) {
				// A null candidate matches a null target. Otherwise equals compares content, so
				// ("b", "a") with target "a" is true.
				if (li.get(i) == null && target == null) {found = true; break;}
				if (li.get(i) != null && li.get(i).equals(target)) {found = true; break;} 
			}
			return found;
		}
	}
}
