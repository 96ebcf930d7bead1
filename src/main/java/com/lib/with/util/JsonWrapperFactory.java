/*
 * Wraps JSON text or an existing JSONObject and steps into it with extractValue, which stores the
 * value under a tag in whichever field fits its type: array, nested object or text. toJsonString,
 * toStringList and toContentValues then read from those fields. Text that fails to parse leaves
 * jsonObject null, after which extraction changes nothing and toJsonString returns null.
 */
package com.lib.with.util;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapperFactory {
	private static JsonWrapperFactory instance;

	private JsonWrapperFactory() {
	}

	private JsonWrapper wrapString(String input) {
		return new JsonWrapper(input);
	}

	private JsonWrapper wrapObject(JSONObject jsonObject) {
		return new JsonWrapper(jsonObject);
	}

	public class JsonWrapper {
		private JSONObject jsonObject;
		private String jsonString;
		private JSONArray jsonArray;
		public JsonWrapper(String input) {
			try {
				this.jsonObject = new JSONObject(input);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public JsonWrapper(JSONObject jsonObject) {
			try {
				this.jsonObject = jsonObject;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public String toJsonString() {
			// A string stored by extractValue takes precedence over the object.
			if (StringChecks.isNotEmpty(this.jsonString)) {
				return this.jsonString;
			}

			if (this.jsonObject != null) {
				return this.jsonObject.toString();
			}

			return null;
		}

		public ArrayList<String> toStringList() {
			ArrayList<String> list = new ArrayList<String>();

			// The list stays empty until extractValue has found an array.
			if (this.jsonArray != null) {
				for (int i=0; i<this.jsonArray.length(); i++) {
					try {
						list.add(jsonArray.get(i).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			return list;
		}

		public ArrayList<ContentValues> toContentValues() {
			if (this.jsonArray != null) {
				JsonConverter.JsonArrayReader arrayReader = JsonConverter
					.arrayReader(this.jsonArray);

				return arrayReader
					.getValues();
			}

			return null;
		}

		public JsonWrapper extractValue(String tag) {
			try {
				// The value is tried in order as an array, then an object, then text, and a failed
				// cast falls through to the next try. An object replaces jsonObject, so calls
				// chain deeper: on {"a":{"b":[1,2]}}, extractValue("a").extractValue("b") sets
				// jsonArray to [1,2]. A missing tag makes every get throw, so all fields stay
				// unchanged.
				this.jsonArray = (JSONArray) this.jsonObject.get(tag);
			} catch (Exception e) {
				try {
					this.jsonObject = (JSONObject) this.jsonObject.get(tag);
				} catch (Exception ee) {
					try {
						this.jsonString = this.jsonObject.get(tag).toString();
					} catch (Exception eee) {
						try {
							this.jsonString = String
								.valueOf(this.jsonObject.get(tag));
						} catch (Exception eeee) {
						}
					}
				}
			}

			return this;
		}
	}

	public static JsonWrapper fromString(String input) {
		if (instance == null) {
			instance = new JsonWrapperFactory();
		}

		return instance.wrapString(input);
	}

	public static JsonWrapper fromObject(JSONObject jsonObject) {
		if (instance == null) {
			instance = new JsonWrapperFactory();
		}

		return instance.wrapObject(jsonObject);
	}
}
