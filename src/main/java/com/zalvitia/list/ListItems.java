/*
 * Builds lists of ListItem rows through a fluent builder. getInstance lazily creates one shared
 * ListItems and returns a new ItemListBuilder from it on every call, so separate builders never
 * share a list. Each add method appends one row in call order and returns the builder. getItems
 * returns the builder's own list rather than a copy, so later adds show up in a list that was
 * already handed out.
 */
package com.zalvitia.list;

import java.util.ArrayList;

public class ListItems {
	private static ListItems instance;

	private ListItems() {
	}

	private ItemListBuilder createBuilder() {
		return new ItemListBuilder();
	}

	public static ItemListBuilder getInstance() {
		if (instance == null) {
			instance = new ListItems();
		}

		// ItemListBuilder is an inner class and needs an enclosing ListItems, which the shared
		// instance supplies.
		return instance.createBuilder();
	}

	public class ItemListBuilder {
		ArrayList<ListItem> items = new ArrayList<ListItem>();

		private ItemListBuilder() {
		}

		/**
		 * Only this method sets an id, the checked icon and the selected flag; the other add
		 * methods leave them at their defaults.
		 */
		public ItemListBuilder addItem(int id, String title, int iconResId, int checkedIconResId,
				boolean isSelected) {
			items.add(new ListItem(title).setId(id).setIconRes(iconResId)
					.setCheckedIconRes(checkedIconResId).setSelected(isSelected));

			return this;
		}

		/**
		 * A title row carries only text: its id and both icon resources stay 0 and it is not
		 * selected.
		 */
		public ItemListBuilder addTitle(String title) {
			items.add(new ListItem(title));

			return this;
		}

		public ItemListBuilder addItemWithIcon(String title, int iconResId) {
			items.add(new ListItem(title).setIconRes(iconResId));

			return this;
		}

		public ItemListBuilder addItemWithSubtitle(String title, String subtitle) {
			items.add(new ListItem(title, subtitle));

			return this;
		}

		public ArrayList<ListItem> getItems() {
			return items;
		}
	}

	/**
	 * Any field not set by a constructor or setter keeps its Java default: 0 for the id and icon
	 * resources, null for strings, and false for selected. Each setter returns this so it can be
	 * chained, as in addItem.
	 */
	public static class ListItem {
		int id;
		String title;
		String subtitle;

		int iconRes;
		int checkedIconRes;
		String extra;
		boolean selected;

		String tag;

		public ListItem(String title) {
			this.title = title;
		}

		public ListItem(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		public int getId() {
			return this.id;
		}

		public String getTag() {
			return this.tag;
		}

		public int getIconRes() {
			return this.iconRes;
		}

		public int getCheckedIconRes() {
			return this.checkedIconRes;
		}

		public String getExtra() {
			return this.extra;
		}

		public String getSubtitle() {
			return this.subtitle;
		}

		public String getTitle() {
			return this.title;
		}

		public boolean isSelected() {
			return this.selected;
		}

		public ListItem setId(int id) {
			this.id = id;
			return this;
		}

		public ListItem setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public ListItem setIconRes(int iconRes) {
			this.iconRes = iconRes;
			return this;
		}

		public ListItem setCheckedIconRes(int checkedIconRes) {
			this.checkedIconRes = checkedIconRes;
			return this;
		}

		public ListItem setExtra(String extra) {
			this.extra = extra;
			return this;
		}

		public ListItem setSelected(boolean selected) {
			this.selected = selected;
			return this;
		}

		public ListItem setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public ListItem setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
