/*
 * Rebuilds the local review table from a JSON asset bundled with the app. getTask lazily creates
 * the single ReviewImporter, which serves only as the outer instance, and returns a new ImportTask
 * for the given context each time. ImportTask.load runs synchronously: it clears the table and its
 * buffer, parses each top-level entry of the asset into ContentValues, inserts them all, and logs
 * progress and the final count.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.lib.with.util.AssetManagerHelper;
import com.lib.with.util.JsonUtils;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ReviewImporter {

	private static ReviewImporter instance;

	private ReviewImporter() {
	}

	private ImportTask newTask(Context context) {
		return new ImportTask(context);
	}

	/**
	 * Each call returns a new task; only the outer object is reused.
	 */
	public static ImportTask getTask(Context context) {
		if (instance == null) instance = new ReviewImporter();
		return instance.newTask(context);
	}

	public class ImportTask {
		private Context context;
		/**
		 * When true, load logs every row read back from the table after the insert.
		 */
		private boolean verbose = true;
		/**
		 * Kept for the whole life of the task. load empties this list and then adds to it.
		 */
		private ArrayList<ContentValues> reviews = new ArrayList<ContentValues>();

		private ImportTask(Context context) {
			this.context = context;
		}

		// Clears the review table and refills it from the bundled JSON export.
		public ImportTask load() {
			DatabaseManager.getInstance(context).getReviewTable().clear();
			// Emptying the buffer stops a second load on the same task from inserting the earlier
			// rows again.
			reviews.clear();
			String strData = AssetManagerHelper.getInstance(context).readText("mcuword-DReviewEty-export.json");
			Logger.error("=====>", "Review Data loading..");
			try {
				JSONObject json = new JSONObject(strData);
				Iterator<String> iter = json.keys();
				int cnt = 0;
				while (iter.hasNext()) {
					cnt++;
					String key = iter.next();
					// The key itself is dropped; only the entry's JSON text becomes a row.
					String value = json.getString(key);
					ContentValues values = JsonUtils.createNavigator(value).toContentValues();
					reviews.add(values);
					// Logs progress every 100 entries, for example after entries 100 and 200.
					if ((cnt % 100) == 0) {
						Logger.error("Data load count: " + NumberFormatter.of(cnt).format());
					}
				}
				Logger.error("=====>", "Data loaded. Inserting..");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs even when parsing threw, so any entries parsed before the error are still
			// inserted.
			DatabaseManager.getInstance(context).getReviewTable().insertAll(reviews);
			Logger.error("Review Insert complete, count: ", NumberFormatter.of(DatabaseManager.getInstance(context).getReviewTable().count()).format());

			if (verbose) {
				ArrayList valuesList = DatabaseManager.getInstance(context).getReviewTable().selectAll();
				for (int ix = 0; ix < valuesList.size(); ix++) {
					Logger.error(valuesList.get(ix));
				}
			}

			return this;
		}
	}
}
