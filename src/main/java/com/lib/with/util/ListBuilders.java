/*
 * Builds ArrayLists fluently. intBuilder and stringBuilder lazily create one shared ListBuilders
 * that serves only as the outer instance, and each call returns a fresh, empty builder.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class ListBuilders
{
	private static ListBuilders instance;

	// IntListBuilder 생성
	private IntListBuilder createIntBuilder()
	{
		return new IntListBuilder();
	}
	
	// StringListBuilder 생성
	private StringListBuilder createStringBuilder()
	{
		return new StringListBuilder();
	}

	// IntListBuilder 소환
	public static IntListBuilder intBuilder()
	{
		if(instance == null) {
			instance = new ListBuilders();
		}
		return instance.createIntBuilder();
	}
	
	// StringListBuilder 소환
	public static StringListBuilder stringBuilder()
	{
		if(instance == null) {
			instance = new ListBuilders();
		}
		return instance.createStringBuilder();
	}
	
	// Int ListBuilder
	public class IntListBuilder
	{
		ArrayList<Integer> values = new ArrayList<Integer>();
		
		// 생성자
		private IntListBuilder()
		{
			
		}
		
		// 값 추가
		public IntListBuilder add(int... value)
		{
			// Varargs are appended in order through ListFactory. Duplicates are kept, and repeated
			// add calls keep accumulating.
			values.addAll(ListFactory.ofInts(value).toList());
			return this;
		}
	
		// 빌트
		public ArrayList<Integer> build()
		{
			// The internal list itself is returned, so later add calls on this builder also change
			// a list already built.
			return values;
		}
	
	}
	
	// String ListBuilder
	public class StringListBuilder
	{
		ArrayList<String> values = new ArrayList<String>();
	
		// 생성자
		private StringListBuilder()
		{
			
		}
	
		// 값 추가
		public StringListBuilder add(String... value)
		{
			values.addAll(ListFactory.ofStrings(value).toList());
			return this;
		}
	
		// 유니크 값 추가
		public boolean addUnique(String value)
		{
			// Membership is decided by StringMatcher.listContains; the return value tells whether
			// the value was appended.
			if(!StringMatcher.listContains(values, value))
			{
				values.add(value);
				return true;
			}
			else
			{
				return false;
			}
		}
	
		// 빌트
		public ArrayList<String> build()
		{
			return values;
		}
	}

}
