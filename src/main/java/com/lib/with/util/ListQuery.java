package com.lib.with.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Filters a list of integers into a new list; the given list is not changed.
 */
public class ListQuery {
	private final ArrayList<Integer> values;

	private ListQuery(List<Integer> values) {
		this.values = new ArrayList<>(values);
	}

	public static ListQuery of(List<Integer> values) {
		return new ListQuery(values);
	}

	public ArrayList<Integer> filterEquals(int value) {
		ArrayList<Integer> result = new ArrayList<>();
		for (Integer item : values) {
			if (item == value) {
				result.add(item);
			}
		}
		return result;
	}

	public ArrayList<Integer> filterAtLeast(int value) {
		ArrayList<Integer> result = new ArrayList<>();
		for (Integer item : values) {
			if (item >= value) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Each value once, in order of first appearance.
	 */
	public ArrayList<Integer> distinct() {
		return new ArrayList<>(new LinkedHashSet<>(values));
	}
}
