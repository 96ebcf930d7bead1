/*
 * Compares strings under fixed rules for null and empty values. Instance checks work on one string
 * wrapped by of or wrapString, which create the shared outer object lazily and return a new
 * MatchWrapper on each call. Static checks compare a string with a list, two lists, or two
 * strings. The base rule, as in equalsNonEmpty, is that null or empty matches nothing, not even
 * another null or empty; a few methods add rules for two nulls or two empty strings. Many static
 * methods only forward to containsMatch, anyPairMatch or allIndexedMatch.
 */
package com.lib.with.util;

import com.lib.with.ctil.Words;

import java.util.ArrayList;
import java.util.Collections;

public class StringMatcher {
	private static StringMatcher instance;

	private StringMatcher() {
	}

	private MatchWrapper wrap(String str) {
		return new MatchWrapper(str);
	}

	public class MatchWrapper {
		private String str;
		private MatchWrapper(String str) {
			this.str = str;
		}

		/**
		 * Each candidate matches on an equal non-empty value, on both being null, or on both being
		 * empty; null against "" is no match. E.g. a null str with candidates ("", null) matches
		 * the second.
		 */
		public boolean equalsAnyOrEmpty(String... strings) {
			ArrayList<String> strs = new ArrayList<String>();
			Collections.addAll(strs, strings);

			for (int i=0; i<strs.size(); i++) {
				boolean strOneExists = (StringChecks.isNotEmpty(this.str));
				boolean strTwoExists = (StringChecks.isNotEmpty(strs.get(i)));
				boolean strsEquals = (strOneExists && strTwoExists && this.str
					.equals(strs.get(i)));

				if (strsEquals) {
					return true;
				}

				boolean equalsAndNull = (this.str == null
					&& strs.get(i) == null);

				if (equalsAndNull) {
					return true;
				}

				boolean equalsAndEmpty = (this.str != null
					&& this.str.length() == 0
					&& strs.get(i) != null
					&& strs.get(i).length() == 0);

				if (equalsAndEmpty) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Only non-empty equality counts, so a null or empty wrapped string is always false.
		 */
		public boolean equalsAnyOf(String... strings) {
			ArrayList<String> strs = new ArrayList<>();
			Collections.addAll(strs, strings);

			for (int i=0; i<strs.size(); i++) {
				boolean strOneExists = (StringChecks.isNotEmpty(this.str));
				boolean strTwoExists = (StringChecks.isNotEmpty(strs.get(i)));
				boolean strsEquals = (strOneExists && strTwoExists && this.str
					.equals(strs.get(i)));

				if (strsEquals) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Even "" against "" is false here.
		 */
		public boolean matches(String string) {
			return (StringChecks.isNotEmpty(this.str)
				&& StringChecks.isNotEmpty(string)
				&& this.str.equals(string));
		}

		public boolean is(String string) { return matches(string); }
		public boolean isEqualTo(String string) { return matches(string); }
		public boolean matchStrings(String string) { return matches(string); }

		/**
		 * Applies the equalsAnyOrEmpty rule to a single value: equal and non-empty, both null, or
		 * both empty; null against "" is false.
		 */
		public boolean equalsAndEmptyOrNull(String string) {
			if (StringChecks.isNotEmpty(this.str)
					&& StringChecks.isNotEmpty(string)
					&& this.str.equals(string)) {
				return true;
			}

			if (this.str == null && string == null) {
				return true;
			}

			if (this.str != null && this.str.length() == 0
					&& string != null && string.length() == 0) {
				return true;
			}

			return false;
		}

		/**
		 * True when the wrapped string is null or empty and the list is null. Otherwise only a
		 * non-empty string with a non-null list is searched, and empty items are skipped: "hello"
		 * with ["", "ell"] is true at "ell". An empty string with a list, or a non-empty one with
		 * null, is false.
		 */
		public boolean containsAnyItem(ArrayList<String> strings) {
			boolean hasEmptyOrNullStrings = (StringChecks
				.isEmpty(this.str) && strings == null);

			if (hasEmptyOrNullStrings) {
				return true;
			}

			boolean hasValidAndEmpty = (StringChecks.isNotEmpty(this.str)
				&& strings != null);

			if (hasValidAndEmpty) {
				for (int i=0; i<strings.size(); i++) {
					boolean currentStringExists = (StringChecks
						.isNotEmpty(strings.get(i)));

					boolean currentStringContains = (currentStringExists
						&& this.str.contains(strings.get(i)));

					if (currentStringContains) {
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * A substring test for non-empty values, plus both null or both empty. A non-empty string
		 * with "" is false, though String.contains("") would be true: "abc" with "" gives false.
		 */
		public boolean containsString(String string) {
			if (StringChecks.isNotEmpty(this.str)
					&& StringChecks.isNotEmpty(string)
					&& this.str.contains(string)) {
				return true;
			}

			if (this.str == null && string == null) {
				return true;
			}

			return (this.str != null && this.str.length() == 0
				&& string != null && string.length() == 0);
		}

		/**
		 * Drops the final character ("ab" becomes "a"); null and "" come back unchanged.
		 */
		public String trimLastChar() {
			if (StringChecks.isNotEmpty(this.str)) {
				return this.str.substring(0, this.str.length() - 1);
			}

			return this.str;
		}

		/**
		 * Only the last character is compared with suffix, so only a one-character suffix can be
		 * removed: "file/" with "/" gives "file", while "file/" with "e/" stays unchanged.
		 */
		public String removeSuffix(String suffix) {
			boolean canTrim = (StringChecks.isNotEmpty(this.str)
				&& StringChecks.isNotEmpty(suffix));

			if (canTrim) {
				String stringSuffix = this.str.substring(this.str.length() - 1,
									this.str.length());

				boolean needsRemoval = (stringSuffix.equals(suffix));

				if (needsRemoval) {
					return this.str.substring(0, this.str.length() - 1);
				}
			}

			return this.str;
		}
	}

	/**
	 * True when pattern equals some non-empty entry; a null list, an empty pattern or an empty
	 * list gives false.
	 */
	public static boolean containsMatch(String pattern,
											ArrayList<String> strings) {
		if (strings == null) {
			return false;
		}

		if (StringChecks.isNotEmpty(pattern) && strings.size() > 0) {
			for (int i=0; i<strings.size(); i++) {
				if (equalsNonEmpty(pattern, strings.get(i))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks every pair across the two lists, n times m comparisons, and stops at the first equal
	 * non-empty pair; a null or empty list gives false.
	 */
	public static boolean anyPairMatch(ArrayList<String> firstStrings,
											ArrayList<String> secondStrings) {
		if (firstStrings == null) {
			return false;
		}

		if (secondStrings == null) {
			return false;
		}

		if (firstStrings.size() > 0 && secondStrings.size() > 0) {
			for (int i=0; i<firstStrings.size(); i++) {
				for (int j=0; j<secondStrings.size(); j++) {
					if (equalsNonEmpty(firstStrings
							.get(i), secondStrings.get(j))) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * True when two different positions hold the same non-empty value, e.g. ["a","b","a"] at
	 * positions 0 and 2; skipping i == j keeps an entry from matching itself.
	 */
	public static boolean hasSelfMatch(ArrayList<String> compositeInput) {
		if (compositeInput.size() > 0 && compositeInput.size() > 0) {
			for (int i=0; i<compositeInput.size(); i++) {
				for (int j=0; j<compositeInput.size(); j++) {
					if (i == j) { // position safe match
						continue;
					}

					if (equalsNonEmpty(compositeInput.get(i),
										compositeInput.get(j))) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static boolean equalsNonEmpty(String firstString,
										String secondString) {
		return (StringChecks.isNotEmpty(firstString)
			&& StringChecks.isNotEmpty(secondString)
			&& firstString.equals(secondString));
	}

	/**
	 * Compares only positions present in both lists, so trailing entries of the longer list are
	 * ignored and an empty list gives true: ["a","b"] against ["a","b","c"] is true. Each compared
	 * pair must be equal and non-empty, so ["a",""] against ["a",""] is false. A null list gives
	 * false.
	 */
	public static boolean allIndexedMatch(ArrayList<String> firstStrings,
											ArrayList<String> secondStrings) {
		if (firstStrings == null) {
			return false;
		}

		if (secondStrings == null) {
			return false;
		}

		if (firstStrings.size() > 0 && secondStrings.size() > 0) {
			for (int i=0; i<firstStrings.size(); i++) {
				for (int j=0; j<secondStrings.size(); j++) {
					if (i == j) { // position safe match
						if (!equalsNonEmpty(firstStrings.get(i),
										secondStrings.get(j))) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * null and "" count as the same missing value here, so ("", null) is true; equalsOrBothEmpty
	 * below gives false for that pair.
	 */
	public static boolean equalsOrBothMissing(String firstString,
											String secondString) {
		boolean notEmptyWithValue = (StringChecks.isNotEmpty(firstString)
			&& StringChecks.isNotEmpty(secondString)
			&& firstString.equals(secondString));

		boolean ifBothEmptyWithoutValue = !StringChecks
			.isNotEmpty(firstString) && !StringChecks.isNotEmpty(secondString);

		if (notEmptyWithValue) {
			return true;
		} else if (ifBothEmptyWithoutValue) {
			return true;
		}

		return false;
	}

	/**
	 * Both null or both "" count as a match, but null against "" does not.
	 */
	public static boolean equalsOrBothEmpty(String firstString,
											String secondString) {
		if (StringChecks.isNotEmpty(firstString)
				&& StringChecks.isNotEmpty(secondString)
				&& firstString.equals(secondString)) {
			return true;
		}

		if (firstString == null && secondString == null) {
			return true;
		}

		if (firstString != null && firstString.length() == 0 &&
				secondString != null && secondString.length() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * The values Words returns at the two indexes are compared with equalsNonEmpty, so empty or
	 * null results never match.
	 */
	public static boolean matchIndexed(String pairOne, int indexOne,
								String pairTwo, int indexTwo) {
		String wordAtIndexOne = Words.of(pairOne).charAt(indexOne);
		String wordAtIndexTwo = Words.of(pairTwo).charAt(indexTwo);
		return equalsNonEmpty(wordAtIndexOne, wordAtIndexTwo);
	}

	public static boolean matchStrings(String stringOne, String stringTwo) {
		return equalsNonEmpty(stringOne, stringTwo);
	}

	public static boolean matchAnyIn(String inputString,
									ArrayList<String> comparableStrings) {
		return containsMatch(inputString, comparableStrings);
	}

	/**
	 * ArrayWrappers turns the array into a list, which containsMatch then searches.
	 */
	public static boolean containsAnyOf(String pattern, String[] strings) {
		return containsMatch(pattern, ArrayWrappers.wrapStrings(strings)
				.toList());
	}

	public static boolean listContains(ArrayList<String> objects,
										String pattern) {
		return containsMatch(pattern, objects);
	}

	public static boolean matchAnyPair(ArrayList<String> firstStrings,
											ArrayList<String> secondStrings) {
		return anyPairMatch(firstStrings, secondStrings);
	}

	/**
	 * Works as containsAnyOf does, with the arguments in the other order.
	 */
	public static boolean matchArrayEntry(String[] items, String input) {
		return containsMatch(input, ArrayWrappers.wrapStrings(items)
				.toList());
	}

	public static boolean matchAllIndexed(ArrayList<String> firstStrings,
											ArrayList<String> secondStrings) {
		return allIndexedMatch(firstStrings, secondStrings);
	}

	public static MatchWrapper of(String str) { return wrapString(str); }

	public static MatchWrapper wrapString(String str) {
		if (instance == null) {
			instance = new StringMatcher();
		}

		return instance.wrap(str);
	}
}
