/*
 * Records usage events remotely. StatStore.submitStat builds a TraceEntity with the current date
 * and timestamp plus the caller's tag, trigger and extra text. It writes the record with putNested
 * through a new StatLoader and reports the result with code 1 to the stored listener. StatLoader
 * turns responses into TraceEntity records through the trace table of DatabaseManager and passes
 * them to its callback.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.TraceTable.TraceEntity;
import com.lib.base.cont.BasePreference;
import com.lib.fram.database.BaseRecord;
import com.lib.google.fire.FireHandler;
import com.lib.with.util.DateTimeFactory;

import java.util.ArrayList;

public class StatFire {

    private StatFire() {
    }

    public static StatStore createStore(Context con) {
        return new StatStore(con);
    }

    public static StatLoader createLoader(Context con, StatLoader.StatCallback callback) {
        return new StatLoader(con, callback);
    }

    public static class StatStore extends BasePreference {

        /**
         * Replaced by each submitStat call; a pending response reports to the listener set last.
         */
        private StatListener listener;

        private StatStore(Context con) {
            super(con);
        }

        public void submitStat(String tag, String trigger, String extra, StatListener listener) {
            this.listener = listener;
            TraceEntity item = new TraceEntity(true);

            // Date and timestamp come from separate calls to DateTimeFactory.now().
            item.setDate(DateTimeFactory.now().getDate());
            item.setTimestamp(DateTimeFactory.now().getTimestamp());

            item.setTag(tag);
            item.setTrigger(trigger);
            item.setExtra(extra);

            createLoader(context, new StatLoader.StatCallback() {

                @Override
                public boolean onResult(final boolean result, TraceEntity traceEntity,
                        ArrayList<TraceEntity> traceEntityList,
                        final ArrayList<ContentValues> valueList) {
                    // The response result is reported with code 1.
                    notifyListener(result, 1);
                    return false;
                }
            }).putNested(item, item.getKey(), item.getSubKey(), DateTimeFactory.now().getDateKey() + item.getKey());
        }

        /**
         * With a null listener the report does nothing.
         */
        private void notifyListener(boolean result, int errorCode) {
            if (listener != null) {
                listener.onResult(result, errorCode);
            }
        }

        /**
         * This store always passes code 1.
         */
        public interface StatListener {
            public void onResult(boolean result, int errorCode);
        }
    }

    /**
     * createRecord tells the base handler to build TraceEntity records for stat responses.
     */
    public static class StatLoader extends FireHandler {

        private StatCallback callback;

        private StatLoader(Context con, StatCallback callback) {
            super(con);
            this.callback = callback;
        }

        @Override
        public BaseRecord createRecord() {
            return new TraceEntity();
        }

        public interface StatCallback {
            public boolean onResult(boolean result, TraceEntity traceData, ArrayList<TraceEntity> traceDataList, ArrayList<ContentValues> contentValuesList);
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
        private TraceEntity convertValues(ContentValues contentValues) {
            TraceEntity ret = null;
            if (contentValues != null) {
                ret = DatabaseManager.getInstance(context).getTraceTable().toRecord(contentValues);
            }
            return ret;
        }

        /**
         * A null input gives an empty list rather than null.
         */
        private ArrayList<TraceEntity> convertList(ArrayList<ContentValues> contentValuesList) {
            ArrayList<TraceEntity> retList = null;
            if (contentValuesList != null) {
                retList = DatabaseManager.getInstance(context).getTraceTable().toRecordList(contentValuesList);
            } else {
                retList = new ArrayList<TraceEntity>();
            }
            return retList;
        }
    }
}
