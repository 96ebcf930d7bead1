/*
 * Builds a JSONObject through chained put calls that each return the same builder, plus a separate
 * JSONArray that only setArray fills. ContentValues rows are turned into objects by JsonConverter,
 * and records go through their toContentValues first. A JSONException is printed and swallowed,
 * which leaves in place whatever was added before it. getInstance returns a fresh, empty builder
 * every time.
 */
package com.lib.with.util;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lib.fram.database.BaseRecord;

public class JsonBuilderFactory {
	private static JsonBuilderFactory instance;

	private JsonBuilderFactory() {
	}

	private JsonBuilder wrap() {
		return new JsonBuilder();
	}

	public class JsonBuilder {
		private JSONObject jsonObject;
		/**
		 * Stays null until setArray receives a non-empty list, so getArray and getArrayString need
		 * that call first.
		 */
		JSONArray jsonArray;
		private JsonBuilder() {
			this.jsonObject = new JSONObject();
		}

		public JSONArray getArray() {
			return this.jsonArray;
		}

		public String getArrayString() {
			return this.jsonArray.toString();
		}

		public JSONObject getObject() {
			return this.jsonObject;
		}

		public String toJsonString() {
			return jsonObject.toString();
		}

		public JsonBuilder putPairs(ArrayList<ParamBuilders.StringParam>
											params) {
			try {
				for (int i=0; i<params.size(); i++) {
					// JSONObject.put replaces an existing key, so with duplicate names the last
					// pair wins.
					this.jsonObject.put(params.get(i).getName(),
									params.get(i).getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return this;
		}

		public JsonBuilder putArray(String tag,
				ArrayList<ContentValues> contentValues) {
			try {
				// A null or empty list adds nothing, so tag is absent rather than holding an empty
				// array.
				if (contentValues != null && contentValues.size() > 0) {
					JSONArray jsonArray = new JSONArray();
					for (int i=0; i<contentValues.size(); i++) {
						jsonArray
							.put(i, JsonConverter.valuesWriter(contentValues
								.get(i)).getJson());
					}

					this.jsonObject.put(tag, jsonArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return this;
		}

		public JsonBuilder setArray(ArrayList<ContentValues> contentValues) {
			try {
				if (contentValues != null && contentValues.size() > 0) {
					// Each call replaces the earlier array instead of appending to it.
					this.jsonArray = new JSONArray();
					for (int i=0; i<contentValues.size(); i++) {
						JSONObject object = JsonConverter
							.valuesWriter(contentValues.get(i)).getJson();

						this.jsonArray.put(i, object);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return this;
		}

		public JsonBuilder putModels(String tag,
				ArrayList<? extends BaseRecord> models) {
			try {
				// A null models list throws here and is caught, adding nothing; an empty one
				// reaches putArray and is skipped there.
				ArrayList<ContentValues> contentValues = new ArrayList();
				for (int i=0; i<models.size(); i++) {
					contentValues.add(models.get(i).toContentValues());
				}

				putArray(tag, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		public JsonBuilder putString(String tag, String word) {
			try {
				this.jsonObject.put(tag, word);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return this;
		}

		public JsonBuilder putNestedString(String jsonTag, String tag,
						String word) {
			try {
				// A new one-key object is made on each call: putNestedString("a","b","x") then
				// putNestedString("a","c","y") leaves {"a":{"c":"y"}}.
				JSONObject subJsonObject = new JSONObject();
				subJsonObject.put(tag, word);
				this.jsonObject.put(jsonTag, subJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return this;
		}

	}

	public static JsonBuilder getInstance() {
		if (instance == null) {
			instance = new JsonBuilderFactory();
		}

		return instance.wrap();
	}
}
