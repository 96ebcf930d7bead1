/*
 * Reads and edits calendar events through the Android content resolver. getManager keeps one
 * shared CalendarEventHelper and, on each call, builds a new CalendarEventQuery for the given
 * Context. That constructor sets the shared state to ready; until then every clause, projection
 * and URI helper returns null. Query methods pass those clauses to the events URI and turn cursor
 * rows into CalendarEvent objects through readFirst or readAll.
 */
package com.lib.with.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;

public class CalendarEventHelper {

	/**
	 * readEvent reads these same columns back by name, so this list and that method must change
	 * together.
	 */
	@SuppressLint("InlinedApi")
	private String[] projection = new String[]{
			CalendarContract.Events._ID,
			CalendarContract.Events.TITLE,
			CalendarContract.Events.EVENT_LOCATION,
			CalendarContract.Events.ACCOUNT_NAME,
			CalendarContract.Events.ALL_DAY,
			CalendarContract.Events.DTSTART,
			CalendarContract.Events.DTEND,
	};
	@SuppressLint("NewApi")
	private Uri contentUri = CalendarContract.Events.CONTENT_URI;

	/**
	 * state starts at the int default 0 and becomes STATE_READY only through activate; each helper
	 * below checks it.
	 */
	private static int STATE_READY = 1, DEFAULT_STATE = 0;
	private int state;

	private static CalendarEventHelper instance;

	private CalendarEventHelper() {
	}

	private CalendarEventQuery createManager(Context c) {
		return new CalendarEventQuery(c);
	}

	/**
	 * Returns null for a null or empty cursor and closes any non-null cursor, so callers must not
	 * reuse it.
	 */
	private CalendarEvent readFirst(Cursor cursor) {
		CalendarEvent event = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				event = readEvent(cursor);
			}
			cursor.close();
		}
		return event;
	}

	private ArrayList<CalendarEvent> readAll(Cursor cursor) {
		ArrayList<CalendarEvent> list = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(readEvent(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * When not ready, returns an empty event with a null base URI. Fields are set in order, so an
	 * exception midway is printed and leaves the later fields unset while earlier ones keep their
	 * values.
	 */
	@SuppressLint("InlinedApi")
	private CalendarEvent readEvent(Cursor cursor) {
		CalendarEvent event = new CalendarEvent(getContentUri());
		if (state == STATE_READY) {
			try {
				event.setId(Long.parseLong(CursorUtil.getString(cursor, CalendarContract.Events._ID)));
				event.setTitle(CursorUtil.getString(cursor, CalendarContract.Events.TITLE));
				event.setEventLocation(CursorUtil.getString(cursor, CalendarContract.Events.EVENT_LOCATION));
				event.setAccountName(CursorUtil.getString(cursor, CalendarContract.Events.ACCOUNT_NAME));
				event.setAllDay(CursorUtil.getString(cursor, CalendarContract.Events.ALL_DAY));
				event.setStart(CursorUtil.getLong(cursor, CalendarContract.Events.DTSTART));
				event.setEnd(CursorUtil.getLong(cursor, CalendarContract.Events.DTEND));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return event;
	}

	/**
	 * Passed as the sort order, so the provider's ORDER BY becomes "_id LIMIT 1" for limit 1,
	 * which reads the lowest matching id.
	 */
	private String limitClause(int limit) {
		if (state == STATE_READY) {
			return CalendarContract.Events._ID + " LIMIT " + limit;
		}
		return null;
	}

	/**
	 * Descending form of the same trick: limit 5 gives "_id DESC LIMIT 5", the five highest ids.
	 */
	private String sortLimitClause(int limit) {
		if (state == STATE_READY) {
			return CalendarContract.Events._ID + " DESC LIMIT " + limit;
		}
		return null;
	}

	private String[] getProjection() {
		return (state == STATE_READY) ? projection : null;
	}

	private Uri getContentUri() {
		return (state == STATE_READY) ? contentUri : null;
	}

	private String idSelection(long id) {
		if (state == STATE_READY) {
			return CalendarContract.Events._ID + " = '" + id + "'";
		}
		return null;
	}

	/**
	 * String.valueOf turns a null path into the text "null", so a null path matches rows whose
	 * _data is that word.
	 */
	private String dataSelection(String path) {
		if (state == STATE_READY) {
			// the path is quoted and escaped so it cannot alter the selection
			return "_data" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(path));
		}
		return null;
	}

	private String dcimSelection() {
		if (state == STATE_READY) {
			return "_data" + " like '%DCIM%' ";
		}
		return null;
	}

	/**
	 * If dateStart parses to T milliseconds, the clause keeps DTSTART > T and DTSTART < the millis
	 * of T plus one day. Both bounds are strict, so an event starting exactly at T is excluded.
	 */
	private String dateRangeSelection(String dateStart) {
		if (state == STATE_READY) {
			return CalendarContract.Events.DTSTART + " > " + DateTimeFactory.ofText(dateStart).toMillis() + " and " + CalendarContract.Events.DTSTART + " < " + DateTimeFactory.ofText(DateTimeFactory.ofText(dateStart).addDays(1)).toMillis();
		}
		return null;
	}

	private void activate() {
		state = STATE_READY;
	}

	public static CalendarEventQuery getManager(Context c) {
		if (instance == null) {
			instance = new CalendarEventHelper();
		}
		return instance.createManager(c);
	}

	public class CalendarEventQuery {
		private Context context;
		private ContentResolver resolver;

		private CalendarEventQuery(Context c) {
			context = c;
			resolver = c.getContentResolver();
			// Must run before any query, since every helper the methods below use returns null
			// until state is ready.
			CalendarEventHelper.this.activate();
		}

		/**
		 * Finds the event by path, then deletes by its id; returns that id, or 0 when nothing
		 * matched.
		 */
		public long deleteByPath(String path) {
			long id = 0;
			CalendarEvent event = findByPath(path);
			if (event != null) {
				id = event.getId();
				resolver.delete(getContentUri(), idSelection(id), null);
			}
			return id;
		}

		public void logCursor(int count) {
			Cursor cursor = CursorUtil.query2(context, getContentUri(), null, null, null, null);
			CursorUtil.logFirst(cursor, count);
			cursor.close();
		}

		public CalendarEvent findById(long id) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), idSelection(id), null, null);
			return readFirst(cursor);
		}

		/**
		 * Returns -1 when the resolver gives no cursor, so a failed query differs from zero rows.
		 */
		public int countAll() {
			int count = -1;
			Cursor cursor = resolver.query(getContentUri(), getProjection(), null, null, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
			return count;
		}

		public int countInRange(String dateStart) {
			int count = -1;
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dateRangeSelection(dateStart), null, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
			return count;
		}

		public ArrayList<CalendarEvent> queryLatest(int num) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), null, null, sortLimitClause(num));
			return readAll(cursor);
		}

		public ArrayList<CalendarEvent> queryDcim(int num) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dcimSelection(), null, sortLimitClause(num));
			return readAll(cursor);
		}

		public ArrayList<CalendarEvent> queryInRange(String dateStart) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dateRangeSelection(dateStart), null, null);
			return readAll(cursor);
		}

		/**
		 * limitClause(1) caps the read at one row; null when no row has that _data value.
		 */
		public CalendarEvent findByPath(String path) {
			Cursor cursor = resolver.query(getContentUri(), getProjection(), dataSelection(path), null, limitClause(1));
			return readFirst(cursor);
		}

		public CalendarEvent findByUri(String uri) {
			Uri u = Uri.parse(uri);
			Cursor cursor = resolver.query(u, getProjection(), null, null, null);
			return readFirst(cursor);
		}

		/**
		 * Writes latitude and longitude on the given uri with no selection and returns the
		 * provider's updated-row count.
		 */
		public int updateLocation(String uri, double latitude, double longitude) {
			ContentValues cv = new ContentValues();
			cv.put("latitude", latitude);
			cv.put("longitude", longitude);

			Uri u = Uri.parse(uri);
			return resolver.update(u, cv, null, null);
		}

	}

	/**
	 * Start and end are kept as text produced by DateTimeFactory from epoch milliseconds.
	 */
	public static class CalendarEvent {

		private String allDay;
		private String eventLocation;
		private String title;
		private String account;
		private long id;
		private String start;
		private String end;
		private int duration;

		private Uri eventUri;

		public CalendarEvent(Uri eventUri) {
			this.eventUri = eventUri;
		}

		public String getAccountName() {
			return account;
		}

		public String getAllDay() {
			return allDay;
		}

		public String getEnd() {
			return end;
		}

		public long getId() {
			return id;
		}

		public String getEventLocation() {
			return eventLocation;
		}

		/**
		 * Recomputes from the start and end texts on every call and stores the result, replacing
		 * any setDuration value. Spans over 525600 minutes, one 365-day year, become -1.
		 */
		public int getDuration() {
			int min = DateDiff.between(start, end).minutes();
			if (min > 60 * 24 * 365) {
				min = -1;
			}
			duration = min;
			return duration;
		}

		public String getStart() {
			return start;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Appends id to the base URI; null when the event was built before activation.
		 */
		public Uri getUri() {
			Uri uri = null;
			if (eventUri != null) {
				uri = ContentUris.withAppendedId(eventUri, id);
			}
			return uri;
		}

		public void setAccountName(String account) {
			this.account = account;
		}

		public void setAllDay(String allDay) {
			this.allDay = allDay;
		}

		public void setEnd(long end) {
			this.end = DateTimeFactory.ofMillis(end).toText();
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setEventLocation(String eventLocation) {
			this.eventLocation = eventLocation;
		}

		public void setDuration(int d) {
			duration = d;
		}

		public void setStart(long start) {
			this.start = DateTimeFactory.ofMillis(start).toText();
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
