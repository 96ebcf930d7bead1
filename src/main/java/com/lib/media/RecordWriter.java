/*
 * Rewrites every record in a BaseTableDao table with fresh records from a supplier. apply passes
 * its reset flag to resetTable and reads the table's current entities. It then builds one
 * replacement per entity, keeping that entity's key and position, and saves them all together.
 */
package com.lib.media;

import android.content.Context;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.BaseTableDao;
import com.lib.fram.database.DbRecord;

import java.util.ArrayList;

public class RecordWriter {

    private RecordWriter() {
    }

    public static Writer2 create(Context context, BaseTableDao table) {
        return new Writer2(context, table);
    }

/**
 * Class RecordWriter.Writer2
 */
    public static class Writer2 {

        ItemSupplier supplier;

        Context context;

        BaseTableDao table;

        private Writer2(Context context, BaseTableDao table) {
            this.context = context;
            this.table = table;
        }

        /**
         * next is called once per existing entity, in entity order. Each new record takes its
         * entity's key before initialize and its position after it, and the whole list is written
         * with one saveAll call.
         */
        public Writer2 apply(boolean reset, ItemSupplier supplier) {
            this.supplier = supplier;

            table.resetTable(reset);

            ArrayList<BaseRecord> items = table.getEntities();
            table.isFull();
            table.supportsBatch();

            ArrayList<DbRecord> list = new ArrayList<DbRecord> ();

            for (int v = 0; v < items.size(); v++) {
                BaseRecord source = supplier.next();
                source.setKey(items.get(v).getKey());
                source.initialize();
                source.setPosition(items.get(v).getPosition());
                list.add(source);
            }

            table.saveAll(list);

            return this;
        }

        /**
         * Returns the writer unchanged; apply has already done the work.
         */
        public Writer2 build() {
            return this;
        }

        public interface ItemSupplier {

            BaseRecord next();

        }

    }

}
