/*
 * Picks drawable resource ids and colours according to the skin stored in preferences; white, dark
 * and walk are the built-in skins. getResources lazily makes one shared SkinManager but returns a
 * new SkinResources on each call, and that constructor rewrites the skinNew flag. Every id getter
 * builds a base name and passes it to resolveResId. resolveResId appends the skin suffix and falls
 * back to other skins when the lookup yields 0.
 */
package com.solvetro.score;

import android.content.Context;

import com.comm.init.Preferences;
import com.lib.with.util.ResourceResolver;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class SkinManager {
	private static SkinManager instance;
	
	public static final String whiteSkin = "white";
	public static final String darkSkin = "dark";
	public static final String walkSkin = "walk";
	
	private SkinManager() {

	}
	
	private SkinResources createResources(Context context) {
		return new SkinResources(context);
	}
	
	/**
	 * Lazily creates the outer instance, which the inner SkinResources class needs as its
	 * enclosing object; each call still constructs a fresh SkinResources.
	 */
	public static SkinResources getResources(Context context) {
		if (instance == null)
			instance = new SkinManager();
		return instance.createResources(context);
	}
	
	/**
	 * Resolves skin-dependent resource ids and colours from the skin name stored in Preferences.
	 * Every getter rereads the preference, so a setTheme takes effect on the next call.
	 */
	public class SkinResources {
		Context context;
		/**
		 * The order fixes the indices getCurrentIndex reports: white 0, dark 1, walk 2.
		 */
		ArrayList<String> skinNames = new ArrayList<String>();
		
		/**
		 * Tries name_skin first. With walk selected, a miss falls to the dark variant and then to
		 * white; any other skin falls straight to white. For game_theme under walk, that means
		 * game_theme_walk, then game_theme_dark, then game_theme_white. The white lookup's id is
		 * returned unchecked.
		 */
		private int resolveResId(String name) {
			int id = ResourceResolver.from(context).getIdentifier(name + "_" + getSkin());
			
			if (id != 0) {
				return id;
			} else {
				// fall back
				if (StringMatcher.equalsNonEmpty(getSkin(), walkSkin)) {
					id = ResourceResolver.from(context).getIdentifier(name + "_" + darkSkin);
					if (id != 0)
						return id;
					else
						return ResourceResolver.from(context).getIdentifier(name + "_" + whiteSkin);
				} else {
					return ResourceResolver.from(context).getIdentifier(name + "_" + whiteSkin);
				}
			}
		}
		
		public void setSkinNew(boolean flag) {
			Preferences.with(context).putBoolean("skinNew", flag);
		}
		
		public void setSkinSize(int value) {
			Preferences.with(context).putInt("skinSize", value);
		}
		
		public boolean isSkinNew() {
			return Preferences.with(context).getBoolean("skinNew", true);
		}
		
		public int getSkinSize() {
			return Preferences.with(context).getInt("skinSize", 0);
		}
		
		/**
		 * Defaults to white when no skin is stored. setTheme accepts any string, and a name
		 * outside the three built-ins reaches the white fallback in resolveResId and gets 0 from
		 * the colour getters.
		 */
		public String getSkin() {
			return Preferences.with(context).getString("skin", whiteSkin);
		}
		
		public void setTheme(String name) {
			Preferences.with(context).putString("skin", name);
		}
		
		/**
		 * Besides returning the index, this records the current skin count and clears the new
		 * flag, so the next getResources sees matching sizes. A stored name that is not in
		 * skinNames yields 0.
		 */
		public int getCurrentIndex() {
			setSkinSize(skinNames.size());
			setSkinNew(false);			
			
			for (int i = 0; i < skinNames.size(); i++) {
				if (StringMatcher.equalsNonEmpty(skinNames.get(i), getSkin()))
					return i;
			}
			
			return 0;
		}
		
		public int getGameEndAdBack() {
			return resolveResId("game_end_ad_back");
		}
		
		public int getGameBarHint() {
			return resolveResId("game_bar_hint");
		}
		
		public int getGameBarReset() {
			return resolveResId("game_bar_reset");
		}
		
		public int getGameBarSetting() {
			return resolveResId("game_bar_setting");
		}
		
		public int getGameBarSkin() {
			return resolveResId("game_bar_skin");
		}
		
		/**
		 * Returns a fixed colour per built-in skin and 0 for any other name; in getTextColor, dark
		 * and walk share the same value.
		 */
		public int getThemeColor() {
			if (StringMatcher.equalsNonEmpty(getSkin(), whiteSkin)) {
				return 0xffffffff;
			} else if (StringMatcher.equalsNonEmpty(getSkin(), darkSkin)) {
				return 0xff3e4147;
			} else if (StringMatcher.equalsNonEmpty(getSkin(), walkSkin)) {
				return 0xff575651;
			}
			return 0;
		}
		
		public int getTextColor() {
			if (StringMatcher.equalsNonEmpty(getSkin(), whiteSkin)) {
				return 0xff000000;
			} else if (StringMatcher.equalsNonEmpty(getSkin(), darkSkin)) {
				return 0xffffffff;
			} else if (StringMatcher.equalsNonEmpty(getSkin(), walkSkin)) {
				return 0xffffffff;
			}
			return 0;
		}
		
		/**
		 * The seven ids always come back in this fixed order, so callers that index the list
		 * depend on it.
		 */
		public ArrayList<Integer> getEndScoreIds() {
			ArrayList<Integer> storyIds = new ArrayList<Integer>();
			storyIds.add(resolveResId("game_end_fantastic"));
			storyIds.add(resolveResId("game_end_great"));
			storyIds.add(resolveResId("game_end_cool"));
			storyIds.add(resolveResId("game_end_fabulous"));
			storyIds.add(resolveResId("game_end_terrific"));
			storyIds.add(resolveResId("game_end_brilliant"));
			storyIds.add(resolveResId("game_end_awesome"));
			return storyIds;
		}

		/**
		 * Colour ids 1 to 9 map to base names; any other id returns 0 without a lookup.
		 */
		public int getBlockStoryId(int colorId) {
			String resName = "";
			
			if (colorId == 1)
				resName = "block_story_red";
			else if (colorId == 2)
				resName = "block_story_yel";
			else if (colorId == 3)
				resName = "block_story_green";
			else if (colorId == 4)
				resName = "block_story_blue";
			else if (colorId == 5)
				resName = "block_story_purple";
			else if (colorId == 6)
				resName = "block_story_army";
			else if (colorId == 7)
				resName = "block_story_gray";
			else if (colorId == 8)
				resName = "block_story_white";
			else if (colorId == 9)
				resName = "block_story_sky";
			else
				return 0;
			
			return resolveResId(resName);
		}
		
		/**
		 * Level 0 reuses the unsuffixed name. Otherwise the level number is appended before the
		 * skin suffix, so colour 3 at level 2 under dark looks up block_story_green2_dark first.
		 */
		public int getBlockStoryIdByLevel(int colorId, int level) {
			if (level == 0)
				return getBlockStoryId(colorId);
			
			String resName = "";
			
			if (colorId == 1)
				resName = "block_story_red" + level;
			else if (colorId == 2)
				resName = "block_story_yel" + level;
			else if (colorId == 3)
				resName = "block_story_green" + level;
			else if (colorId == 4)
				resName = "block_story_blue" + level;
			else if (colorId == 5)
				resName = "block_story_purple" + level;
			else if (colorId == 6)
				resName = "block_story_army" + level;
			else if (colorId == 7)
				resName = "block_story_gray" + level;
			else if (colorId == 8)
				resName = "block_story_white" + level;
			else if (colorId == 9)
				resName = "block_story_sky" + level;
			else
				return 0;
			
			return resolveResId(resName);
		}
		
		public int getGameEndNext() {
			return resolveResId("game_end_next");
		}
		
		private SkinResources(Context context) {
			this.context = context;

			skinNames.add(whiteSkin);
			skinNames.add(darkSkin);
			skinNames.add(walkSkin);
			
			// The flag turns true whenever the stored size differs from the three built-in skins.
			// It stays true until getCurrentIndex stores the size. Every getResources call
			// re-evaluates it.
			setSkinNew(getSkinSize() == skinNames.size() ? false : true);
		}
		
		public int getGameThemePanel() {
			return resolveResId("game_theme_panel");
		}
		
		public int getBlockGridTop() {
			return resolveResId("block_grid_top");
		}
		
		/**
		 * The id is appended directly, so id 4 under white resolves block_grid_top4_white.
		 */
		public int getBlockGridTopById(int id) {
			return resolveResId("block_grid_top" + id);
		}

		public int getBlockGridBack() {
			return resolveResId("block_grid_back");
		}
		
		public int getBlockGridBot() {
			return resolveResId("block_grid_bot");
		}
		
		public int getBlockGridBotById(int id) {
			return resolveResId("block_grid_bot" + id);
		}
		
		public int getBlockGridBlock() {
			return resolveResId("block_grid_block");
		}
		
		public int getGameTheme() {
			return resolveResId("game_theme");
		}
		
		/**
		 * Uses the same 1 to 9 mapping as the block story names and returns 0 for anything else.
		 */
		public int getJewelId(int jewelId) {
			String resName = "";
			if (jewelId == 1) {
				resName = "jewel_red";
			} else if (jewelId == 2) {
				resName = "jewel_yel";
			} else if (jewelId == 3) {
				resName = "jewel_green";
			} else if (jewelId == 4) {
				resName = "jewel_blue";
			} else if (jewelId == 5) {
				// purple
				resName = "jewel_purple";
			} else if (jewelId == 6) {
				// army
				resName = "jewel_army";
			} else if (jewelId == 7) {
				// grey
				resName = "jewel_gray";
			} else if (jewelId == 8) {
				// white
				resName = "jewel_white";
			} else if (jewelId == 9) {
				// sky blue
				resName = "jewel_sky";
			} else {
				return 0;
			}
			
			return resolveResId(resName);
		}
	}
}
