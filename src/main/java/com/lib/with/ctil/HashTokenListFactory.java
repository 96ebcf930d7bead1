/*
 * Builds TokenList objects that keep string items alongside one text joining them with "#@#",
 * starting empty, from a joined string, or from an existing list. A single factory instance is
 * created on first use because TokenList is an inner class. Calls either keep text and items
 * together or change only one of them, so a maintainer must check which field a method reads.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListFactory;
import com.lib.with.util.Logger;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.RandomNumbers;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringListFormatter;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HashTokenListFactory {

	private static HashTokenListFactory instance;

	private HashTokenListFactory() {
	}

	private TokenList newEmpty() {
		return new TokenList();
	}

	private TokenList newParsed(String input) {
		return new TokenList(input);
	}

	private TokenList newWrapped(ArrayList<String> input) {
		return new TokenList(input);
	}

	public static TokenList getEmpty() {
		if (instance == null)
			instance = new HashTokenListFactory();

		return instance.newEmpty();
	}

	public static TokenList getParsed(String input) {
		if (instance == null)
			instance = new HashTokenListFactory();

		return instance.newParsed(input);
	}

	public static TokenList getWrapped(ArrayList<String> input) {
		if (instance == null)
			instance = new HashTokenListFactory();

		return instance.newWrapped(input);
	}

	public class TokenList {

		/**
		 * Delimiter between items in text and the string the parsing constructor splits on.
		 */
		private static final String SEPARATOR = "#@#";

		private String text;
		private ArrayList<String> items;

		private TokenList() {
			text = "";
			items = new ArrayList<>();
		}

		private TokenList(String input) {
			text = input;
			items = PhoneNumberParser.of(input).split(SEPARATOR);
		}

		/**
		 * The given list is stored as is, not copied, and text is built from it; a null list
		 * leaves text empty and items null.
		 */
		private TokenList(ArrayList<String> input) {
			text = "";
			items = input;
			joinItems(items);
		}

		/**
		 * Adds onto the current text, so rejoin, joinAll and removeLast clear it first;
		 * ["x","y","z"] appends "x#@#y#@#z".
		 */
		private void joinItems(ArrayList<String> input) {
			if (input != null)
				for (int i = 0; i < input.size(); i++) {
					text = text + (i == (input.size() - 1) ? input.get(i) : input.get(i) + SEPARATOR);
				}
		}

		/**
		 * No separator is written while text is empty, so add("x") then add("y") on an empty list
		 * gives "x#@#y" and items [x, y].
		 */
		public TokenList add(String input) {
			if (!StringChecks.isNotEmpty(text))
				text = input;
			else
				text = text + SEPARATOR + input;

			items.add(input);

			return this;
		}

		public String rejoin(ArrayList<String> input) {
			text = "";
			joinItems(input);
			return text;
		}

		public String joinAll(String... input) {

			text = "";
			joinItems(ListFactory.ofStrings(input).asList());

			return text;
		}

		/**
		 * Drops the final item if there is one and rebuilds text from the rest, e.g. "x#@#y"
		 * becomes "x"; an empty list leaves text empty.
		 */
		public TokenList removeLast() {

			if (items.size() > 0)
				items.remove(items.size() - 1);

			text = "";
			joinItems(items);

			return this;
		}

		public String trimTrailingSeparator() {
			String toReturn = text;
			if (StringChecks.isNotEmpty(text)) {
				if (text.endsWith(SEPARATOR)) {
					toReturn = text.substring(0, text.length() - SEPARATOR.length());
				}
			}
			return toReturn;
		}

		public String getText() {
			return text;
		}

		/**
		 * Parses each item; a failure, null included, yields -1 after a printed stack trace.
		 */
		public ArrayList<Integer> toIntegers() {
			ArrayList<Integer> toReturn = new ArrayList<>();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					try {
						toReturn.add(Integer.parseInt(items.get(i)));
					} catch (NumberFormatException e) {
						toReturn.add(-1);
						e.printStackTrace();
					}
				}
			}
			return toReturn;
		}

		/**
		 * Whether the result is "is not null" depends on text, but the LIKE terms come from items,
		 * one condition per item joined by "and".
		 */
		public String toLikeClause(String column) {

			String clause = "";

			if (!StringChecks.isNotEmpty(text))
				clause = column + " is not null";
			else {

				for (int i = 0; i < items.size(); i++) {
					clause = clause + (i == items.size() - 1 ? " " + column + " like '%" + literalText(items.get(i)) + "%' "
							: " " + column + " like '%" + literalText(items.get(i)) + "%' and ");
				}
			}

			return clause;
		}

		private String literalText(String value) {
			return value == null ? value : value.replace("'", "''");
		}

		public String joinedText() {
			return StringListFormatter.of(items).format();
		}

		/**
		 * Shuffled in place; the returned list is items itself and text is not rejoined.
		 */
		public ArrayList<String> shuffled() {
			Collections.shuffle(items);
			return items;
		}

		public ArrayList<String> getItems() {
			return items;
		}

		public ArrayList<String> firstItems(int size) {
			ArrayList<String> toReturn = new ArrayList<>();

			for (int i = 0; i < items.size(); i++) {
				if (i < size)
					toReturn.add(items.get(i));
			}

			return toReturn;

		}

		public ArrayList<String> itemsNonNull() {
			ArrayList<String> toReturn = new ArrayList<>();
			for (int i = 0; i < items.size(); i++) {
				toReturn.add(items.get(i) == null ? "" : items.get(i));
			}

			return toReturn;
		}

		/**
		 * items itself ends up reordered by length, while the returned list is a separate copy.
		 */
		public ArrayList<String> sortedByLength() {
			ArrayList<String> toReturn = new ArrayList<>();

			Collections.sort(items, new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					return StringComparisonUtil.of(o1.length(), o2.length()).result();
				}
			});

			for (int i = 0; i < items.size(); i++) {
				toReturn.add(items.get(i));
			}

			return toReturn;

		}

		/**
		 * Pulls a random remaining item each round until items is empty, so the stored items are
		 * lost and come back in random order.
		 */
		public ArrayList<String> takeRandom() {
			ArrayList<String> toReturn = new ArrayList<>();

			while (items.size() > 0) {
				int rand = RandomNumbers.getInstance().nextInt(items.size());
				toReturn.add(items.get(rand));
				items.remove(rand);
			}

			return toReturn;
		}

		public String logTabbed() {
			String toReturn = "";
			for (int i = 0; i < items.size(); i++) {
				toReturn = toReturn + items.get(i) + "\t";
			}
			Logger.debug(toReturn);
			return toReturn;
		}

		public boolean containsSeparator() {
			if (text.contains(SEPARATOR))
				return true;
			return false;
		}

		public boolean hasMatchingPair() {
			boolean toReturn = false;

			ArrayList<String> items = getItems();
			for (int i = 0; i < items.size(); i++) {
				for (int j = 0; j < items.size(); j++) {
					if (i != j && StringMatcher.wrapString(items.get(i)).matches(items.get(j))) {
						return true;
					}
				}
			}

			return toReturn;

		}

		/**
		 * True at the first item whose matcher accepts the argument; false for an empty list.
		 */
		public boolean matchesAny(String item) {
			boolean toReturn = false;

			ArrayList<String> items = getItems();
			for (int i = 0; i < items.size(); i++) {
				if (StringMatcher.wrapString(items.get(i)).matches(item)) {
					return true;
				}
			}

			return toReturn;
		}

	}
}
