/*
 * Wraps JSON object text in a Json holder whose lookups print errors and return null instead of
 * throwing. parse and parseBytes build the holder. child() replaces the held object in place, so
 * child("a").child("b") walks downward and later getString or getArray calls read from the
 * innermost object. getRaw still returns the whole original text.
 */
package com.lib.with.util;

import java.util.ArrayList;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public class Json {
        private String raw;
        private JSONObject object;

        private Json(String input) {
            this.raw = input;

            try {
                this.object = new JSONObject(this.raw);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public JSONObject getObject() {
            return this.object;
        }

        public String getString(String name) {
            try {
                // String.valueOf turns numbers and booleans into text, and a JSON null into the
                // string "null". A missing key returns null.
                return String.valueOf(object.get(name));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public ArrayList<ContentValues> getArray(String name) {
            try {
                // The value must be a JSONArray. Any other type fails the cast and yields null.
                return JsonConverter.arrayReader((JSONArray) object.get(name)).getValues();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getRaw() {
            return this.raw;
        }

        public Json child(String name) {
            try {
                // If the key is missing or its value is not an object, the failure is swallowed
                // and the current object stays in place. A caller therefore cannot tell whether
                // navigation succeeded.
                this.object = (JSONObject) this.object.get(name);
            } catch (Exception e) {

            }
            return this;
        }
    }

    private JsonHelper() {
    }

    private Json newJson(String input) {
        return new Json(input);
    }

    private static JsonHelper instance;

    public static Json parse(String input) {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance.newJson(input);
    }

    public static Json parseBytes(byte[] input, String charset) {
        if (instance == null) {
            instance = new JsonHelper();
        }
        String json = "";
        try {
            json = new String(input, charset);
        } catch (Exception e) {
            // On a decoding failure, such as an unsupported charset, the error is printed and
            // parsing goes ahead with the text left as it was initialized.
            e.printStackTrace();
        }
        return instance.newJson(json);
    }
}
