/*
 * Checks the JSON helpers on one fixed document that holds a string, a nested object and an array
 * of two objects. JsonHelper, JsonUtils and JsonWrapperFactory read it, giving back objects and
 * array elements as ContentValues. JsonConverter writes ContentValues out, and its output is
 * parsed back with org.json.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilJsonTest {
	private static final String JSON = "{\"name\":\"cat\",\"box\":{\"size\":\"3\"},\"rows\":[{\"id\":\"1\",\"word\":\"a\"},{\"id\":\"2\",\"word\":\"b\"}]}";

	@Test
	public void readsObjectsAndArrays() {
		JsonHelper.Json json = JsonHelper.parse(JSON);
		assertEquals("cat", json.getString("name"));
		// Each element of rows becomes one ContentValues, in array order.
		ArrayList<ContentValues> rows = json.getArray("rows");
		assertEquals(2, rows.size());
		assertEquals("b", rows.get(1).getAsString("word"));
		assertEquals("3", json.child("box").getString("size"));
		assertEquals("cat", JsonUtils.createNavigator("{\"name\":\"cat\"}").toContentValues().getAsString("name"));
		ArrayList<ContentValues> wrapped = JsonWrapperFactory.fromString(JSON).extractValue("rows").toContentValues();
		assertEquals("1", wrapped.get(0).getAsString("id"));
	}

	@Test
	public void writesContentValues() throws Exception {
		ContentValues values = new ContentValues();
		values.put("id", 7);
		values.put("word", "cat");
		// Parsing the output back with JSONObject shows it is valid JSON that holds both keys.
		JSONObject written = new JSONObject(JsonConverter.valuesWriter(values).toJsonString());
		assertEquals(7, written.getInt("id"));
		assertEquals("cat", written.getString("word"));
	}
}
