package com.lib.with.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of number texts to numbers, or numbers to texts. A text that is not a number
 * throws NumberFormatException, as Integer.parseInt does.
 */
public class ListConverter {
	private final List<?> items;

	protected ListConverter(List<?> items) {
		this.items = items;
	}

	public static ListConverter ofStrings(List<String> items) {
		return new ListConverter(items);
	}

	public static ListConverter ofNumbers(List<? extends Number> items) {
		return new ListConverter(items);
	}

	public ArrayList<String> toStrings() {
		ArrayList<String> result = new ArrayList<>();
		for (Object item : items) {
			result.add(String.valueOf(item));
		}
		return result;
	}

	public ArrayList<Integer> toIntegers() {
		ArrayList<Integer> result = new ArrayList<>();
		for (String item : toStrings()) {
			result.add(Integer.parseInt(item.trim()));
		}
		return result;
	}

	public ArrayList<Long> toLongs() {
		ArrayList<Long> result = new ArrayList<>();
		for (String item : toStrings()) {
			result.add(Long.parseLong(item.trim()));
		}
		return result;
	}

	public ArrayList<Double> toDoubles() {
		ArrayList<Double> result = new ArrayList<>();
		for (String item : toStrings()) {
			result.add(Double.parseDouble(item.trim()));
		}
		return result;
	}

	/**
	 * Each text trimmed, and empty ones left out.
	 */
	public ArrayList<String> normalized() {
		ArrayList<String> result = new ArrayList<>();
		for (String item : toStrings()) {
			if (item.trim().length() > 0) {
				result.add(item.trim());
			}
		}
		return result;
	}
}
