/*
 * Wraps one SharedPreferences file with typed getters and setters. The one-argument constructor
 * opens packageName + "_preferences", the name Android uses for an app's default preferences.
 * Several methods are aliases of one another, such as setInt and putInt or getFlag and getBoolean.
 * Every write calls apply(), so the new value can be read at once while the disk write finishes in
 * the background. Lists are kept as JSON array text under a single key.
 */
package com.lib.base.cont;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Values kept in the app's SharedPreferences file, or in a named one. Lists are stored as JSON
 * arrays.
 */
public class PrefsStore {

	public Context context;
	private final SharedPreferences prefs;

	public PrefsStore(Context context) {
		// For a package named a.b, this opens the file a.b_preferences.
		this(context, context.getPackageName() + "_preferences");
	}

	public PrefsStore(Context context, String name) {
		this.context = context;
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void setInt(String key, int value) {
		putInt(key, value);
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public double getDouble(String key, double defaultValue) {
		// A double is stored as the 64-bit pattern of its IEEE bits in a long slot. The default
		// value is encoded the same way, so a missing key decodes to exactly defaultValue.
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
	}

	public void putDouble(String key, double value) {
		prefs.edit().putLong(key, Double.doubleToLongBits(value)).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public boolean getFlag(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public void setFlag(String key, boolean value) {
		putBoolean(key, value);
	}

	public String getString(String key) {
		// A missing key yields the empty string instead of null.
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public String getStringOr(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public ArrayList<Integer> getIntList(String key) {
		ArrayList<Integer> list = new ArrayList<>();
		// putIntList stores the numbers as JSON numbers, and getString gives back their text, so
		// [3,7] reads back as 3 and 7. An entry that is not an integer makes Integer.valueOf throw
		// a NumberFormatException, which is not caught here.
		for (String s : getStringList(key))
			list.add(Integer.valueOf(s));
		return list;
	}

	public void putIntList(String key, ArrayList<Integer> values) {
		prefs.edit().putString(key, new JSONArray(values).toString()).apply();
	}

	public ArrayList<String> getStringList(String key) {
		ArrayList<String> list = new ArrayList<>();
		try {
			// A missing key parses as "[]" and gives an empty list. Text that is not a JSON array
			// fails in the constructor, which is caught, so the list is empty.
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++)
				list.add(array.getString(i));
		} catch (JSONException e) {
		}
		return list;
	}

	public void putStringList(String key, ArrayList<String> values) {
		prefs.edit().putString(key, new JSONArray(values).toString()).apply();
	}

}
