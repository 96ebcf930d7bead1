package com.lib.with.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.util.ArrayList;

/**
 * Singleton holding the query state; the URI and selection helpers below read its state and return
 * null until activate() has set it to STATE_ACTIVE.
 */
public class MediaFiles
{
	// Media types (music, ringtone, alarm, etc ...)
	public static final int TYPE_NONE = 0;
	/**
	 * Song.setType receives one of these. When several IS_* flags are 1, readSong keeps the first
	 * in this order, so a file flagged both ringtone and alarm becomes TYPE_RINGTONE.
	 */
	public static final int TYPE_RINGTONE = 1;
	public static final int TYPE_ALARM = 2;
	public static final int TYPE_NOTIFICATION = 3;
	public static final int TYPE_PODCAST = 4;

	/**
	 * Left at the default 0, so a new instance's state equals this value until activate() runs.
	 */
	private static int STATE_INACTIVE;
	private static int STATE_ACTIVE = 1;
	private int state;
	private static MediaFiles instance;


	/**
	 * Constructor
	 */
	private MediaFiles()
	{
	}


	// Fields of the media table
	private String[] PROJECTION = new String[] {
			BaseColumns._ID,						// int [Hidden]
			MediaStore.MediaColumns.DATA,			// (String) The path to the file
			MediaStore.MediaColumns.DISPLAY_NAME,	// (String) The display name of the media
			MediaStore.MediaColumns.TITLE, 			// (String) Title of the media
			MediaStore.MediaColumns.SIZE, 			// (int) The size in bytes of the file
			MediaStore.MediaColumns.DATE_ADDED, 	// (int) The time when the media file was first added, in seconds since epoch
			MediaStore.MediaColumns.MIME_TYPE,		// (String) The MIME type of the media
			MediaStore.Audio.AudioColumns.ALBUM,	// [AUDIO]
			MediaStore.Audio.AudioColumns.ARTIST,	// [AUDIO]
			MediaStore.Audio.AudioColumns.YEAR,		// [AUDIO]
			MediaStore.Audio.AudioColumns.DURATION,	// [AUDIO] (int) The length, in milliseconds, of the audio/video/midi (should be a long?)
			MediaStore.Audio.AudioColumns.IS_RINGTONE,		// [AUDIO] (boolean) Nonzero if the audio file is a ringtone
			MediaStore.Audio.AudioColumns.IS_MUSIC,			// [AUDIO] (boolean) Nonzero if the audio file is music
			MediaStore.Audio.AudioColumns.IS_ALARM,			// [AUDIO] (boolean) Nonzero if the audio file is an alarm
			MediaStore.Audio.AudioColumns.IS_NOTIFICATION,	// [AUDIO] (boolean) Nonzero if the audio file is a notification sound
			MediaStore.Audio.AudioColumns.IS_PODCAST,		// [AUDIO] (boolean) Nonzero if the audio file is a podcast sound
			MediaStore.Audio.AudioColumns.COMPOSER,			// [AUDIO] The composer of this media file
			BaseColumns._ID,
			"recently_played",
			"most_played",
	};

	// Column names
	private static final String IS_RINGTONE = MediaStore.Audio.AudioColumns.IS_RINGTONE;
	private static final String IS_ALARM = MediaStore.Audio.AudioColumns.IS_ALARM;
	private static final String IS_NOTIFICATION = MediaStore.Audio.AudioColumns.IS_NOTIFICATION;
	private static final String IS_PODCAST = MediaStore.Audio.AudioColumns.IS_PODCAST;
	private static final String DATE_ADDED = MediaStore.MediaColumns.DATE_ADDED;
	/**
	 * Optional columns. readSong reads each one in its own try, so a cursor without them leaves
	 * lastPlayed null and playCount 0.
	 */
	private static final String RECENTLY_PLAYED = "recently_played", MOST_PLAYED = "most_played";

	// The base URI
	private Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


	/**
	 * Mediafile Information
	 */
	public static class Song
	{
		private Uri uri;
		private String path;
		private long id;
		private String title;
		private String mimeType;
		private String displayName;
		private String lastPlayed;
		private String dateAdded;
		private String album;
		private String artist;
		private String composer;
		private String year;
		private int playCount;
		private int size;
		private int duration;

		private int type;
		private long albumId;



		public Song(Uri uri)
		{
			this.uri = uri;
		}


		public void setMimeType(String mimeType)
		{
			this.mimeType = mimeType;
		}

		public void setDisplayName(String displayName)
		{
			this.displayName = displayName;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setPath(String path)
		{
			this.path = path;
		}

		public void setLastPlayed(long lastPlayed)
		{
			// The value is taken as seconds and scaled to milliseconds before formatting: 1,000
			// becomes 1,000,000 ms.
			this.lastPlayed = DateTimeFactory.ofMillis(lastPlayed * DateUtils.SECOND_IN_MILLIS).toText();
		}

		public void setDateAddedSeconds(long dateAdded)
		{
			// The argument is treated as seconds, like DATE_ADDED: 1,700 becomes 1,700,000 ms
			// before formatting.
			this.dateAdded = DateTimeFactory.ofMillis(dateAdded * DateUtils.SECOND_IN_MILLIS).toText();
		}

		public void setDateAddedText(String dateAdded)
		{
			this.dateAdded = dateAdded;
		}

		public void setSize(int size)
		{
			this.size = size;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public void setYear(String year)
		{
			this.year = year;
		}

		public String getAlbum()
		{
			return album;
		}

		public long getAlbumId()
		{
			return albumId;
		}

		public String getArtist()
		{
			return artist;
		}

		public Uri getUri()
		{
			return uri;
		}

		public String getComposer()
		{
			return composer;
		}

		public int getPlayCount()
		{
			return playCount;
		}

		public int getDuration()
		{
			return duration;
		}

		public long getId()
		{
			return id;
		}

		public String getMimeType()
		{
			return mimeType;
		}

		public String getDisplayName()
		{
			return displayName;
		}

		public String getTitle()
		{
			return title;
		}

		public String getPath()
		{
			return path;
		}

		public String getLastPlayed()
		{
			return lastPlayed;
		}

		public String getDateAdded()
		{
			return dateAdded;
		}

		public int getSize()
		{
			return size;
		}

		public int getType()
		{
			return type;
		}

		public Uri getContentUri()
		{
			// Appends id as the last path segment, e.g. id 42 gives .../42. Without a uri this
			// returns null instead of throwing.
			if (uri != null)
				return ContentUris.withAppendedId(uri, id);
			else
				return null;

		}

		public String getYear()
		{
			return year;
		}


		public void setAlbum(String album)
		{
			this.album = album;
		}

		public void setAlbumId(long albumId)
		{
			this.albumId = albumId;
		}

		public void setArtist(String artist)
		{
			this.artist = artist;
		}

		public void setUri(Uri uri)
		{
			this.uri = uri;
		}

		public void setComposer(String composer)
		{
			this.composer = composer;
		}

		public void setPlayCount(int playCount)
		{
			this.playCount = playCount;
		}

		public void setDuration(int duration)
		{
			this.duration = duration;
		}

		public void setId(long id)
		{
			this.id = id;
		}

	}

	/**
	 * Query methods
	 *
	 */
	public class AudioQuery
	{
		private Context context;
		private ContentResolver resolver;


		/**
		 * Constructor
		 * @param context
		 */
		private AudioQuery(Context context)
		{
			this.context = context;
			this.resolver = context.getContentResolver();

			// AudioQuery is an inner class, so this switches the shared MediaFiles instance to
			// STATE_ACTIVE. Without it the URI and selection helpers return null.
			activate();
		}


		/**
		 * Deletes a Mediafile by path
		 * @param path
		 * @return Mediafile id
		 */
		public long deleteByPath(String path)
		{
			// The id is looked up first because the delete is by id. Returns 0 when no row has
			// this path, otherwise the id, even if the delete removed nothing.
			Song song = getByPath(path);

			if (song != null) {
				resolver.delete(baseUri(), idSelection(song.getId()), null);
				return song.getId();
			}

			return 0;
		}

		public void logCursor(int count)
		{
			// Queries every row and column and hands the cursor to CursorUtil.logFirst with count.
			// The cursor is closed afterwards.
			Cursor cursor = CursorUtil.query2(context, baseUri(), null, null, null, null);

			CursorUtil.logFirst(cursor, count);
			cursor.close();
		}

		/**
		 * Gets an Mediafile by ID
		 * @param Id
		 * @return Mediafile object or null
		 */
		public Song getById(long Id)
		{
			// Null when no row has this id. The id is compared as a quoted literal, see
			// idSelection.
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), idSelection(Id), null, null);
			return readFirst(cursor);
		}

		public String getAlbumArt(long albumId)
		{
			ContentResolver contentResolver = resolver;
			Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
			String projection[] = {"_id", "album_art"};
			String selection = "_id=?";
			String[] selectionArgs = new String[]{
					String.valueOf(albumId)
			};

			Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs,
					null);

			// Null when the album has no row. The album_art value itself may also be null.
			String path = null;
			if (cursor != null) {
				if (cursor.moveToFirst())
					path = cursor.getString(cursor.getColumnIndex("album_art"));
				cursor.close();
			}

			return path;
		}

		public int count()
		{
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), null, null, null);

			// -1 signals that the resolver returned no cursor, as distinct from an empty table
			// (0).
			if (cursor != null) {
				int count = cursor.getCount();
				cursor.close();
				return count;

			}
			else
				return -1;
		}

		public int countAddedSince(String date)
		{
			// date is parsed by DateTimeFactory.ofText. A missing cursor yields 0, the same as no
			// matches.
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), addedAfterSelection(date), null, null);
            int count = cursor != null ? cursor.getCount() : 0;
            if (cursor != null)
                cursor.close();
            return count;

        }

		public ArrayList<Song> getAll()
		{
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), null, null, null);
			return readAll(cursor);
		}

		public ArrayList<Song> getRecent(int count)
		{
			// Sorted by _id descending, so the highest ids come first, at most count rows.
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), null, null, descLimitSortOrder(count));
			return readAll(cursor);
		}

		public ArrayList<Song> getMp3s()
		{
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), mp3Selection(), null, null);
			return readAll(cursor);
		}

		/**
		 * Gets a single Mediafile by path
		 * @param path
		 * @return
		 */
		public Song getByPath(String path)
		{
			// With LIMIT 1 in the sort order, only the lowest-_id match is read when several rows
			// share the path.
			Cursor cursor = resolver.query(baseUri(), defaultProjection(), dataSelection(path), null, limitSortOrder(1));
			
			return readFirst(cursor);
		}
		
		
		/**
		 * Gets a Mediafile by its URI
		 * @param uriText
		 * @return
		 */
		public Song getByUri(String uriText)
		{
			// The query runs on the given URI, but the returned Song still carries baseUri() as
			// its uri.
			Uri uri = Uri.parse(uriText);
			Cursor cursor = resolver.query(uri, defaultProjection(), null, null, null);

			return readFirst(cursor);
		}



		/**
		 * Sets Mediafile artist
		 * @param uri
		 * @param id
		 * @param artist
		 * @return
		 */
		public int setArtist(Uri uri, String artist, long id)
		{
			// Updates rows of the given uri whose _id equals id and returns the number changed.
			// setComposer and setTitle follow the same pattern.
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);

			return resolver.update(uri, values, idSelection(id), null);
		}
		
		/**
		 * Sets Mediafile composer
		 * @param uri
		 * @param id
		 * @param composer
		 * @return
		 */
		public int setComposer(Uri uri, String composer, long id)
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.AudioColumns.COMPOSER, composer);

			return resolver.update(uri, values, idSelection(id), null);
		}
		
		/**
		 * Sets Mediafile title
		 * @param uri
		 * @param id
		 * @param title
		 * @return
		 */
		public int setTitle(Uri uri, String title, long id)
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.AudioColumns.TITLE, title);

			return resolver.update(uri, values, idSelection(id), null);
		}

		

	}
	


	/**
	 * Queries and creators
	 * 
	 * @param context
	 */
	private AudioQuery createQuery(Context context)
	{
		// Each call gives a new AudioQuery bound to the given context; the enclosing MediaFiles
		// instance is shared.
		return new AudioQuery(context);
	}
	


	// Reads a single record
	private Song readFirst(Cursor cursor)
	{
		// Null for a null or empty cursor. A non-null cursor is always closed.
		Song media = null;

		if (cursor != null) {
			if (cursor.moveToNext()) {
				media = readSong(cursor);
			}
			cursor.close();
		}

		return media;
	}

	// Reads all records
	private ArrayList<Song> readAll(Cursor cursor)
	{
		// Empty list, never null, when the cursor is null or has no rows. The cursor is closed
		// after reading.
		ArrayList<Song> medias = new ArrayList<Song>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				medias.add(readSong(cursor));
			}
			cursor.close();
		}
		return medias;
	}
	
	
	// Reads the Mediafile object
	private Song readSong(Cursor cursor)
	{
		// Before activate() the Song keeps a null uri and all fields at their defaults.
		Song media = new Song(baseUri());

		if (state == STATE_ACTIVE){
			try {
				media.setId(Long.parseLong(CursorUtil.getString(cursor, BaseColumns._ID)));
				media.setPath(CursorUtil.getString(cursor, MediaStore.MediaColumns.DATA));
				media.setDisplayName(CursorUtil.getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME));
				media.setTitle(CursorUtil.getString(cursor, MediaStore.MediaColumns.TITLE));
				media.setSize(CursorUtil.getInt(cursor, MediaStore.MediaColumns.SIZE));
				media.setDateAddedSeconds(CursorUtil.getInt(cursor, DATE_ADDED));
				media.setMimeType(CursorUtil.getString(cursor, MediaStore.MediaColumns.MIME_TYPE));
				media.setAlbum(CursorUtil.getString(cursor, MediaStore.Audio.AudioColumns.ALBUM));
				media.setArtist(CursorUtil.getString(cursor, MediaStore.Audio.AudioColumns.ARTIST));
				media.setComposer(CursorUtil.getString(cursor, MediaStore.Audio.AudioColumns.COMPOSER));
				media.setYear(CursorUtil.getString(cursor, MediaStore.Audio.AudioColumns.YEAR));
				media.setDuration(CursorUtil.getInt(cursor, MediaStore.Audio.AudioColumns.DURATION));

				int type = TYPE_NONE;
				if (CursorUtil.getInt(cursor, IS_RINGTONE) == 1) type = TYPE_RINGTONE;
				else if (CursorUtil.getInt(cursor, IS_ALARM) == 1) type = TYPE_ALARM;
				else if (CursorUtil.getInt(cursor, IS_NOTIFICATION) == 1) type = TYPE_NOTIFICATION;
				else if (CursorUtil.getInt(cursor, IS_PODCAST) == 1) type = TYPE_PODCAST;

				media.setType(type);

			}
			catch (Exception e) {
				// A failure in any required column returns the Song as filled so far and skips the
				// optional columns below.
				e.printStackTrace();
				return media;
			}

			// Each optional column has its own try, so one missing column does not stop the
			// others. Failures are silent.
			try { media.setLastPlayed(CursorUtil.getInt(cursor, RECENTLY_PLAYED)); } catch (Exception e) {}
			try { media.setPlayCount(CursorUtil.getInt(cursor, MOST_PLAYED)); } catch (Exception e) {}
			try { media.setAlbumId(Long.parseLong(CursorUtil.getString(cursor, "album_id"))); } catch (Exception e) {}

		}
		
		return media;
	}
	
	// Limit records
	private String limitSortOrder(int limit)
	{
		// The limit rides on the sort order string, e.g. limit 1 gives "_id LIMIT 1", ascending by
		// _id.
		if (state == STATE_ACTIVE)
			 return BaseColumns._ID + " LIMIT " + limit;
		else
			return null;
	}

	// Limit logs with descending Order
	private String descLimitSortOrder(int limit)
	{
		if (state == STATE_ACTIVE)
			return BaseColumns._ID + " DESC LIMIT " + limit;
		else
			return null;
	}


	// Default list of columns (null selects all columns)
	private String[] defaultProjection ()
	{
		// Null makes the resolver return all columns; readSong relies on this for the optional
		// columns.
		return null;
	}

	// Table base URI
	private Uri baseUri()
	{
		if (state == STATE_ACTIVE)
			return contentUri;
		else
			return null;
	}

	// Query by id
	private String idSelection(long id)
	{
		// The id is quoted, e.g. 42 gives _id = '42'.
		if (state == STATE_ACTIVE)
			return BaseColumns._ID + " = '" + id + "'";
		else
			return null;
	}

	// Query by data; single quotes in the path are escaped for SQL
	private String dataSelection(String path)
	{
		// Single quotes are doubled, so it's.mp3 becomes 'it''s.mp3'. A null path becomes the text
		// "null" through String.valueOf.
		if (state == STATE_ACTIVE)
			return MediaStore.MediaColumns.DATA + " = '" + String.valueOf(path).replace("'", "''") + "'";
		else
			return null;
	}

	// Gets only Mediafiles with MP3 mimetype
	private String mp3Selection()
	{
			// Unlike the other selections this is not gated by state, and it matches only the
			// exact MIME type audio/mpeg.
			return MediaStore.MediaColumns.MIME_TYPE + " = 'audio/mpeg'";
	}

	// Query by date added
	private String addedAfterSelection(String date)
	{
		if (state == STATE_ACTIVE) {
			// Milliseconds are turned into whole seconds to match DATE_ADDED, truncating:
			// 1,700,000,500 ms gives 1700000. The comparison is strict.
			double millis = DateTimeFactory.ofText(date).toMillis();
			return DATE_ADDED + " > " + (long) (millis / 1000.0);
		}
		else
			return null;
	}
	

	
	
	private void activate()
	{
		this.state = STATE_ACTIVE;
	}
	
	
	/**
	 * Gets Mediafiles queries
	 * @param context
	 * @return
	 */
	public static AudioQuery getQuery(Context context)
	{
		// Created once. Later calls reuse it and only build a new AudioQuery.
		if (instance == null)
			instance = new MediaFiles();
		
		return instance.createQuery(context);
	}

}
