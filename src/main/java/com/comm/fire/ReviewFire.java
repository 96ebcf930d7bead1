/*
 * Sends and fetches user reviews through ReviewLoader, a FireHandler whose responses the review
 * table of DatabaseManager turns into ReviewEntity records. ReviewStore offers three requests:
 * refresh; syncAll, which loads every review and logs each one; and submit, which stamps a new
 * review with user id, player name, app version and current time before writing it under its key.
 * Each request creates its own loader, and all of them report through one listener field that the
 * latest call overwrites.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.ReviewTable.ReviewEntity;
import com.comm.init.UserProfile;
import com.solvetro.score.GooglePlayGames;
import com.lib.base.cont.BasePreference;
import com.lib.fram.database.BaseRecord;
import com.lib.google.fire.FireHandler;
import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.Logger;

import java.util.ArrayList;

public class ReviewFire {

	private ReviewFire() {
	}

	public static ReviewStore createStore(Context con) {
		return new ReviewStore(con);
	}

	public static ReviewLoader createLoader(Context con, ReviewLoader.ReviewCallback callback) {
		return new ReviewLoader(con, callback);
	}

	public static class ReviewStore extends BasePreference {

		/**
		 * Shared by refresh, syncAll and submit; a response reports to whichever listener was set
		 * last.
		 */
		private ReviewListener listener;

		private ReviewStore(Context con) {
			super(con);
		}

		/**
		 * The listener hears the response result, with code 1 and no list.
		 */
		public void refresh(ReviewListener listener) {
			this.listener = listener;
			createLoader(context, new ReviewLoader.ReviewCallback() {

				@Override
				public boolean onResult(final boolean result, ReviewEntity unitData,
						ArrayList<ReviewEntity> unitList,
						final ArrayList<ContentValues> valueList) {
					notifyListener(result, 1, null);
					return false;
				}
			}).refresh();
		}

		/**
		 * Passes the converted list to the listener with code 1, on failure as well as on success.
		 */
		public void syncAll(ReviewListener listener) {
			this.listener = listener;
			createLoader(context, new ReviewLoader.ReviewCallback() {

				@Override
				public boolean onResult(final boolean result, ReviewEntity unitData,
						ArrayList<ReviewEntity> unitList,
						final ArrayList<ContentValues> valueList) {
					if (result && unitList != null) {
						// Logs the key, user id, name, trophy, version and message of each review
						// at warn level; nothing is logged when the load fails.
						for (int ix = 0; ix < unitList.size(); ix++) {
							Logger.warn(
									unitList.get(ix).getKey(),
									unitList.get(ix).getUserId(),
									unitList.get(ix).getName(),
									unitList.get(ix).getTrophy(),
									unitList.get(ix).getVersion(),
									unitList.get(ix).getMsg()
									);
						}
					}
					// Runs whether or not the load succeeded, and reports the load result with code 1.
					// The list may be empty when the response carried none.
					notifyListener(result, 1, unitList);
					return false;
				}
			}).loadAll();
		}

		public void submit(String msg, String imgUrl, ReviewListener listener) {
			this.listener = listener;
			ReviewEntity item = new ReviewEntity(true);

			item.setUserId(UserProfile.create(context).getUserId());
			// The fixed string is passed to getStatusOrName as the fallback name.
			item.setName(GooglePlayGames.getGooglePlayGames(context).getStatusOrName("없음"));
			item.setVersion(UserProfile.create(context).getAppVersion());
			item.setMsg(msg);
			// The image URL is stored in the intent field of the record.
			item.setIntent(imgUrl);
			// New reviews start with the open/close flag at 0.
			item.setOpen0Close1(0);
			item.setTimestamp(DateTimeFactory.now().getTimestamp());

			createLoader(context, new ReviewLoader.ReviewCallback() {

				@Override
				public boolean onResult(final boolean result, ReviewEntity reviewData,
						ArrayList<ReviewEntity> reviewList,
						final ArrayList<ContentValues> valueList) {
					// The response result is reported to the listener.
					notifyListener(result, 1, null);
					return false;
				}
			}).put(item, item.getKey());
		}

		private void notifyListener(boolean result, int errorCode, ArrayList<ReviewEntity> reviewList) {
			if (listener != null) {
				listener.onResult(result, errorCode, reviewList);
			}
		}

		/**
		 * This store always passes code 1; only syncAll passes a list, and the other calls pass
		 * null.
		 */
		public interface ReviewListener {
			void onResult(boolean result, int errorCode, ArrayList<ReviewEntity> reviewList);
		}
	}

	/**
	 * createRecord tells the base handler which record type to build for review responses.
	 */
	public static class ReviewLoader extends FireHandler {

		private ReviewCallback callback;

		private ReviewLoader(Context con, ReviewCallback callback) {
			super(con);
			this.callback = callback;
		}

		@Override
		public BaseRecord createRecord() {
			return new ReviewEntity();
		}

		public interface ReviewCallback {
			boolean onResult(boolean result, ReviewEntity unitData, ArrayList<ReviewEntity> reviewList,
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
				// Without a callback the handler reports true.
				result = true;
			}
			return result;
		}

		/**
		 * Returns null for a null input.
		 */
		private ReviewEntity convertValues(ContentValues contentValues) {
			ReviewEntity ret = null;
			if (contentValues != null) {
				ret = DatabaseManager.getInstance(context).getReviewTable().toRecord(contentValues);
			}
			return ret;
		}

		/**
		 * A null input gives an empty list, which is why the list syncAll receives is never null.
		 */
		private ArrayList<ReviewEntity> convertList(ArrayList<ContentValues> contentValuesList) {
			ArrayList<ReviewEntity> retList = null;
			if (contentValuesList != null) {
				retList = DatabaseManager.getInstance(context).getReviewTable().toRecordList(contentValuesList);
			} else {
				retList = new ArrayList<ReviewEntity>();
			}
			return retList;
		}
	}
}
