/*
 * Wraps String and int arrays, keeping the given array, in helpers that concatenate, compare
 * prefixes, copy to a list or join. Both wrappers are inner classes, so the static wrap methods
 * lazily create one shared ArrayWrappers as their enclosing instance.
 */
package com.lib.with.util;

import android.text.TextUtils;

import com.lib.with.ctil.IntListFactory;

import java.util.ArrayList;

public class ArrayWrappers
{
	private static ArrayWrappers instance;



	public class StringArray
	{
		String values[];

		public StringArray(String[] values)
		{
			this.values = values;
		}

		/**
		 * Elements are appended in order, so {"a", "b"} gives "ab", an empty array gives "", and a
		 * null element adds the text "null".
		 */
		public String concat()
		{
			String text = "";

			for (int i=0; i < values.length; i++)
				text += values[i];

			return text;
		}

		public boolean startsWith(String[] values)
		{
			if (this.values.length < values.length)
				return false;

			for (int i=0; i < values.length; i++) {
				if (!TextUtils.equals(values[i], this.values[i]))
					return false;
			}

			return true;
		}

		/**
		 * The reverse of startsWith: true when this array is a prefix of the given one, which must
		 * be at least as long or indexing it throws ArrayIndexOutOfBoundsException.
		 */
		public boolean matchesPrefix(String[] values)
		{
			for (int i=0; i < this.values.length; i++) {

				if (!TextUtils.equals(this.values[i], values[i]))
					return false;
			}

			return true;
		}

		public ArrayList<String> toList()
		{
			ArrayList<String> out = new ArrayList<String>();

			for (int i=0; i < values.length; i++) {
				out.add(values[i]);
			}

			return out;
		}
	}

	public class IntArray
	{
		int values[];

		public IntArray(int[] values)
		{
			this.values = values;
		}

		public String join()
		{
			ArrayList<Integer> list = new ArrayList<>();

			for (int i=0; i < values.length; i++) {
				list.add(values[i]);
			}

			return IntListFactory.fromList(list).join();
		}
	}


	private ArrayWrappers()
	{
	}

	private IntArray newIntArray(int[] values)
	{
		return new IntArray(values);
	}

	private StringArray newStringArray(String[] values)
	{
		return new StringArray(values);
	}
	
	public static IntArray wrapInts(int[] values)
	{
		if (instance == null)
			instance = new ArrayWrappers();
		
		return instance.newIntArray(values);			
	}

	public static StringArray wrapStrings(String[] values)
	{
		if (instance == null)
			instance = new ArrayWrappers();

		return instance.newStringArray(values);
	}
}
