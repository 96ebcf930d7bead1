package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.fram.database.BaseRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the remote-data loaders. The remote store is not served here, so this handler keeps its
 * own store on the device: one table per record type (named by the record's table), one entry per
 * key holding the record's values. Every request answers onResponse once, with finished set.
 */
public abstract class FireHandler {
	protected Context context;

	public FireHandler(Context context_in) {
		context = context_in;
	}

	// An empty record of the table this loader serves.
	public abstract BaseRecord createRecord();

	// value: the single entry asked for; valueList: the entries read; finished: the last response.
	public abstract boolean onResponse(boolean result, ContentValues value, ArrayList<ContentValues> valueList,
		boolean finished);

	private SharedPreferences getTable() {
		return context.getSharedPreferences("fire_" + createRecord().getTableName(),
			Context.MODE_PRIVATE);
	}

	private ContentValues read(String key_in) {
		String text = getTable().getString(key_in,
			null);
		if (text == null)
			return null;
		ContentValues values = new ContentValues();
		try {
			JSONObject json = new JSONObject(text);
			Iterator<String> names = json.keys();
			while (names.hasNext()) {
				String name = names.next();
				Object v = json.get(name);
				if (v instanceof Integer)
					values.put(name, (Integer) v);
				else if (v instanceof Long)
					values.put(name, (Long) v);
				else if (v instanceof Number)
					values.put(name, ((Number) v).doubleValue());
				else if (v instanceof Boolean)
					values.put(name, (Boolean) v);
				else if (v == JSONObject.NULL)
					values.putNull(name);
				else
					values.put(name, v.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * A missing key fails, as the remote store refuses a write with no path.
	 */
	private void write(String key_in, ContentValues values_in) {
		if (key_in == null || key_in.isEmpty()) {
			onResponse(false, null, null, true);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			for (String name : values_in.keySet()) {
				Object v = values_in.get(name);
				json.put(name, v == null ? JSONObject.NULL : v);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getTable().edit().putString(key_in, json.toString()).apply();
		onResponse(true, values_in, null, true);
	}

	// Writes the record under key, replacing what was there.
	public void put(BaseRecord record_in, String key_in) {
		write(key_in,
			record_in.toContentValues());
	}

	// Writes the record nested under path, key and subKey.
	public void putNested(BaseRecord record_in, String key_in, String subKey_in, String path_in) {
		write(path_in + "/" + key_in + "/" + subKey_in,
			record_in.toContentValues());
	}

	// Writes the record's values over those stored under key, keeping the others.
	public void update(BaseRecord record_in, String key_in) {
		ContentValues values = key_in == null ? null : read(key_in);
		if (values == null)
			values = new ContentValues();
		values.putAll(record_in.toContentValues());
		write(key_in,
			values);
	}

	// Reads the entry under key: the list holds it, or is empty when there is none.
	public void load(String key_in) {
		ContentValues values = key_in == null ? null : read(key_in);
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		if (values != null)
			list.add(values);
		onResponse(true, values, list, true);
	}

	// Reads every entry of the table, in key order.
	public void loadAll() {
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (Map.Entry<String, ?> e : new TreeMap<String, Object>(getTable().getAll()).entrySet())
			list.add(read(e.getKey()));
		onResponse(true, null, list, true);
	}

	// Reads the table again, as a fresh copy of the remote one.
	public void refresh() {
		loadAll();
	}
}
