/*
 * Converts between org.json objects and Android ContentValues in both directions. Readers turn a
 * JSON object, its string form or an array of objects into ContentValues, and the writer turns
 * ContentValues into a JSONObject. Static put helpers add strings or values under a key. The
 * reader and writer classes are inner, so the static accessors lazily create one converter
 * instance. Failures are printed and surface as null results instead of exceptions.
 */
package com.lib.with.util;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {

	private static JsonConverter instance;

	private JsonConverter() {

	}

	private JsonArrayReader newArrayReader(JSONArray array) {

		return new JsonArrayReader(array);
	}

	private ContentValuesWriter newValuesWriter(ContentValues values) {

		return new ContentValuesWriter(values);
	}

	private static JSONArray toJsonStringArray(ArrayList<String> strings) throws JSONException {

		JSONArray array = new JSONArray();

		for (int i = 0; i < strings.size(); i++) {
			array.put(strings.get(i));
		}

		return array;
	}

	/**
	 * Each ContentValues is converted by valuesWriter and stored at the same index in the array.
	 */
	private static JSONArray toJsonValuesArray(ArrayList<ContentValues> values) throws JSONException {

		JSONArray array = new JSONArray();

		for (int i = 0; i < values.size(); i++) {
			array.put(i, valuesWriter(values.get(i)).getJson());
		}

		return array;
	}

	private JsonObjectReader newObjectReader(JSONObject json) {

		return new JsonObjectReader(json);
	}

	private JsonObjectReader newObjectReaderFromString(String json) {

		return new JsonObjectReader(json);
	}

	/**
	 * A JSONObject gives a one-element list, and a JSONArray gives one entry per element. Any
	 * other object, including null, gives an empty list. An array element that is not an object
	 * throws JSONException.
	 */
	public static ArrayList<ContentValues> parseValues(String name, Object object) throws JSONException {

		ArrayList<ContentValues> values = new ArrayList<>();

		if (object instanceof JSONObject) {
			values.add(objectReader((JSONObject) object).getValues());
		} else if (object instanceof JSONArray) {
			JSONArray array = (JSONArray) object;
			for (int i = 0; i < array.length(); i++) {
				values.add(objectReader(array.getJSONObject(i)).getValues());
			}
		}

		return values;
	}

	/**
	 * Creates the target when json is null and returns it, so calls can be chained starting from
	 * null.
	 */
	public static JSONObject putString(JSONObject json, String name, String value) throws JSONException {

		if (json == null) {
			json = new JSONObject();
		}

		json.put(name, value);

		return json;
	}

	public static JSONObject putStringList(JSONObject json, String name, ArrayList<String> values)
			throws JSONException {

		if (json == null) {
			json = new JSONObject();
		}

		json.put(name, toJsonStringArray(values));

		return json;
	}

	public static JSONObject putValues(JSONObject json, String name, ContentValues values) throws JSONException {

		if (json == null) {
			json = new JSONObject();
		}

		json.put(name, valuesWriter(values).getJson());

		return json;
	}

	public static JSONObject putValuesList(JSONObject json, String name, ArrayList<ContentValues> values)
			throws JSONException {

		if (json == null) {
			json = new JSONObject();
		}

		json.put(name, toJsonValuesArray(values));

		return json;
	}

	public static JsonArrayReader arrayReader(JSONArray array) {

		if (instance == null) {
			instance = new JsonConverter();
		}

		return instance.newArrayReader(array);
	}

	public static ContentValuesWriter valuesWriter(ContentValues values) {

		if (instance == null) {
			instance = new JsonConverter();
		}

		return instance.newValuesWriter(values);
	}

	public static JsonObjectReader objectReaderFromString(String json) {

		if (instance == null) {
			instance = new JsonConverter();
		}

		return instance.newObjectReaderFromString(json);
	}

	public static JsonObjectReader objectReader(JSONObject json) {

		if (instance == null) {
			instance = new JsonConverter();
		}

		return instance.newObjectReader(json);
	}

	public class JsonArrayReader {

		private ArrayList<ContentValues> values;

		/**
		 * Any element that is not a JSON object makes the whole result null rather than being
		 * skipped.
		 */
		private JsonArrayReader(JSONArray array) {

			try {
				values = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					values.add(objectReader((array.getJSONObject(i))).getValues());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				values = null;
			}
		}

		public ArrayList<ContentValues> getValues() {

			return values;
		}
	}

	public class JsonObjectReader {

		private ContentValues values;

		/**
		 * If the string does not parse, load never runs and getValues returns null.
		 */
		private JsonObjectReader(String json) {

			try {
				load(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		private JsonObjectReader(JSONObject json) {

			load(json);
		}

		public ContentValues getValues() {

			return values;
		}

		/**
		 * Replaces any earlier values. Each value is read through getString, so values that are
		 * not strings are stored in their string form. A failure sets values to null.
		 */
		public void load(JSONObject json) {

			try {
				values = new ContentValues();
				Iterator<String> iterator = json.keys();
				while (iterator.hasNext()) {
					String name = iterator.next();
					values.put(name, json.getString(name));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				values = null;
			}
		}
	}

	public class ContentValuesWriter {

		private JSONObject json;

		/**
		 * Copies every key and value. A JSONException leaves json null, which getJson returns as
		 * is and toJsonString turns into a null string.
		 */
		private ContentValuesWriter(ContentValues values) {

			try {
				json = new JSONObject();
				for (Map.Entry<String, Object> value : values.valueSet()) {
					json.put(value.getKey(), value.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				json = null;
			}
		}

		public JSONObject getJson() {

			return json;
		}

		public String toJsonString() {

			if (json != null) {
				return json.toString();
			}

			return null;
		}
	}
}
