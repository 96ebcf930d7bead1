/*
 * Wraps the app's stored preferences in typed getters and setters for the player's name, rank,
 * trophy count and user id. Each create call builds a new UserProfileData over PreferenceStore,
 * and the constructor writes a generated id when none is stored, so the id is made on first use
 * and reused afterwards.
 */
package com.comm.init;

import android.content.Context;

import com.comm.neural.BadWordDictionary;
import com.lib.base.cont.PreferenceStore;
import com.lib.with.ctil.SyllableFactory;
import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.PackageHelper;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class UserProfile {
	public static final int MAX_NAME_LENGTH = 10;
	private UserProfile() {
	}
	/**
	 * 사용자 환경값 호출
	 */
	public static UserProfileData create(Context ctx) {
		return new UserProfileData(ctx);
	}
	public static class UserProfileData extends PreferenceStore {
		private ArrayList<String> history = new ArrayList<String>();
		private ValueCallback listener;
		private UserProfileData(Context ctx) {
			super(ctx);
			if(!StringChecks.isNotEmpty(this.getUserId())) {
				this.setUserId(this.generateUserId());
			}
		}
		private void onReset() {
		}
		public boolean hasName() {
			if (StringChecks.isNotEmpty(getName())) {
				return true;
			}
			return false;
		}
		public void setName(String name) {
			putString("name", name);
		}
		public void setRank(int rank) {
			putInt("rank", rank);
		}
		/**
		 * Non-numeric input such as "abc" leaves the stored rank as it was and only prints the
		 * exception.
		 */
		public void setRankFromString(String rank) {
			try {
				setRank(Integer.parseInt(rank));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void setTrophy(int count) {
			putInt("trophy", count);
		}
		public void setUserId(String uid) {
			putString("userId", uid);
		}
		public String getName() {
			String name = getString("name", "");
			// Truncates on read only: a stored 12-character name comes back as its first 10, while
			// setName keeps the full text.
			if(name.length() > MAX_NAME_LENGTH) {
				return name.substring(0, MAX_NAME_LENGTH);
			} else {
				return name;
			}
		}
		public int getRank() {
			return getInt("rank", 0);
		}
		public int getTrophy() {
			return getInt("trophy", 0);
		}
		public String getUserId() {
			return getString("userId", "");
		}
		public String generateUserId() {
			// Joins the formatted current time with a random string from SyllableFactory, which is
			// given 2 and the banned word list to avoid.
			return DateTimeFactory.now().formatTimestamp() + SyllableFactory.getBuilder()
					.randomStringNotIn(2, BadWordDictionary.getInstance(context)
							.getWords());
		}
		public int getAppVersion() {
			return PackageHelper.getInstalled(context).getVersionCode();
		}
		public interface ValueCallback {
			public void onValue(int result);
		}
	}
}
