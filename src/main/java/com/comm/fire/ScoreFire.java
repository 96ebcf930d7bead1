/*
 * Writes and reads game results remotely through ScoreLoader, a FireHandler whose responses the
 * score table of DatabaseManager turns into GameResult records. ScoreStore can update or insert a
 * result keyed by the decimal text of its score, or load one by a numeric code formatted to a
 * fixed width, each through a new loader. Writes report code 0 and queries report code 1, all to a
 * single shared listener field.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.ResultData.GameResult;
import com.lib.base.cont.BasePreference;
import com.lib.fram.database.BaseRecord;
import com.lib.google.fire.FireHandler;
import com.lib.with.util.CodeFormatter;

import java.util.ArrayList;

public class ScoreFire {

	private ScoreFire() {
	}

	public static ScoreStore createStore(Context con) {
		return new ScoreStore(con);
	}

	public static ScoreLoader createLoader(Context con, ScoreLoader.ScoreCallback callback) {
		return new ScoreLoader(con, callback);
	}

	public static class ScoreStore extends BasePreference {

		private ScoreListener listener;
		/**
		 * Width handed to CodeFormatter for every query code.
		 */
		private static final int codeLength = 4;

		private ScoreStore(Context con) {
			super(con);
		}

		/**
		 * Sends the record through update under its score as text; for example, 1500 becomes
		 * "1500", so two results with equal scores share one key.
		 */
		public void updateScore(int score, int scorePress, int scoreLevel, int scoreCombo, ScoreListener listener) {
			this.listener = listener;
			GameResult item = new GameResult(true);

			item.setScore(score);
			item.setPress(scorePress);
			item.setLevel(scoreLevel);
			item.setCombo(scoreCombo);

			createLoader(context, new ScoreLoader.ScoreCallback() {

				@Override
				public boolean onResult(final boolean result, GameResult gameResult,
						ArrayList<GameResult> gameResultList,
						final ArrayList<ContentValues> valueList) {
					// Both branches report code 0; only the result flag differs.
					if (result) {
						notifyListener(true, 0, null);
					} else {
						notifyListener(false, 0, null);
					}
					return false;
				}
			}).update(item, item.getScore() + "");
		}

		/**
		 * Uses the same score-as-key rule as updateScore, and reports the response result.
		 */
		public void insertScore(int score, int scorePress, int scoreLevel, int scoreCombo, ScoreListener listener) {
			this.listener = listener;
			GameResult item = new GameResult(true);

			item.setScore(score);
			item.setPress(scorePress);
			item.setLevel(scoreLevel);
			item.setCombo(scoreCombo);

			createLoader(context, new ScoreLoader.ScoreCallback() {

				@Override
				public boolean onResult(final boolean result, GameResult gameResult,
						ArrayList<GameResult> gameResultList,
						final ArrayList<ContentValues> valueList) {
					notifyListener(result, 0, null);

					return false;
				}
			}).put(item, item.getScore() + "");

		}

		/**
		 * Loads the record stored under the formatted code and passes the listener the single
		 * value, not the list.
		 */
		public void queryByCode(int code, ScoreListener listener) {
			this.listener = listener;

			createLoader(context, new ScoreLoader.ScoreCallback() {

				@Override
				public boolean onResult(final boolean result, GameResult gameResultData,
						ArrayList<GameResult> gameResultList,
						final ArrayList<ContentValues> valueList) {
					// The listener receives the single converted record, not the list. That record
					// is null when the response carried no single value. On failure the listener
					// gets false and no record.
					if (result && gameResultList != null) {

						// convertList never returns null, so in practice the response result alone
						// selects this branch.
						notifyListener(true, 1, gameResultData);
					} else {
						notifyListener(false, 1, null);
					}
					return false;
				}
			}).load(formatCode(code));
		}

		/**
		 * With a null listener the report does nothing.
		 */
		private void notifyListener(boolean result, int errorCode, GameResult gameResult) {
			if (listener != null) {
				listener.onResult(result, errorCode, gameResult);
			}
		}

		/**
		 * Also redirects responses that are still pending, because notifyListener reads the field
		 * only when a response arrives.
		 */
		public void setListener(ScoreListener listener) {
			this.listener = listener;
		}

		private String formatCode(int code) {
			return CodeFormatter.of(codeLength, code).format();
		}

		public interface ScoreListener {
			void onResult(boolean result, int errorCode, GameResult gameResult);
		}
	}

	/**
	 * createRecord tells the base handler to build GameResult records for score responses.
	 */
	public static class ScoreLoader extends FireHandler {

		private ScoreCallback callback;

		private ScoreLoader(Context con, ScoreCallback callback) {
			super(con);
			this.callback = callback;
		}

		@Override
		public BaseRecord createRecord() {
			return new GameResult();
		}

		public interface ScoreCallback {
			boolean onResult(boolean result, GameResult gameResultData, ArrayList<GameResult> gameResultList,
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
		private GameResult convertValues(ContentValues contentValues) {
			GameResult ret = null;
			if (contentValues != null) {
				ret = DatabaseManager.getInstance(context).getScoreTable().toRecord(contentValues);
			}
			return ret;
		}

		/**
		 * A null input gives an empty list rather than null.
		 */
		private ArrayList<GameResult> convertList(ArrayList<ContentValues> contentValuesList) {
			ArrayList<GameResult> retList = null;
			if (contentValuesList != null) {
				retList = DatabaseManager.getInstance(context).getScoreTable().toRecordList(contentValuesList);
			} else {
				retList = new ArrayList<GameResult>();
			}
			return retList;
		}
	}
}
