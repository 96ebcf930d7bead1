/*
 * Queries, updates and deletes rows of the external image MediaStore table and maps each row to an
 * ImageEntry. getInstance keeps one shared ImageStore and returns a new ImageQuery bound to the
 * given Context. The ImageQuery constructor calls enable(), which sets the shared state to
 * activeState. Every selection, sort, projection and URI helper returns null unless state equals
 * activeState, and readEntry leaves fields unset in that case; since queries exist only on an
 * ImageQuery, the helpers are active by the time they run. Query methods hand the cursor to
 * readOne or readAll, which read rows and close it.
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
import android.provider.MediaStore;

import java.util.ArrayList;

public class ImageStore {
	/**
	 * Value that state is compared with; state starts at 0 and only enable() sets it to this
	 * value.
	 */
	private static int activeState = 1;
	private static ImageStore instance;
	/**
	 * Belongs to the shared ImageStore, so once any ImageQuery has been built it stays active for
	 * every later query.
	 */
	private int state;
	private static int resetCount;
	
	@SuppressLint("InlinedApi")
	private String[] projection = new String[] {
		    MediaStore.Images.ImageColumns._ID,
		    MediaStore.Images.ImageColumns.DATA,
		    MediaStore.Images.ImageColumns.LATITUDE,
		    MediaStore.Images.ImageColumns.LONGITUDE,
		    MediaStore.Images.ImageColumns.DATE_ADDED,
		    MediaStore.Images.ImageColumns.ORIENTATION,	
		    MediaStore.Images.ImageColumns.SIZE,
		    MediaStore.Images.ImageColumns.DISPLAY_NAME,
		    MediaStore.Images.ImageColumns.MIME_TYPE,
		    MediaStore.Images.ImageColumns.WIDTH,
		    MediaStore.Images.ImageColumns.HEIGHT
		    };	
	/**
	 * Keeps rows whose latitude differs from 0.
	 */
	private String latitudeFilter() {if (state == activeState) return MediaStore.Images.ImageColumns.LATITUDE + " <> " +  0 + " "; else return null;}	
	/**
	 * DATE_ADDED holds seconds while DateTimeFactory gives milliseconds, so the value is divided
	 * by 1000 and truncated, e.g. 5500 ms becomes 5.
	 */
	private String dateAddedFilter(String time) {if (state == activeState) return MediaStore.Images.ImageColumns.DATE_ADDED + " > " +  (long) (DateTimeFactory.ofText(time).toMillis() / 1000D); else return null;}
	private void enable() {state = activeState;}
	private Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	
    private ImageStore() {/*prevents direct external instantiation*/}
    public class ImageQuery {
		private Context context;
		private ContentResolver resolver;
		
        private ImageQuery(Context context) {
        	this.context = context;
        	resolver = context.getContentResolver();
        	enable();
        }    
        
		/**
		 * Returns null when no row has this id or the resolver returns no cursor.
		 */
		public ImageEntry findById(long id) {
			Cursor c = resolver.query(getContentUri(), getProjection(), idFilter(id), null, null);
            return readOne(c);}	
        
        /**
         * Returns -1 when the resolver returns no cursor, while countSince returns 0 in that case.
         */
        public int count() {Cursor c = resolver.query(getContentUri(), getProjection(), null, null, null); if (c != null) {int n = c.getCount(); c.close(); return n;} else return -1;}	
        
        public int countSince(String timeText) {
        	String filter = dateAddedFilter(timeText);
        	Cursor c = resolver.query(getContentUri(), getProjection(), filter, null, null);
        	if (c != null) {int n = c.getCount(); c.close(); return n;}
        	else return 0;}	

        public ArrayList<ImageEntry> listNewest(int limit) {
        	// The limit travels inside the sort argument, e.g. limit 20 sends "_id DESC LIMIT 20"
        	// and yields the 20 highest ids.
        	Cursor c = resolver.query(getContentUri(), getProjection(), null, null, idDescLimit(limit));
            return readAll(c);}
        
        public ArrayList<ImageEntry> listDcim(int limit) {
			// Only rows whose DATA path contains DCIM, highest ids first.
			Cursor c = resolver.query(getContentUri(), getProjection(), dcimFilter(), null, idDescLimit(limit));
            return readAll(c);}
        
        public ArrayList<ImageEntry> listByDate(boolean noLatitude, long fromTime) {
        	// fromTime arrives in milliseconds and is turned into seconds to compare with
        	// DATE_ADDED.
        	String where = buildSelection(noLatitude, (long) (fromTime / 1000D));
        	Cursor c = resolver.query(getContentUri(), getProjection(), where, null, null);
            return readAll(c);}
        
        public ArrayList<ImageEntry> listWithLatitude(int limit) {
			Cursor c = resolver.query(getContentUri(), getProjection(), latitudeFilter(), null, idDescLimit(limit));
            return readAll(c);}	      
        
        public ImageEntry findByPath(String path) {
        	// Ascending id with limit 1 means that, of several rows sharing a path, the one with
        	// the lowest id is returned.
        	Cursor c = resolver.query(getContentUri(), getProjection(), dataFilter(path), null, idAscLimit(1));
            return readOne(c);}
        public ImageEntry entryOf(String path) { return findByPath(path); }
        
        public ImageEntry findByUri(String uriText) {
        	Uri uri = Uri.parse(uriText);
        	// Queries the given URI directly rather than the table URI, so a URI naming one image
        	// yields that row.
        	Cursor c = resolver.query(uri, getProjection(), null, null, null);
            return readOne(c);}
        
        public int updateLocation(String uriText, double latitude, double longitude) {
        	ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.LATITUDE, latitude);
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, longitude);
        	// Returns the number of rows the resolver reports as updated.
        	return resolver.update(Uri.parse(uriText), values, null, null);}                        
        
        public void logCursor(int count) {
			// A null projection sends every column of the first count rows to the log.
			Cursor cr = CursorUtil.query2(context, getContentUri(), null, null, null, null);
            CursorUtil.logFirst(cr, count);
            cr.close();}
        
        /**
         * Resolves the path to an id, then deletes by that id. Returns the id, or 0 when no row
         * matches, without checking how many rows the delete removed.
         */
        public long deleteByPath(String filePath) {
        	long delId = 0;
        	ImageEntry entry = findByPath(filePath);
        	if (entry != null) {
        		resolver.delete(getContentUri(), idFilter(entry.getId()), null);
        		delId = entry.getId();
        		}
        	return delId;}
    }	
    
    public static ImageQuery getInstance(Context context) {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance.createQuery(context);
    }	    
    
    private ImageQuery createQuery(Context context) {
    	return new ImageQuery(context);
    }

	private ImageEntry readOne(Cursor cr) {
		ImageEntry entry = null;
        if (cr != null) {
            // Only the first row is read; any further rows are ignored, and the cursor is closed
            // either way.
            if (cr.moveToNext()) {
            	entry = readEntry(cr);
            }
            cr.close();
        }
        return entry;
	}	    

	private ArrayList<ImageEntry> readAll(Cursor cr) {
		// A null cursor gives an empty list, never null.
		ArrayList<ImageEntry> entryList = new ArrayList<ImageEntry>();
        if (cr != null) {
            while (cr.moveToNext()) {
                entryList.add(readEntry(cr));
            }
            cr.close();}
        return entryList;
	}

    @SuppressLint("InlinedApi")
	private ImageEntry readEntry(Cursor cr) {
            // The entry always gets the table URI so that getUri can rebuild its item URI from the
            // id.
            ImageEntry entry = new ImageEntry(getContentUri());
            if (state == activeState) {
            	// An exception from any getter stops filling at that point, and the partly filled
            	// entry is still returned; e.g. an unparsable _ID leaves every field at its
            	// default.
            	try {
            	entry.setId(Long.parseLong(CursorUtil.getString(cr, MediaStore.Images.ImageColumns._ID)));
                entry.setPath(CursorUtil.getString(cr, MediaStore.Images.ImageColumns.DATA));
                entry.setLatitude(CursorUtil.getDouble(cr, MediaStore.Images.ImageColumns.LATITUDE));
                entry.setLongitude(CursorUtil.getDouble(cr, MediaStore.Images.ImageColumns.LONGITUDE));
                entry.setOrientation(CursorUtil.getInt(cr, MediaStore.Images.ImageColumns.ORIENTATION));
                entry.setDateAdded(CursorUtil.getInt(cr, MediaStore.Images.ImageColumns.DATE_ADDED));
                entry.setSize(CursorUtil.getInt(cr, MediaStore.Images.ImageColumns.SIZE));
                entry.setDisplayName(CursorUtil.getString(cr, MediaStore.Images.ImageColumns.DISPLAY_NAME));
                entry.setMimeType(CursorUtil.getString(cr, MediaStore.Images.ImageColumns.MIME_TYPE));
                entry.setWidth(CursorUtil.getInt(cr, MediaStore.Images.ImageColumns.WIDTH));
                entry.setHeight(CursorUtil.getInt(cr, MediaStore.Images.ImageColumns.HEIGHT));
            	} catch(Exception e) {e.printStackTrace();}
            }
            return entry;
	}

	/**
	 * Used as the sort argument, where the appended LIMIT caps the rows, e.g. limit 1 gives "_id
	 * LIMIT 1".
	 */
	private String idAscLimit(int limit) {if (state == activeState) return MediaStore.Images.ImageColumns._ID + " LIMIT " + limit; else return null;}	
	
	private String idDescLimit(int limit) {if (state == activeState) return MediaStore.Images.ImageColumns._ID + " DESC LIMIT " + limit; else return null;}
	
	private String locationLimit(int limit) {if (state == activeState) return MediaStore.Images.ImageColumns.LATITUDE + ", " + MediaStore.Images.ImageColumns.LONGITUDE + " LIMIT " + limit; else return null;}
	
	@SuppressLint("InlinedApi")
	private String[] getProjection() {if (state == activeState) return projection; else return null;}
	
	private Uri getContentUri() {if (state == activeState) return contentUri; else return null;}	
	
	/**
	 * The id is quoted as text, e.g. id 42 gives "_id = '42'".
	 */
	private String idFilter(long id) {if (state == activeState) return MediaStore.Images.ImageColumns._ID + " = " + "'" + id + "'"; else return null;}

	// the path is escaped so quotes in file names cannot break the selection
	private String dataFilter(String path) {if (state == activeState) return MediaStore.Images.ImageColumns.DATA + " = " + (path == null ? "'null'" : DatabaseUtils.sqlEscapeString(path)); else return null;}
	
	/**
	 * Matches any path that contains DCIM anywhere, not only a top-level folder.
	 */
	private String dcimFilter() {if (state == activeState) return MediaStore.Images.ImageColumns.DATA + " like " +  "'%DCIM%' " + ""; else return null;}
	
	/**
	 * Both branches limit the result to DCIM paths added after fromTime, in seconds. A true
	 * noLatitude picks rows whose latitude is null, and false picks rows whose latitude is not 0.
	 */
	private String buildSelection(boolean noLatitude, long fromTime) {
		if (state == activeState) {
		if (noLatitude) 
				return MediaStore.Images.ImageColumns.DATA + " like " +  "'%DCIM%' and " + MediaStore.Images.ImageColumns.LATITUDE + " is null" + " and " +
		        MediaStore.Images.ImageColumns.DATE_ADDED + " > " + fromTime + "";
		else
				return MediaStore.Images.ImageColumns.DATA + " like " +  "'%DCIM%' and " + MediaStore.Images.ImageColumns.LATITUDE + " <> " +  0 + " and " +
		        MediaStore.Images.ImageColumns.DATE_ADDED + " > " + fromTime + ""; 
		}
		else return null;
	}	
	
	/**
	 * Filled by readEntry, which never sets bucket, so bucket stays null unless a caller sets it.
	 */
	public static class ImageEntry {
		private String bucket;
		private String path;
		private long id;
		private double latitude;
		private double longitude;
		private String dateAddedText;
		private int orientation;
	    private String mimeType;
	    private String displayName;
	    private int size;
	    private Uri baseUri;
	    private int width;
	    private int height;
		
		public ImageEntry(Uri uri) {
			baseUri = uri;
		}
		
		public int getHeight() {
			return height;
		}

		public long getId() {
			return id;
		}
		
		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}	

		public String getMimeType() {
			return mimeType;
		}
		
		public String getDisplayName() {
			return displayName;
		}


		public int getOrientation() {
			return orientation;
		}

		public String getPath() {
			return path;
		}
		
		public String getBucket() {
			return bucket;
		}		

		public String getDateAddedText() {
			return dateAddedText;
		}		

		public int getSize() {
			return size;
		}
		/**
		 * Appends the id to the base URI, e.g. a base ending in /media with id 42 gives
		 * .../media/42. Returns null when the entry was built without a base URI.
		 */
		public Uri getUri() {
			if (baseUri != null) 
				return ContentUris.withAppendedId(baseUri, id);
			else return null;
		}		

		public int getWidth() {
			return width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public void setOrientation(int orientation) {
			this.orientation = orientation;
		}

		public void setPath(String path) {
			this.path = path;
		}		
		
		public void setBucket(String bucket) {
			this.bucket = bucket;
		}

		/**
		 * Takes seconds since the epoch, as DATE_ADDED stores them, and keeps only the formatted
		 * text, not the number.
		 */
		public void setDateAdded(long dateAdded) {
			this.dateAddedText = DateTimeFactory.ofMillis(dateAdded * 1000L).toText();
		}

		public void setDateAddedText(String dateAddedText) {
			this.dateAddedText = dateAddedText;
		}		
		
		public void setSize(int size) {
			this.size = size;
		}

		public void setWidth(int width) {
			this.width = width;
		}

	}	
}
