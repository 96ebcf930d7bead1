package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * New lists made from a given one, which is not changed: without repeats (first of each kept, in
 * order), or in random order.
 */
public class ListUtil<T> {
	private final ArrayList<T> items;

	private ListUtil(ArrayList<T> items) {
		this.items = items;
	}

	public static <T> ListUtil<T> dedupe(List<T> items) {
		return new ListUtil<>(new ArrayList<>(new LinkedHashSet<>(items)));
	}

	public static <T> ListUtil<T> shuffle(List<T> items) {
		ArrayList<T> copy = new ArrayList<>(items);
		Collections.shuffle(copy);
		return new ListUtil<>(copy);
	}

	public ArrayList<T> list() {
		return items;
	}

	public ArrayList<T> result() {
		return items;
	}
}
