package com.lib.fram.database;

import android.content.ContentValues;

/**
 * A record seen as its named values, e.g. for logging.
 */
public interface DataModel {
    ContentValues getValues();
}
