/*
 * Each instance works out its result once in the constructor, and every accessor reads that stored
 * value. All static factories end up in of. Int arguments are autoboxed to Integer, so they meet
 * the Comparable bound.
 */
package com.lib.with.util;

/**
 * The result of comparing two values, for comparators: -1, 0 or 1 in ascending order (a before b
 * gives -1), or reversed for descending order. Null sorts before any value.
 */
public class StringComparisonUtil {
	private final int result;

	private <T extends Comparable<? super T>> StringComparisonUtil(T a, T b) {
		if (a == null || b == null) {
			// Both null gives 0; otherwise the null side is the smaller, so of(null, "a") is -1
			// and of("a", null) is 1.
			result = a == b ? 0 : (a == null ? -1 : 1);
		} else {
			// signum reduces compareTo's result to -1, 0 or 1, so comparing "apple" with "cherry"
			// (compareTo gives -2) still yields -1.
			result = Integer.signum(a.compareTo(b));
		}
	}

	public static <T extends Comparable<? super T>> StringComparisonUtil of(T a, T b) {
		return new StringComparisonUtil(a, b);
	}

	public static <T extends Comparable<? super T>> StringComparisonUtil compare(T a, T b) {
		return of(a, b);
	}

	public static StringComparisonUtil ofStrings(String a, String b) {
		return of(a, b);
	}

	public static StringComparisonUtil compareStrings(String a, String b) {
		return of(a, b);
	}

	public static StringComparisonUtil compareText(String a, String b) {
		return of(a, b);
	}

	public static StringComparisonUtil ofInts(int a, int b) {
		return of(a, b);
	}

	public static StringComparisonUtil ofIntegers(Integer a, Integer b) {
		return of(a, b);
	}

	public static StringComparisonUtil compareInts(int a, int b) {
		return of(a, b);
	}

	public static <T extends Comparable<? super T>> StringComparisonUtil compareNumber(T a, T b) {
		return of(a, b);
	}

	public static <T extends Comparable<? super T>> StringComparisonUtil compareNumbers(T a, T b) {
		return of(a, b);
	}

	public static <T extends Comparable<? super T>> StringComparisonUtil compareValues(T a, T b) {
		return of(a, b);
	}

	public int ascending() {
		return result;
	}

	public int descending() {
		// Negation cannot overflow because result is only -1, 0 or 1; of(null, "a") gives 1 here,
		// which puts null last.
		return -result;
	}

	public int order(boolean ascending) {
		return ascending ? ascending() : descending();
	}

	public int compare() {
		return ascending();
	}

	public int compareReversed() {
		return descending();
	}

	public int result() {
		return ascending();
	}

	public int getResult() {
		return ascending();
	}

	public int getOrder() {
		return ascending();
	}

	public int toInt() {
		return ascending();
	}
}
