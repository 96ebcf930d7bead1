/*
 * Holds a titled group of ListItems with a subtitle and an expanded flag. Both constructors start
 * with an empty list, so getItems never returns null, and addItem appends items in call order.
 */
package com.lib.frag.list;

import java.util.ArrayList;

public class ItemGroup {
	private ArrayList<ListItem> items;

	private String title;
	private String subtitle;

	private boolean expanded;

	public ItemGroup() {
		items = new ArrayList<>();
	}

	public ItemGroup(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;

		items = new ArrayList<>();
	}

	public void addItem(ListItem item) {
		items.add(item);
	}

	/**
	 * Returns the group's own list, so any change the caller makes to it changes the group.
	 */
	public ArrayList<ListItem> getItems() {
		return items;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
