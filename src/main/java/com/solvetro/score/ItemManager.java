/*
 * Describes the shop items and keeps each item's owned count in preferences under "item" followed
 * by the kind number, defaulting to 1 when unset. Each getItemManager call builds a new ItemPrefs
 * whose ItemInfo list captures the counts at that moment. Later increments or decrements change
 * the store but not that list, so a caller needs a new ItemPrefs to see them.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class ItemManager {

	private ItemPrefs create(Context context){
		return new ItemPrefs(context);
	}

	public static ItemPrefs getItemManager(Context context){
		if (instance == null)
			instance = new ItemManager();
		return instance.create(context);
	}

	private static ItemManager instance;
	private ItemManager(){
	}

	public static final double RATE_SMALL = 0.10;
	public static final double RATE_TINY = 0.05;

	public static final int ITEM_KIND_0 = 0;
	public static final int ITEM_KIND_1 = 1;
	public static final int ITEM_KIND_2 = 2;
	public static final int ITEM_KIND_3 = 3;
	public static final int ITEM_KIND_4 = 4;

	/**
	 * Value holder for one item; count is a snapshot taken when the owning ItemPrefs was built.
	 */
	public static class ItemInfo{
		private int id;
		private String name;
		private int count;
		private ViewBuilders.Builder icon;
		private int maxRandom;
		private int price;
		private int iconRes;
		public ItemInfo(int id, int count, String name, int maxRandom, int price, int iconRes) {
			this.id = id;
			this.count = count;
			this.name = name;
			this.maxRandom = maxRandom;
			this.price = price;
			this.iconRes = iconRes;
		}
		/**
		 * Returns one more than RandomUtil's nextInt(maxRandom), as text.
		 */
		public String getRandomLevelText() {
			return  (RandomUtil.getInstance().nextInt(maxRandom) + 1) + "";
		}
		public int getPrice() {
			return price;
		}
		public int getMaxRandom() {
			return maxRandom;
		}
		public String getPriceText() {
			return NumberFormatter.format(price).toText();
		}
		/**
		 * Null until setIcon is called, since the constructor never sets it.
		 */
		public ViewBuilders.Builder getIcon() {
			return icon;
		}
		public int getId() {
			return id;
		}
		public int getCount() {
			return count;
		}
		public String getName() {
			return name;
		}
		public String getNameWithMax() {
			return name + " : " + maxRandom;
		}
		public String getNameWithCount() {
			return name + " : " + count;
		}
		public int getIconRes() {
			return iconRes;
		}
		public ItemInfo setIcon(ViewBuilders.Builder icon) {
			this.icon = icon;
			return this;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}
	}

	/* ITEM PREFERENCE STORE */
	public class ItemPrefs extends PrefsStore {
		private static final int DEFAULT_ITEM_COUNT = 1;

		ArrayList<ItemInfo> items;
		/**
		 * Registers kinds 1 to 4 in that order. Kind 0 gets no entry, so getItem(ITEM_KIND_0)
		 * returns null.
		 */
		private ItemPrefs(Context context) {
			super(context);
			items = new ArrayList<>();
			items.clear();
			items.add(new ItemInfo(ITEM_KIND_1, getItemCount(ITEM_KIND_1), "Hint", 3, 200, R.drawable.empty));
			items.add(new ItemInfo(ITEM_KIND_2, getItemCount(ITEM_KIND_2), "Heart", 5, 300, R.drawable.empty));
			items.add(new ItemInfo(ITEM_KIND_3, getItemCount(ITEM_KIND_3), "Stage", 1, 1000, R.drawable.empty));
			items.add(new ItemInfo(ITEM_KIND_4, getItemCount(ITEM_KIND_4), "Skin", 2, 800, R.drawable.empty));
		}
		private void storeItemCount(int kind, int count){ setInt("item" + kind, count); }
		/**
		 * Clamps at zero: a stored count of 0 computes -1 and stores 0.
		 */
		public void decrementItem(int kind) {
			int count = getItemCount(kind) - 1;
			storeItemCount(kind, count < 0 ? 0 : count);
		}
		public void incrementItem(int kind) {storeItemCount(kind, getItemCount(kind) + 1); }
		/**
		 * Adds amount to the stored count without the clamp that decrementItem applies.
		 */
		public void addItem(int kind, int amount) {storeItemCount(kind, getItemCount(kind) + amount); }
		public int getItemCount(int kind) { return getInt("item" + kind, DEFAULT_ITEM_COUNT); }
		public ArrayList<ItemInfo> getItems() {return items;}
		/**
		 * Linear search by id that returns the first match, or null when no item has that id.
		 */
		public ItemInfo getItem(int id) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getId() == id) {
					return items.get(i);
				}
			}
			return null;
		}
		public void setCount(int kind, int count) {setInt("item" + kind, count); }
		/**
		 * getItem returns null for any drawn id outside 1 to 4.
		 */
		public ItemInfo pickRandomItem() {

			return getItem(RandomUtil.getInstance().nextInt(1, 6));
		}
	}

}
