/*
 * Keeps ten remote configuration parameters, five ints and five strings, mirrored in local
 * preferences. ParamStore.setDefaults pushes one ParamEntity per parameter through its own
 * ParamLoader with no callback. ParamStore.load asks a loader for every entry, copies each
 * recognised value into the preference of the same name, then notifies the stored listener.
 * ParamLoader turns each raw ContentValues response into ParamEntity records through the param
 * table of DatabaseManager and hands them to its callback. The public getters only read
 * preferences, so they return 0 or an empty string until a load has written that key.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.ParamTable.ParamEntity;
import com.lib.base.cont.BasePreference;
import com.lib.fram.database.BaseRecord;
import com.lib.google.fire.FireHandler;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class ParamFire {

	/**
	 * Private, so the class is used only through its static factories and nested types.
	 */
	private ParamFire() {
	}

	/**
	 * Returns a fresh store on every call; stores share data only through the preferences that
	 * BasePreference reads and writes.
	 */
	public static ParamStore createStore(Context con) {
		return new ParamStore(con);
	}

	/**
	 * The callback may be null, as setDefaults passes; onResponse then skips record conversion and
	 * returns true.
	 */
	public static ParamLoader createLoader(Context con, ParamLoader.ParamCallback callback) {
		return new ParamLoader(con, callback);
	}

	public static class ParamStore extends BasePreference {

		/**
		 * Receives 1 after a successful load has been copied into preferences and 0 after a failed
		 * one.
		 */
		public interface ParamListener {
			void onValue(int errorCode);
		}

		/**
		 * Each name is both the remote param name that load matches and the local preference key,
		 * so renaming one breaks the copy between them.
		 */
		private static final String PARAM_INT1 = "paramInt1";
		private static final String PARAM_INT2 = "paramInt2";
		private static final String PARAM_INT3 = "paramInt3";
		private static final String PARAM_INT4 = "paramInt4";
		private static final String PARAM_INT5 = "paramInt5";
		private static final String PARAM_STR1 = "paramStr1";
		private static final String PARAM_STR2 = "paramStr2";
		private static final String PARAM_STR3 = "paramStr3";
		private static final String PARAM_STR4 = "paramStr4";
		private static final String PARAM_STR5 = "paramStr5";

		/**
		 * One field serves all loads. A later load call replaces it, and a pending earlier
		 * response then reports to the newer listener, because notifyListener reads the field only
		 * when the response arrives.
		 */
		private ParamListener listener;

		private ParamStore(Context con) {
			super(con);
		}

		// Writes the default value of every parameter to the remote store.
		public ParamStore setDefaults() {

			// Each entry carries its value and a string ref; for example, paramInt3 goes out with
			// value 3 and ref "3". Every call builds a separate loader.
			saveIntParam(PARAM_INT1, 1, "1");
			saveIntParam(PARAM_INT2, 2, "2");
			saveIntParam(PARAM_INT3, 3, "3");
			saveIntParam(PARAM_INT4, 4, "4");
			saveIntParam(PARAM_INT5, 5, "5");

			saveStrParam(PARAM_STR1, "1", "1");
			saveStrParam(PARAM_STR2, "2", "2");
			saveStrParam(PARAM_STR3, "3", "3");
			saveStrParam(PARAM_STR4, "4", "4");
			saveStrParam(PARAM_STR5, "5", "5");

			return this;
		}

		// Loads all parameters from the remote store into the local preferences.
		public void load(ParamListener listener) {
			// Set before the request starts so the callback finds it when the response arrives.
			this.listener = listener;
			createLoader(context, new ParamLoader.ParamCallback() {

				@Override
				public boolean onResult(final boolean result, ParamEntity paramEntity,
						ArrayList<ParamEntity> paramDataList, ArrayList<ContentValues> contentValuesList) {

					// If the load fails or the list is null, nothing is written and the listener
					// is called with code 0.
					if (result && paramDataList != null) {
						// Entries whose name matches none of the ten keys are skipped. If a name
						// appears twice, the later entry wins because its write comes last. Int
						// keys take getValueInt and string keys take getValueStr.
						for (int i = 0; i < paramDataList.size(); i++) {
							if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_INT1)) {
								writeInt1(paramDataList.get(i).getValueInt());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_INT2)) {
								writeInt2(paramDataList.get(i).getValueInt());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_INT3)) {
								writeInt3(paramDataList.get(i).getValueInt());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_INT4)) {
								writeInt4(paramDataList.get(i).getValueInt());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_INT5)) {
								writeInt5(paramDataList.get(i).getValueInt());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_STR1)) {
								writeStr1(paramDataList.get(i).getValueStr());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_STR2)) {
								writeStr2(paramDataList.get(i).getValueStr());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_STR3)) {
								writeStr3(paramDataList.get(i).getValueStr());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_STR4)) {
								writeStr4(paramDataList.get(i).getValueStr());
							} else if (StringMatcher.of(paramDataList.get(i).getParam()).is(PARAM_STR5)) {
								writeStr5(paramDataList.get(i).getValueStr());
							}
						}
						// Reported even when the list is empty and nothing was written.
						notifyListener(1);
					} else {
						notifyListener(0);
					}
					// ParamLoader.onResponse passes this value back as its own result.
					return false;
				}
			}).loadAll();
		}

		/**
		 * Keys the record by its param name, so each parameter occupies one slot named after
		 * itself. The loader has no callback, so no caller learns whether the write succeeded.
		 */
		private void saveIntParam(String key, int value, String ref) {
			ParamEntity paramData = new ParamEntity(true);
			paramData.setParam(key);
			paramData.setValueInt(value);
			paramData.setValueRef(ref);
			createLoader(context, null).put(paramData, paramData.getParam());
		}

		private void saveStrParam(String key, String value, String ref) {
			ParamEntity paramData = new ParamEntity(true);
			paramData.setParam(key);
			paramData.setValueStr(value);
			paramData.setValueRef(ref);
			createLoader(context, null).put(paramData, paramData.getParam());
		}

		/**
		 * Falls back to 0 when the key has never been written locally.
		 */
		private int readInt1() {
			return getInt(PARAM_INT1, 0);
		}
		private int readInt2() {
			return getInt(PARAM_INT2, 0);
		}
		private int readInt3() {
			return getInt(PARAM_INT3, 0);
		}
		private int readInt4() {
			return getInt(PARAM_INT4, 0);
		}
		private int readInt5() {
			return getInt(PARAM_INT5, 0);
		}
		/**
		 * Falls back to an empty string when the key has never been written locally.
		 */
		private String readStr1() {
			return getString(PARAM_STR1, "");
		}
		private String readStr2() {
			return getString(PARAM_STR2, "");
		}
		private String readStr3() {
			return getString(PARAM_STR3, "");
		}
		private String readStr4() {
			return getString(PARAM_STR4, "");
		}
		private String readStr5() {
			return getString(PARAM_STR5, "");
		}
		private void writeInt1(int val) {
			putInt(PARAM_INT1, val);
		}
		private void writeInt2(int val) {
			putInt(PARAM_INT2, val);
		}
		private void writeInt3(int val) {
			putInt(PARAM_INT3, val);
		}
		private void writeInt4(int val) {
			putInt(PARAM_INT4, val);
		}
		private void writeInt5(int val) {
			putInt(PARAM_INT5, val);
		}
		private void writeStr1(String val) {
			putString(PARAM_STR1, val);
		}
		private void writeStr2(String val) {
			putString(PARAM_STR2, val);
		}
		private void writeStr3(String val) {
			putString(PARAM_STR3, val);
		}
		private void writeStr4(String val) {
			putString(PARAM_STR4, val);
		}
		private void writeStr5(String val) {
			putString(PARAM_STR5, val);
		}
		/**
		 * Public reads delegate to the private readers and never contact the remote store.
		 */
		public int getInt1() {
			return readInt1();
		}
		public String getStr1() {
			return readStr1();
		}
		public int getInt2() {
			return readInt2();
		}
		public String getStr2() {
			return readStr2();
		}
		public int getInt3() {
			return readInt3();
		}
		public String getStr3() {
			return readStr3();
		}
		public int getInt4() {
			return readInt4();
		}
		public String getStr4() {
			return readStr4();
		}
		public int getInt5() {
			return readInt5();
		}
		public String getStr5() {
			return readStr5();
		}

		/**
		 * With a null listener the report does nothing.
		 */
		private void notifyListener(int errorCode) {
			if (listener != null) {
				listener.onValue(errorCode);
			}
		}
	}

	/**
	 * Bridges FireHandler responses to a ParamCallback; createRecord tells the base handler to
	 * build ParamEntity records.
	 */
	public static class ParamLoader extends FireHandler {

		private ParamCallback callback;

		private ParamLoader(Context con, ParamCallback callback) {
			super(con);
			this.callback = callback;
		}

		@Override
		public BaseRecord createRecord() {
			return new ParamEntity();
		}

		/**
		 * Receives the response result, the single value as a record (null when absent), the list
		 * as records, and the raw ContentValues list.
		 */
		public interface ParamCallback {
			boolean onResult(boolean result, ParamEntity paramData, ArrayList<ParamEntity> paramDataList,
					ArrayList<ContentValues> contentValuesList);
		}

		// The callback is released once the final response has been delivered.
		@Override
		public boolean onResponse(boolean result, ContentValues value, ArrayList<ContentValues> contentValuesList, boolean finished) {

			if (callback != null) {
				result = callback.onResult(result, convertValues(value), convertList(contentValuesList), contentValuesList);
				if (finished) {
					callback = null;
				}
			} else {
				// With no callback left, including after the final response, the handler reports
				// true.
				result = true;
			}
			return result;
		}

		/**
		 * Returns null for a null input instead of asking the table to convert it.
		 */
		private ParamEntity convertValues(ContentValues contentValues) {
			ParamEntity ret = null;
			if (contentValues != null) {
				ret = DatabaseManager.getInstance(context).getParamTable().toRecord(contentValues);
			}
			return ret;
		}

		/**
		 * A null input yields an empty list, so callbacks never receive a null list from this
		 * path.
		 */
		private ArrayList<ParamEntity> convertList(ArrayList<ContentValues> contentValuesList) {
			ArrayList<ParamEntity> retList = null;
			if (contentValuesList != null) {
				retList = DatabaseManager.getInstance(context).getParamTable().toRecordList(contentValuesList);
			} else {
				retList = new ArrayList<ParamEntity>();
			}
			return retList;
		}
	}
}
