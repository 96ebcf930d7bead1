package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sorted copy of a string list: getList in plain text order (so two lists of the same words
 * compare equal), toSortedList by length.
 */
public class ListWrapper {
	private final ArrayList<String> items;

	private ListWrapper(List<String> items) {
		this.items = new ArrayList<>(items);
	}

	public static ListWrapper wrap(List<String> items) {
		return new ListWrapper(items);
	}

	public ArrayList<String> getList() {
		ArrayList<String> sorted = new ArrayList<>(items);
		Collections.sort(sorted);
		return sorted;
	}

	/**
	 * Orders by length, shortest first when ascending and longest first otherwise; words of one
	 * length stay in their given order.
	 */
	public ArrayList<String> toSortedList(boolean ascending) {
		Collections.sort(items, (first, second) -> ascending ? first.length() - second.length() : second.length() - first.length());
		return items;
	}
}
