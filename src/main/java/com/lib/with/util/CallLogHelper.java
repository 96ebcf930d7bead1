/*
 * Reads the device call log through the content resolver. getManager shares one CallLogHelper and
 * returns a new CallLogQuery per call, and that query's constructor sets state to ready. Query
 * methods build clauses through state-gated helpers and turn each row into a CallLogEntry via
 * readFirst or readAll, which close the cursor. mapCallType translates raw TYPE values into
 * CallLogEntry's own constants.
 */
package com.lib.with.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import java.util.ArrayList;

public class CallLogHelper {

	private String[] projection = new String[]{
			CallLog.Calls._ID,
			CallLog.Calls.CACHED_NAME,
			CallLog.Calls.DATE,
			CallLog.Calls.DURATION,
			CallLog.Calls.NUMBER,
			CallLog.Calls.TYPE,
	};
	private Uri contentUri = CallLog.Calls.CONTENT_URI;

	private static int STATE_READY = 1, DEFAULT_STATE = 0;
	private int state;

	private static CallLogHelper instance;

	private CallLogHelper() {
	}

	private CallLogQuery createManager(Context c) {
		return new CallLogQuery(c);
	}

	private CallLogEntry readFirst(Cursor cursor) {
		CallLogEntry entry = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				entry = readCall(cursor);
			}
			cursor.close();
		}
		return entry;
	}

	private ArrayList<CallLogEntry> readAll(Cursor cursor) {
		ArrayList<CallLogEntry> list = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(readCall(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * _ID, DURATION and TYPE are parsed from text, so a missing or non-numeric value throws. The
	 * exception is printed and the later fields keep their defaults; a bad DURATION, for example,
	 * leaves number unset and type at 0, which equals TYPE_INCOMING.
	 */
	private CallLogEntry readCall(Cursor cursor) {
		CallLogEntry call = new CallLogEntry();
		if (state == STATE_READY) {
			try {
				call.setId(Long.parseLong(CursorUtil.getString(cursor, CallLog.Calls._ID)));
				call.setName(CursorUtil.getString(cursor, CallLog.Calls.CACHED_NAME));
				call.setDate(CursorUtil.getString(cursor, CallLog.Calls.DATE));
				call.setDuration(Integer.parseInt(CursorUtil.getString(cursor, CallLog.Calls.DURATION)));
				call.setNumber(CursorUtil.getString(cursor, CallLog.Calls.NUMBER));
				call.setType(mapCallType(Integer.parseInt(CursorUtil.getString(cursor, CallLog.Calls.TYPE))));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return call;
	}

	/**
	 * This getter, orderByDate, typeSelection and numberColumn are public but still return null
	 * until a CallLogQuery has been created.
	 */
	public String idColumn() {
		return (state == STATE_READY) ? CallLog.Calls._ID : null;
	}

	/**
	 * Only findById calls this, with limit 1, giving "_id DESC LIMIT 1" as the sort order.
	 */
	private String sortLimitClause(int limit) {
		if (state == STATE_READY) {
			return CallLog.Calls._ID + " DESC LIMIT " + limit;
		}
		return null;
	}

	/**
	 * asc true gives "date ASC", false gives "date DESC".
	 */
	public String orderByDate(boolean asc) {
		if (state == STATE_READY) {
			return (asc) ? CallLog.Calls.DATE + " ASC" : CallLog.Calls.DATE + " DESC";
		}
		return null;
	}

	private String[] getProjection() {
		return (state == STATE_READY) ? projection : null;
	}

	/**
	 * Incoming, outgoing and missed map one to one, and voicemail and rejected both become
	 * TYPE_VOICEMAIL. Raw 13 to 16 each map to their own constant. Any other code is logged and,
	 * like every call made before activation, yields -1.
	 */
	public int mapCallType(int inputType) {
		if (state == STATE_READY) {
			if (inputType == CallLog.Calls.INCOMING_TYPE) {
				return CallLogEntry.TYPE_INCOMING;
			} else if (inputType == CallLog.Calls.OUTGOING_TYPE) {
				return CallLogEntry.TYPE_OUTGOING;
			} else if (inputType == CallLog.Calls.MISSED_TYPE) {
				return CallLogEntry.TYPE_MISSED;
			} else if (inputType == CallLog.Calls.VOICEMAIL_TYPE ||
			inputType == CallLog.Calls.REJECTED_TYPE) {
				return CallLogEntry.TYPE_VOICEMAIL;
			} else if (inputType == 14) {
				return CallLogEntry.TYPE_EXTRA_14;
			} else if (inputType == 13) {
				return CallLogEntry.TYPE_EXTRA_13;
			} else if (inputType == 15) {
				return CallLogEntry.TYPE_EXTRA_15;
			} else if (inputType == 16) {
				return CallLogEntry.TYPE_BLOCKED;
			} else {
				Log.e("Mcu Provider", "inputType: " + inputType);
			}
		}
		return -1;
	}

	private Uri getContentUri() {
		return (state == STATE_READY) ? contentUri : null;
	}

	private String idSelection(long id) {
		if (state == STATE_READY) {
			return CallLog.Calls._ID + " = '" + id + "'";
		}
		return null;
	}

	/**
	 * Keeps only rows whose TYPE value is below 6.
	 */
	public String typeSelection() {
		if (state == STATE_READY) {
			return CallLog.Calls.TYPE + " < 6 ";
		}
		return null;
	}

	public String numberColumn() {
		if (state == STATE_READY) {
			return CallLog.Calls.NUMBER;
		}
		return null;
	}

	/**
	 * The bound is strict: DATE must be greater than the millis that dateStart parses to, with no
	 * upper bound.
	 */
	private String dateSelection(String dateStart) {
		if (state == STATE_READY) {
			return CallLog.Calls.DATE + " > " + DateTimeFactory.ofText(dateStart).toMillis();
		}
		return null;
	}

	private void activate() {
		state = STATE_READY;
	}

	public static CallLogQuery getManager(Context c) {
		if (instance == null) {
			instance = new CallLogHelper();
		}
		return instance.createManager(c);
	}

	public class CallLogQuery {
		private Context context;
		private ContentResolver resolver;

		private CallLogQuery(Context c) {
			context = c;
			resolver = c.getContentResolver();
			CallLogHelper.this.activate();
		}

		public void logCursor(int count) {
			Cursor cursor = CursorUtil.query2(context, getContentUri(), null, null, null, null);
			CursorUtil.logFirst(cursor, count);
			cursor.close();
		}

		/**
		 * Adds the descending limit of one on top of the id match, so at most one row is read.
		 */
		public CallLogEntry findById(long id) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), idSelection(id), null, sortLimitClause(1));
			return readFirst(cursor);
		}

		/**
		 * Returns -1 when the resolver gives no cursor, otherwise the number of rows querySince
		 * would read.
		 */
		public int countSince(String dateStart) {
			int count = -1;
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dateSelection(dateStart), null, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
			return count;
		}

		/**
		 * No sort order is passed, so rows come in the provider's default order.
		 */
		public ArrayList<CallLogEntry> queryAll() {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), null, null, null);
			return readAll(cursor);
		}

		public ArrayList<CallLogEntry> querySince(String dateStart) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dateSelection(dateStart), null, null);
			return readAll(cursor);
		}
	}

	public static class CallLogEntry {
		/**
		 * These are the codes mapCallType returns, one for each value from 0 to 7; they differ
		 * from the platform's own type codes.
		 */
		public static int TYPE_BLOCKED = 6, TYPE_INCOMING = 0, TYPE_OUTGOING = 1,
		TYPE_EXTRA_14 = 4, TYPE_EXTRA_15 = 7, TYPE_EXTRA_13 = 5,
		TYPE_MISSED = 2, TYPE_VOICEMAIL = 3;

		private String date;
		private int duration;
		private long id;
		private String name;
		private String number;
		private int type;

		public int getDuration() {
			return duration;
		}

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNumber() {
			return number;
		}

		public String getDate() {
			return date;
		}

		public int getType() {
			return type;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		/**
		 * The DATE column holds epoch milliseconds, and numeric text is reformatted through
		 * DateTimeFactory. A null date fails to parse and is stored as null.
		 */
		public void setDate(String date) {
			// non-numeric values are kept as they are
			try {
				date = DateTimeFactory.ofMillis(Long.parseLong(date)).toText();
			} catch (NumberFormatException nfe) {
			}
			this.date = date;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
