/*
 * Keeps one process-wide DatabaseSession that opens the database through a SQLiteOpenHelper and
 * runs each public operation the same way: take the session monitor and a static lock, open the
 * database if needed, do the work, then close it. Query results are copied row by row into
 * MatrixCursors of strings, so callers can read them after the real cursor and database are
 * closed. Failures are printed and turned into a default return of false, -1, 0 or null. setHelper
 * must run before anything else, because opening reads the helper.
 */
package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.with.util.CursorUtil;

import java.util.ArrayList;

public class DatabaseManager {
    /**
     * Both are created by getInstance on first call and then kept for the life of the process.
     */
    private static DatabaseManager instance = null;
    private static DatabaseSession session = null;
    /**
     * Static monitor held by every locked session operation, so each open-use-close span runs
     * alone and one operation cannot close the database under another.
     */
    private static final Object lock = new Object();
    
    private DatabaseManager() {
    }
    private DatabaseSession newSession() {
        return new DatabaseSession();
    }
    /**
     * Returns the same session on every call; the method is static synchronized so two threads
     * cannot each build one. DatabaseSession is an inner class, which is why a DatabaseManager
     * instance is made first.
     */
    public static synchronized DatabaseSession getInstance() {
        
        if (instance == null) {
            instance = new DatabaseManager();
        }
        if (session == null) {
            session = instance.newSession();
        }

        return session;
    }
    
    ///////////////////
    // inner class
    public class DatabaseSession {
        /**
         * Set by setHelper and dereferenced by ensureOpen, so an operation before setHelper fails
         * with a caught exception.
         */
        private SQLiteOpenHelper helper;
        /**
         * Opened by ensureOpen and closed again at the end of each operation.
         */
        private SQLiteDatabase database;

        private DatabaseSession() {
        }

        private void ensureOpen() {
            // Opens a handle both when none exists yet and when an earlier operation closed it.
            if (database == null || database != null && !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
        }

        /** Closes the query's cursor, when it was opened, and the database. */
        private void closeAfterQuery(Cursor cursor) {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }

        /**
         * Copies from the cursor's current position to the end; a fresh query cursor starts before
         * the first row, so every row is copied. Each value is read with getString, so numbers
         * come back as text; a null input gives null.
         */
        private MatrixCursor toMatrixCursor(Cursor inCursor) {
            MatrixCursor mCursor = null;
            if (inCursor != null) {
                String[] columns = inCursor.getColumnNames();
                mCursor = new MatrixCursor(columns);
                while (inCursor.moveToNext()) {
                    MatrixCursor.RowBuilder rBuilder = mCursor.newRow();
                    for (int i = 0; i < columns.length; i++) {
                        rBuilder.add(inCursor.getString(i));
                    }
                }
            }
            return mCursor;
        }
        
        /**
         * An empty result gives a MatrixCursor with the column names and no rows, unlike the null
         * returned on failure.
         */
        private MatrixCursor firstRowToMatrixCursor(Cursor inCursor) {
            MatrixCursor mCursor = null;
            if (inCursor != null) {
                String[] columns = inCursor.getColumnNames();
                mCursor = new MatrixCursor(columns);
                if (inCursor.moveToNext()) {
                    MatrixCursor.RowBuilder rBuilder = mCursor.newRow();
                    for (int i = 0; i < columns.length; i++) {
                        rBuilder.add(inCursor.getString(i));
                    }
                }
            }
            return mCursor;
        }

        public synchronized boolean delete(String tableName, String whereClause, String[] whereArgs) {
            // Any exception, including one from a missing helper, ends in false.
            synchronized (lock) {
                try {
                    ensureOpen();
                    boolean isOk = CursorUtil.delete(database, tableName, whereClause, whereArgs);
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }

        public synchronized boolean dropTable(String tableName) {
            synchronized (lock) {
                try {
                    ensureOpen() ;
                    database.execSQL("DROP TABLE IF EXISTS " + tableName);
                    // Success is assumed once execSQL returns without throwing.
                    boolean isOk = true;
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        public synchronized boolean executeStatements(ArrayList<String> sqlList) {
            synchronized (lock) {
                try {
                    ensureOpen() ;
                    // All statements run on one open handle, which is closed once afterwards.
                    boolean isOk = CursorUtil.execAll(database, sqlList);
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        /**
         * 생성 등 일회성 SQL명령
         */
        public synchronized boolean execSql(String sql) {
            synchronized (lock) {
            	try {
            		ensureOpen() ;
            		database.execSQL(sql);
            		database.close();
            		return true;
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	return false;
            }
        }

        public DatabaseSession setHelper(SQLiteOpenHelper helper) {
            this.helper = helper;
            // Opens the database at once, so a bad helper fails here, uncaught, rather than inside
            // a later operation; returns this for chaining.
            ensureOpen();
            return this;
        }
        /**
         * Opens the database if an operation closed it; the next operation closes it again.
         */
        public SQLiteDatabase getDatabase() {
            // Takes neither lock, so another session operation can close the returned handle while
            // the caller still uses it.
            ensureOpen();
            return this.database;
        }

        public synchronized boolean insert(String tableName, ContentValues initValues) {
            synchronized (lock) {
                try {
                    ensureOpen() ;
                    boolean isOk = CursorUtil.insert(database, tableName, initValues);
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }

        public synchronized boolean insertAll(String tableName, ArrayList<ContentValues> list) {
            synchronized (lock) {
                try {
                    ensureOpen();
                    boolean isOk = CursorUtil.insertAll(database, tableName, list);
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        public synchronized long insertReturningId(String tableName, ContentValues initValues) {
            synchronized (lock) {
                try {
                    ensureOpen();
                    
                    // -1 marks failure; otherwise the id is what CursorUtil.insertGetId reports.
                    long id = CursorUtil.insertGetId(database, tableName, initValues);
                    database.close();
                    return id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
        }
        public synchronized MatrixCursor rawQuery(String sql ,String[] selectionArgs) {
            synchronized (lock) {
            	MatrixCursor mCursor = null; 
                Cursor cursor = null;
                try {
                    ensureOpen() ;
                    cursor = database.rawQuery(sql, selectionArgs);
                    mCursor = toMatrixCursor(cursor);
                    // The finally block still runs before this value reaches the caller, closing
                    // the real cursor and database after the rows are copied; on error the caller
                    // gets null.
                    return mCursor;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeAfterQuery(cursor);
                }
                return mCursor;
            }
        }
        
        public synchronized MatrixCursor query(String tableName, String[] columns, 
                String selection, String[] selectionArgs, String groupBy, String orderBy) {
            synchronized (lock) {
                MatrixCursor mCursor = null;
                Cursor cursor = null;
                try {
                    ensureOpen();
                    // HAVING is passed as null, so grouped results cannot be filtered through this
                    // method.
                    cursor = database.query(tableName, 
                            columns,
                            selection, selectionArgs, 
                            groupBy, null, 
                            orderBy);
                    mCursor = toMatrixCursor(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeAfterQuery(cursor);
                }
                return mCursor;
            }
        }
        /**
         * Same steps as query: the full result is copied before the database closes.
         */
        public synchronized MatrixCursor queryRows(String tableName, String[] columns, 
                String selection, String[] selectionArgs, String groupBy, String orderBy) {
            synchronized (lock) {
                MatrixCursor mCursor = null;
                Cursor cursor = null;
                try {
                    ensureOpen();
                    cursor = database.query(tableName, 
                            columns, 
                            selection, selectionArgs, 
                            groupBy, null, 
                            orderBy);
                    mCursor = toMatrixCursor(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeAfterQuery(cursor);
                }
                return mCursor;
            }
        }
        public synchronized int queryCount(String tableName, 
                String selection, String[] selectionArgs, String groupBy, String orderBy) {
            synchronized (lock) {
                int count = 0;
                try {
                    ensureOpen();
                    // The count column is aliased countNumber and read back by that name.
                    Cursor cursor = database.query(tableName, 
                            new String[] { " count(*) as countNumber" }, 
                            selection, selectionArgs, 
                            groupBy, null, 
                            orderBy);
                    // Keeps the value from the last row, so with groupBy the result is the count
                    // of the last group in orderBy order; groups of 3 and then 2 rows give 2.
                    // Without groupBy there is one row, the total.
                    while (cursor.moveToNext()) {
                        count = CursorUtil.getInt(cursor,"countNumber");
                    }
                    cursor.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                return count;
            }
        }
    	/**
    	 * The caller's SQL has to name its count column countNumber, since that name is read; any
    	 * failure gives 0, the same as an empty count.
    	 */
    	public synchronized int rawQueryCount(String sql, String[] selectionArgs) {
    		synchronized (lock) {
                int count = 0;
                try {
                    ensureOpen();
                    Cursor cursor = database.rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        count = CursorUtil.getInt(cursor,"countNumber");
                    }
                    cursor.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                return count;
            }
    	}
    	
    	/**
    	 * Same as rawQuery but keeps only the first row; the return in the catch still lets
    	 * finally close the cursor and database.
    	 */
    	public synchronized MatrixCursor rawQueryFirstRow(String sql, String[] selectionArgs) {
    		synchronized (lock) {
    			MatrixCursor mCursor = null;
    			Cursor cursor = null;
    			try {
    				ensureOpen();
    				cursor = database.rawQuery(sql, selectionArgs);
    				mCursor = firstRowToMatrixCursor(cursor);
    			} catch (Exception e) {
    				e.printStackTrace();
    				return null;
    			} finally {
    				closeAfterQuery(cursor);
    			}
    			return mCursor;
    		}
    	}
        /**
         * With orderBy, the row kept is the first in that order.
         */
        public synchronized MatrixCursor queryFirstRow(String tableName, String[] columns, 
                String selection, String[] selectionArgs, String groupBy, String orderBy) {
            synchronized (lock) {
                MatrixCursor mCursor = null;
                Cursor cursor = null;
                try {
                    ensureOpen();
                    cursor = database.query(tableName, 
                            columns,
                            selection, selectionArgs, 
                            groupBy, null, 
                            orderBy);
                    mCursor = firstRowToMatrixCursor(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    closeAfterQuery(cursor);
                }
                return mCursor;
            }
        }
    	/**
    	 * Reads a column named value from the last row; select avg(price) as value from T gives
    	 * that average, and failure gives 0.
    	 */
    	public synchronized double rawQueryDouble(String sql, String[] selectionArgs) {
    		synchronized (lock) {
                double value = 0;
                try {
                    ensureOpen();
                    Cursor cursor = database.rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        value = CursorUtil.getDouble(cursor,"value");
                    }
                    cursor.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                return value;
            }
    	}
    	public synchronized boolean update(String tableName, ContentValues updateValues, String where,
				String whereArgs[]) {
            synchronized (lock) {
            	try {
                    ensureOpen();
                    // The result is what CursorUtil.update reports, or false on any exception.
                    boolean isOk = CursorUtil.update(database, tableName, updateValues, where, whereArgs);
                    database.close();
                    return isOk;
				} catch (Exception e) {
					e.printStackTrace();
				}
            	return false;
            }
        }
    	/**
    	 * The three lists are handed to CursorUtil.updateAll together, on one open handle closed
    	 * afterwards.
    	 */
    	public synchronized boolean updateAll(String tableName, ArrayList<ContentValues> updateValues, ArrayList<String> where,
                ArrayList<String[]> whereArgs) {
            synchronized (lock) {
                try {
                    ensureOpen();
                    boolean isOk = CursorUtil.updateAll(database, tableName, updateValues, where, whereArgs);
                    database.close();
                    return isOk;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }
}
