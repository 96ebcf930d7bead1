/*
 * Writes database table contents to a CSV file in the profile's storage and builds a share intent
 * for that file. open and openDefault each create a new CsvWriter, whose constructor opens an
 * EUC-KR encoded file named after the given name or after the current time. addRecords buffers a
 * header row and one row per record in memory. toShareIntent must be the last call, because it
 * writes every buffered row, closes the file and only then builds the intent.
 */
package com.lib.with.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import au.com.bytecode.opencsv.CSVWriter;

import com.lib.fram.database.BaseTableDao;
import com.lib.with.vtil.ToastUtil;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CsvExporter {
    public class CsvWriter {
        private Context context;
        private StorageHelper.StorageDirectory storage;
        private String fileName;

        private Writer writer;
        private CSVWriter csvWriter;
        private List<String[]> rows;

        private CsvWriter(Context context, String appName) {
            this.context = context;
            try {
                this.storage = ProfileHolder.getProfile(this.context).getWProfile();
                this.fileName = appName + ".csv";
                this.storage.exists(fileName);
                // Opening a FileOutputStream without append truncates any existing file of the
                // same name, so each writer starts with an empty file.
                this.writer = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(this.storage.getAbsolutePath(this.fileName)), "euc-kr"));
                this.csvWriter = new CSVWriter(this.writer, ',');
                this.rows = new ArrayList<String[]>();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A linear search that returns the first exact match, or -1 when the column is absent.
         */
        private int indexOf(String[] strings, String colName) {
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].equals(colName))
                    return i;
            }
            return -1;
        }

        /**
         * Writes all buffered rows at once and closes both writers. It returns the file's absolute
         * path on success. On any failure it closes the underlying writer as well as it can and
         * returns null.
         */
        private String finish() {
            try {
                this.csvWriter.writeAll(rows);
                this.csvWriter.close();
                this.writer.close();
                return this.storage.getAbsolutePath(this.fileName);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.writer.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        /**
         * Places each value in its column's slot. Columns with no value stay null, and keys that
         * are not column names are dropped. For example, columns [id,name] and values {name:"a",
         * extra:1} give [null,"a"].
         */
        private String[] toRow(String[] columnNames, ContentValues values) {
            String[] row = new String[columnNames.length];
            for (Map.Entry<String, Object> item : values.valueSet()) {
                String key = item.getKey().toString();
                Object value = item.getValue();
                if (indexOf(columnNames, key) >= 0)
                    row[indexOf(columnNames, key)] = (value == null) ? null : value.toString();
            }
            return row;
        }

        /**
         * Each call appends its own header row before its records, so exporting two tables into
         * one writer gives two header sections in the same file.
         */
        public void addRecords(BaseTableDao table) {
            String[] columnNames = table.getColumnNames();
            ArrayList<ContentValues> values = table.getAllValues();
            // A null rows means the constructor failed, so nothing is buffered.
            if (this.rows == null)
                return;
            else {
                this.rows.add(columnNames);
                for (int i = 0; i < values.size(); i++) {
                    this.rows.add(this.toRow(columnNames, values.get(i)));
                }
            }
        }

        /**
         * The toast with noRecordMessage appears only when finish returns no path, which happens
         * on a failure. A table with zero records still yields a file containing its header, so
         * this method still returns an intent.
         */
        public Intent toShareIntent(String subject, String noRecordMessage) {
            String filePath = this.finish();
            if (StringChecks.isNotEmpty(filePath)) {
                return new Intent(AnimatorFactory.get().shareFileIntent(this.context, filePath, subject));
            } else {
                ToastUtil.messageText(this.context, noRecordMessage).show();
                return null;
            }
        }
    }

    private CsvExporter() {
    }

    private static CsvExporter instance;

    private CsvWriter newWriter(Context context, String appName) {
        return new CsvWriter(context, appName);
    }

    public static CsvWriter open(Context context, String name) {
        if (instance == null)
            instance = new CsvExporter();
        return instance.newWriter(context, name);
    }

    public static CsvWriter openDefault(Context context) {
        if (instance == null)
            instance = new CsvExporter();
        // The file name comes from the current time through DateTimeFactory, so each export gets
        // its own file instead of overwriting a named one.
        return instance.newWriter(context, DateTimeFactory.now().toFileName());
    }

}
