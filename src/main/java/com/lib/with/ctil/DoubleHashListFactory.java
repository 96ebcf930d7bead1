/*
 * Builds DoubleHashTokenList objects that pair a list of string items with one text joining them
 * by "##@@##", created empty, split from a joined string or wrapped around an existing list. The
 * static getters create the single factory on first use. add and removeLast change both text and
 * items, rejoin and joinAll rewrite only text, and shuffled, sortedByLength and takeRandom reorder
 * or drain only items.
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

public class DoubleHashListFactory {

	private static DoubleHashListFactory instance;

	private DoubleHashListFactory() {
	}

	private DoubleHashTokenList newEmpty() {
		return new DoubleHashTokenList();
	}

	private DoubleHashTokenList newParsed(String input) {
		return new DoubleHashTokenList(input);
	}

	private DoubleHashTokenList newWrapped(ArrayList<String> input) {
		return new DoubleHashTokenList(input);
	}

	public static DoubleHashTokenList getEmpty() {
		if (instance == null)
			instance = new DoubleHashListFactory();

		return instance.newEmpty();
	}

	public static DoubleHashTokenList getParsed(String input) {
		if (instance == null)
			instance = new DoubleHashListFactory();

		return instance.newParsed(input);
	}

	public static DoubleHashTokenList getWrapped(ArrayList<String> input) {
		if (instance == null)
			instance = new DoubleHashListFactory();

		return instance.newWrapped(input);
	}

	public class DoubleHashTokenList {

		/**
		 * Placed between items in text and used as the delimiter when the parsing constructor
		 * splits its input.
		 */
		private static final String DOUBLE_SEPARATOR = "##@@##";
		private String text;
		private ArrayList<String> items;

		private DoubleHashTokenList() {
			text = "";
			items = new ArrayList<>();
		}

		private DoubleHashTokenList(String input) {
			text = input;
			items = PhoneNumberParser.of(input).split(DOUBLE_SEPARATOR);
		}

		/**
		 * Stores the caller's list object itself, so later add, removeLast or reordering calls
		 * change that list as well.
		 */
		private DoubleHashTokenList(ArrayList<String> input) {
			text = "";
			items = input;
			joinItems(items);

		}

		/**
		 * Appends onto the current text instead of replacing it, which is why callers clear text
		 * first; the separator goes only between items, so ["a","b"] appends "a##@@##b", and a
		 * null list adds nothing.
		 */
		private void joinItems(ArrayList<String> input) {
			if (input != null)
				for (int i = 0; i < input.size(); i++) {
					text = text + (i == (input.size() - 1) ? input.get(i) : input.get(i) + DOUBLE_SEPARATOR);
				}

		}

		/**
		 * While text is empty by StringChecks the item becomes the whole text, otherwise it
		 * follows a separator, so adding "b" after "a" gives "a##@@##b".
		 */
		public DoubleHashTokenList add(String input) {
			if (!StringChecks.isNotEmpty(text))
				text = input;
			else
				text = text + DOUBLE_SEPARATOR + input;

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

		public DoubleHashTokenList removeLast() {

			if (items.size() > 0)
				items.remove(items.size() - 1);

			text = "";
			joinItems(items);

			return this;
		}

		/**
		 * Returns text minus one trailing separator without changing the field, e.g. "a##@@##"
		 * gives "a".
		 */
		public String trimTrailingSeparator() {
			String toReturn = text;
			if (StringChecks.isNotEmpty(text)) {
				if (text.endsWith(DOUBLE_SEPARATOR)) {
					toReturn = text.substring(0, text.length() - DOUBLE_SEPARATOR.length());
				}
			}
			return toReturn;
		}

		public String getText() {
			return text;
		}

		/**
		 * An item that fails to parse, a null item included, becomes -1 after its stack trace is
		 * printed, so a real "-1" item looks the same.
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
		 * Empty text gives "column is not null"; otherwise each item becomes a LIKE condition
		 * joined by "and", e.g. items a and b on column name give " name like '%a%' and  name like
		 * '%b%' ".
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
		 * Sorts the stored list in place by comparing lengths through StringComparisonUtil, then
		 * returns a separate copy in that order.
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
		 * Moves a randomly chosen remaining item into the result each round, so items ends empty
		 * while text still holds the old joined string.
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
			if (text.contains(DOUBLE_SEPARATOR))
				return true;
			return false;
		}

		/**
		 * Tries every ordered pair of distinct positions, so each matcher is tried both ways
		 * round, and stops at the first match.
		 */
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
