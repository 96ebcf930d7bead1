/*
 * Each instance holds either a text or a list, never both, because every factory passes null for
 * the other. So split, trim, matches and getResult need a parser made from text, and toArray needs
 * one made from a list.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits text into lists and turns lists into arrays. split and matches take regular
 * expressions, as String.split and String.matches do.
 */
public class PhoneNumberParser {
	private final String text;
	private final ArrayList<String> items;

	private PhoneNumberParser(String text, List<String> items) {
		this.text = text;
		// The list is copied, so later changes to the caller's list, or to the array that
		// fromArray wraps, do not reach this one.
		this.items = items == null ? null : new ArrayList<>(items);
	}

	public static PhoneNumberParser of(String text) {
		return new PhoneNumberParser(text, null);
	}

	public static PhoneNumberParser fromText(String text) {
		return of(text);
	}

	public static PhoneNumberParser wrap(String text) {
		return of(text);
	}

	public static PhoneNumberParser of(List<String> items) {
		return new PhoneNumberParser(null, items);
	}

	public static PhoneNumberParser fromArray(String... items) {
		return of(Arrays.asList(items));
	}

	public ArrayList<String> split(String regex) {
		// As in String.split, trailing empty strings are dropped: "a,b,," split on "," gives [a,
		// b].
		return new ArrayList<>(Arrays.asList(text.split(regex)));
	}

	public String trim() {
		return text.trim();
	}

	public boolean matches(String regex) {
		return text.matches(regex);
	}

	public String getResult() {
		return text;
	}

	public ArrayList<String> toList() {
		return items;
	}

	public String[] toArray() {
		return items.toArray(new String[0]);
	}
}
