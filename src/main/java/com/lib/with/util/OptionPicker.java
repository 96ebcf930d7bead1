package com.lib.with.util;

import java.util.ArrayList;

/**
 * A list of int options with one selected; the first option added is selected until select picks
 * another.
 */
public class OptionPicker {
	private OptionPicker() {
	}

	public static Options create() {
		return new Options();
	}

	public static class Options {
		private final ArrayList<Integer> values = new ArrayList<>();
		private int selectedIndex;

		private Options() {
		}

		public Options add(int value) {
			values.add(value);
			return this;
		}

		/**
		 * Selects the option with this value; a value that was not added leaves the selection.
		 */
		public Options select(int value) {
			int index = values.indexOf(value);
			if (index >= 0) {
				selectedIndex = index;
			}
			return this;
		}

		public int getSelected() {
			return values.get(selectedIndex);
		}
	}
}
