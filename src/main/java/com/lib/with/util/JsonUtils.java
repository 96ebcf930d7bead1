/*
 * Converts between org.json objects and Android ContentValues or string maps, in both directions.
 * Static factory methods lazily create one shared JsonUtils, because the helper classes are inner
 * classes and need an enclosing instance; each call still returns a fresh helper. The navigator
 * and reader parse a string once and then read from it. The backup builder collects keys into one
 * JSONObject until build. The writer turns ContentValues back into JSON text. Values read out of
 * JSON objects are taken with getString, so numbers and booleans come back as text.
 */
package com.lib.with.util;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Shared enclosing instance for the inner helper classes; it stays null until the first
     * factory call creates it.
     */
    private static JsonUtils instance;
    public static final String SDCARD_NAME_KEY = "sdcardName";
    private static final String BACKUP_TIME_KEY = "backupTime";
    private JsonArrayReader newReader(String jsonString) {
        return new JsonArrayReader(jsonString);
    }
    /**
     * The returned builder already holds the backup time and sdcard name under their keys.
     */
    public static BackupJsonBuilder createBackupBuilder(String backupTime, String sdcardName) {
        if (instance == null)
            instance = new JsonUtils();
        return instance.newBackupBuilder(backupTime, sdcardName);
    }
    public static JsonListParser createArrayParser() {
        if (instance == null)
            instance = new JsonUtils();
        return instance.newArrayParser();
    }
    public static ContentValuesJsonWriter createWriter() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance.newWriter();
    }
    /**
     * The navigator tries the string both as an object and as an array; whichever parse fails
     * leaves its field null.
     */
    public static JsonNavigator createNavigator(String jsonString) {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance.createNavigatorFromString(jsonString);
    }
    public static JsonArrayReader createReader(String jsonString) {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance.newReader(jsonString);
    }
    private BackupJsonBuilder newBackupBuilder(String backupTime, String sdcardName) {
        return new BackupJsonBuilder(backupTime, sdcardName);
    }
    private JsonListParser newArrayParser() {
        return new JsonListParser();
    }
    /**
     * Every value is read with getString, so {"n":5} yields n="5". Text that isn't a JSON object
     * is only logged, and the result is then empty or holds the keys read before the failure.
     */
    public static ContentValues toContentValues(String json) {
        JSONObject object;
        ContentValues values = new ContentValues();
        try {
            object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
    /**
     * Holds a current object and a current array. getObject and selectNested replace them in
     * place, so later calls read from the newly selected level.
     */
    public class JsonNavigator {
        private JSONArray array;
        private JSONObject object;
        private String raw;
        /**
         * The two parses run independently: an object string leaves array null, an array string
         * leaves object null, and invalid text leaves both null.
         */
        public JsonNavigator(String jsonString) {
            try {
                object = new JSONObject(jsonString);
            } catch (Exception e) {}
            try {
                array = new JSONArray(jsonString);
            } catch (Exception e) {}
        }
        /**
         * Needs object to be set. Only JSONException is caught, so a navigator built from an array
         * or from invalid text throws here instead of returning empty values.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            try {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    values.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return values;
        }
        /**
         * Each element is serialized and parsed again by the static toContentValues. An element
         * that isn't an object stops the loop and returns the entries converted so far. Needs
         * array to be set.
         */
        public ArrayList<ContentValues> getArrayValues() {
            ArrayList<ContentValues> list = new ArrayList<>();
            try {
                for (int i = 0; i < array.length();i++) {
                    list.add(JsonUtils.toContentValues(array.getJSONObject(i).toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        /**
         * Builds the same list as getArrayValues, with new ContentValues made from the array on
         * each call.
         */
        public ArrayList<ContentValues> getArrayValuesCopy() {
            ArrayList<ContentValues> list = new ArrayList<>();
            try {
                for (int i = 0; i < array.length();i++) {
                    list.add(JsonUtils.toContentValues(array.getJSONObject(i).toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        /**
         * Pairs each top-level key with its value as a string, in the order keys() yields them.
         */
        public ArrayList<ParamBuilders.StringParam> getKeyedEntries() {
            ArrayList<ParamBuilders.StringParam> result = new ArrayList<>();
            try {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = object.getString(key);
                    result.add(new ParamBuilders.StringParam(key, value));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        /**
         * Descends into the object under key and keeps it as the current object. If the value is
         * missing or isn't an object, the current object stays and its own text is returned.
         */
        public String getObject(String key) {
            try {
                object = (JSONObject) object.get(key);
            } catch (Exception e) {
                Log.d("mcu", "json parsing not object");
            }
            return object.toString();
        }
        /**
         * The same key is used twice: first to descend into a nested object, then to find an array
         * inside that new object. For {"k":{"k":[1]}}, object becomes {"k":[1]} and array becomes
         * [1]. Each step that fails keeps the previous value.
         */
        public JsonNavigator selectNested(String key) {
            try {
                object = (JSONObject) object.get(key);
            } catch (Exception e) {
                Log.d("mcu", "json parsing not object");
            }
            try {
                array = (JSONArray) object.get(key);
            } catch (Exception e) {
                Log.d("mcu", "json parsing not array");
            }
            return this;
        }
    }
    /**
     * Collects keys into one JSONObject. put and putList return the builder so calls can be
     * chained, and their errors are only logged.
     */
    public class BackupJsonBuilder {
        JSONObject json = new JSONObject();
        public BackupJsonBuilder(String backupTime, String sdcardName) {
            put(BACKUP_TIME_KEY, backupTime).put(SDCARD_NAME_KEY, sdcardName);
        }
        public BackupJsonBuilder put(String key, String val) {
            try {
                json.put(key, val);
            } catch (Exception e){e.printStackTrace();}
            return this;
        }
        /**
         * Each ContentValues becomes one object in the array, keeping its value types. If any
         * element fails to convert, the whole list is dropped and the key stays unset.
         */
        public BackupJsonBuilder putList(String key, ArrayList<ContentValues> list) {
            try {
                json.put(key, toJsonArray(list));
            } catch (Exception e){e.printStackTrace();}
            return this;
        }
        /**
         * Serializing a large backup can exhaust memory. In that case null is returned after
         * requesting garbage collection, so callers must check for null.
         */
        public String build() {
            try {
                return json.toString();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                return null;
            }
        }
    }
    /**
     * Invalid text or a non-object element ends parsing with only the entries converted before it;
     * this never throws JSONException to the caller.
     */
    public class JsonListParser {
        public ArrayList<ContentValues> parseContentValuesList(String jsonArrayString) {
            ArrayList<ContentValues> result = new ArrayList<>();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(jsonArrayString);
                for (int i = 0; i < jsonArray.length(); i ++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ContentValues values = toContentValues(object.toString());
                    result.add(values);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    /**
     * Expects an object whose listName member is an array of objects. For example,
     * {"rows":[{"a":"1"}]} with listName rows gives one map a="1". Unlike the inner parsers, any
     * malformed part throws JSONException to the caller.
     */
    public static ArrayList<HashMap<String, String>> parseMapList(String jsonString, String listName) throws JSONException {
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        JSONObject json = new JSONObject(jsonString);
        JSONArray jsonArray = json.getJSONArray(listName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = object.getString(key);
                map.put(key, value);
            }
            result.add(map);
        }
        return result;
    }
    /**
     * Same walk as parseMapList, but it fills ContentValues, and every value is stored as a
     * string.
     */
    public static ArrayList<ContentValues> parseContentValuesList(String jsonString, String listName) throws JSONException {
        ArrayList<ContentValues> result = new ArrayList<ContentValues>();
        JSONObject json = new JSONObject(jsonString);
        JSONArray jsonArray = json.getJSONArray(listName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = object.getString(key);
                values.put(key, value);
            }
            result.add(values);
        }
        return result;
    }
    /**
     * Goes to text and back, so the list is read from a separate parse of json.
     */
    public static ArrayList<ContentValues> getContentValuesList(JSONObject json, String name) throws JSONException {
        return parseContentValuesList(json.toString(), name);
    }
    public static ArrayList<HashMap<String, String>> getMapListFromObject(JSONObject json, String listName) throws JSONException {
        return parseMapList(json.toString(), listName);
    }
    public static HashMap<String, String> toStringMap (String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        HashMap<String, String> result = new HashMap<String, String>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = json.getString(key);
            result.put(key, value);
        }
        return result;
    }
    public static HashMap<String, String> toStringMap (JSONObject json) throws JSONException {
        HashMap<String, String> result = new HashMap<String, String>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = json.getString(key);
            result.put(key, value);
        }
        return result;
    }
    /**
     * Works on a reparsed copy of json. queryName must name an object member, otherwise
     * JSONException is thrown.
     */
    public static HashMap<String, String> getStringMap (JSONObject json, String queryName) throws JSONException {
        String value = json.toString();
        JSONObject jsonObject = new JSONObject(value);
        JSONObject nestedObject = jsonObject.getJSONObject(queryName);
        HashMap<String, String> result = new HashMap<String, String>();
        Iterator<String> intIt = nestedObject.keys();
        while (intIt.hasNext()) {
            String key = intIt.next();
            String val = nestedObject.getString(key);
            result.put(key, val);
        }
        return result;
    }
    /**
     * Reads the nested object straight from jsonObject, without the text round trip that
     * getStringMap makes.
     */
    public static HashMap<String, String> getNestedStringMap(String queryName, JSONObject jsonObject) throws JSONException {
        JSONObject nested = jsonObject.getJSONObject(queryName);
        return toStringMap(nested);
    }
    /**
     * Same result shape as parseMapList, but it reads the array from an object that is already
     * parsed.
     */
    public static ArrayList<HashMap<String, String>> getMapList(String queryName, JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(queryName);
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        for(int i = 0; i<array.length(); i++) {
            JSONObject nestedObject = array.getJSONObject(i);
            HashMap<String, String> nestedResult = new HashMap<String, String>();
            Iterator<String> intIt = nestedObject.keys();
            while (intIt.hasNext()) {
                String key = intIt.next();
                String val = nestedObject.getString(key);
                nestedResult.put(key, val);
            }
            result.add(nestedResult);
        }
        return result;
    }
    /**
     * Turns ContentValues into JSON while keeping each value's type; failures show up as null
     * rather than as exceptions.
     */
    public class ContentValuesJsonWriter {
        /**
         * Returns null if the JSON library rejects any value, so one bad entry discards the whole
         * object.
         */
        public JSONObject toJsonObject(ContentValues contentValues) {
            Iterator<Map.Entry<String, Object>> valueIterator;
            JSONObject jsonObject = new JSONObject();
            Set<Map.Entry<String, Object>> set = contentValues.valueSet();
            valueIterator = set.iterator();
            try {
                while(valueIterator.hasNext()) {
                    Map.Entry<String, Object> nextItem = valueIterator.next();
                    jsonObject.put(nextItem.getKey(), nextItem.getValue());
                }
            } catch (JSONException je) {
                return null;
            }
            return jsonObject;
        }
        /**
         * When toJsonObject returns null for an element, that null is put into the array as is.
         */
        public String toJsonArrayString(ArrayList<ContentValues> list) {
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < list.size(); i++) {
                jsonArray.put(toJsonObject(list.get(i)));
            }
            return jsonArray.toString();
        }
        /**
         * An empty string starts a new array, and text that isn't a JSON array yields null. For
         * [{"a":"1"}] and values b=2, the result is a two-element array ending with {"b":2}.
         */
        public String appendValues(String jsonArrayString, ContentValues values) {
            JSONArray jArray;
            try {
                if (StringChecks.isNotEmpty(jsonArrayString))
                    jArray = new JSONArray(jsonArrayString);
                else
                    jArray = new JSONArray();
            } catch (JSONException e) {
                return null;
            }
            jArray.put(toJsonObject(values));
            return jArray.toString();
        }
    }
    private ContentValuesJsonWriter newWriter() {
        return new ContentValuesJsonWriter();
    }
    /**
     * Unlike the writer's toJsonObject, this throws JSONException to the caller, which lets
     * toJsonArray abort the whole list.
     */
    private JSONObject toJson(ContentValues contentValues) throws JSONException {
        Iterator<Map.Entry<String, Object>> valueIterator;
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String, Object>> set = contentValues.valueSet();
        valueIterator = set.iterator();
        while(valueIterator.hasNext()) {
            Map.Entry<String, Object> nextItem = valueIterator.next();
            jsonObject.put(nextItem.getKey(), nextItem.getValue());
        }
        return jsonObject;
    }
    /**
     * Places element i at index i, so the array order matches the list order.
     */
    private JSONArray toJsonArray(ArrayList<ContentValues> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            jsonArray.put(i, toJson(list.get(i)));
        }
        return jsonArray;
    }
    /**
     * Builds {wrappingName:[...]} with one object per map, in list order.
     */
    public static JSONObject wrapMapList (String wrappingName, ArrayList<HashMap<String, String>> mapList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mapList.size(); i++) {
            JSONObject temp = new JSONObject();
            Iterator<Map.Entry<String, String>> entryIt = mapList.get(i).entrySet().iterator();
            while (entryIt.hasNext()) {
                Map.Entry<String, String> nextEntry = entryIt.next();
                temp.put(nextEntry.getKey(), nextEntry.getValue());
            }
            jsonArray.put(i, temp);
        }
        JSONObject result = new JSONObject();
        result.put(wrappingName, jsonArray);
        return result;
    }
    /**
     * Produces an object with m1 under n1, m2 under n2 and the map list as an array under
     * listName. If names are equal, a later put replaces the earlier entry.
     */
    public static JSONObject buildJsonObject (String n1, HashMap<String, String> m1, String n2, HashMap<String, String> m2, String listName, ArrayList<HashMap<String, String>> mapList) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(n1, toJsonObject(m1));
        result.put(n2, toJsonObject(m2));
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mapList.size(); i++) {
            JSONObject temp = new JSONObject();
            Iterator<Map.Entry<String, String>> entryIt = mapList.get(i).entrySet().iterator();
            while (entryIt.hasNext()) {
                Map.Entry<String, String> nextEntry = entryIt.next();
                temp.put(nextEntry.getKey(), nextEntry.getValue());
            }
            jsonArray.put(i, temp);
        }
        result.put(listName, jsonArray);
        return result;
    }
    /**
     * ContentValues keep their value types here, unlike in the string-only readers.
     */
    public static JSONObject wrapContentValuesList (String wrappingName, ArrayList<ContentValues> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            JSONObject temp = new JSONObject();
            Iterator<Map.Entry<String, Object>> entryIt = list.get(i).valueSet().iterator();
            while(entryIt.hasNext()) {
                Map.Entry<String, Object> nextEntry = entryIt.next();
                temp.put(nextEntry.getKey(), nextEntry.getValue());
            }
            jsonArray.put(i, temp);
        }
        JSONObject result = new JSONObject();
        result.put(wrappingName, jsonArray);
        return result;
    }
    public static String toJsonString(HashMap<String, String> values) throws JSONException {
        JSONObject json = new JSONObject();
        Iterator<Map.Entry<String, String>> valueIterator = values.entrySet().iterator();
        while (valueIterator.hasNext()) {
            Map.Entry<String, String> nextValue = valueIterator.next();
            json.put(nextValue.getKey(), nextValue.getValue());
        }
        return json.toString();
    }
    public static JSONObject toJsonObject(HashMap<String, String> values) throws JSONException {
        JSONObject json = new JSONObject();
        Iterator<Map.Entry<String, String>> valueIterator = values.entrySet().iterator();
        while (valueIterator.hasNext()) {
            Map.Entry<String, String> nextValue = valueIterator.next();
            json.put(nextValue.getKey(), nextValue.getValue());
        }
        return json;
    }
    /**
     * Instance counterpart of the static string version: it reads an already parsed object and
     * passes JSONException on to the caller.
     */
    private ContentValues toContentValues(JSONObject object) throws JSONException {
        ContentValues values = new ContentValues();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            values.put(key, object.getString(key));
        }
        return values;
    }
    /**
     * Used by JsonArrayReader; any non-object element aborts the whole conversion.
     */
    private ArrayList<ContentValues> toContentValuesList(JSONArray array) throws JSONException {
        ArrayList<ContentValues> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(toContentValues(array.getJSONObject(i)));
        }
        return result;
    }
    /**
     * Parses the string once as an object. If that fails, json stays null and every later lookup
     * returns null.
     */
    public class JsonArrayReader {
        JSONObject json;
        public JsonArrayReader(String jsonString) {
            try {
                json = new JSONObject(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Returns null, not an empty list, when the member is missing, isn't an array, holds a
         * non-object, or the string did not parse.
         */
        public ArrayList<ContentValues> getContentValuesList(String name) {
            try {
                return toContentValuesList(json.getJSONArray(name));
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
    private JsonNavigator createNavigatorFromString(String jsonString) {
        return new JsonNavigator(jsonString);
    }
    /**
     * Creates the object when json is null; otherwise it adds to and returns the same instance. An
     * existing ListName entry is replaced.
     */
    public JSONObject putContentValuesList(JSONObject json, String ListName, ArrayList<ContentValues> list) throws JSONException {
        if (json == null) {
            json = new JSONObject();
        }
        json.put(ListName, toJsonArray(list));
        return json;
    }
}
