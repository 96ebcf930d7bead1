/*
 * Adapts an ArrayList for list-style views. ItemAdapter overrides the count, item and view methods
 * of ArrayAdapter to read its own items field, and hands each row to an ItemBinder to fill.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ItemAdapterFactory {
    private ItemAdapterFactory(){}
    public static ItemAdapter create(Context context, int layoutRes, ArrayList<?> items){
        return new ItemAdapter(context,layoutRes,items);
    }
    public static class ItemAdapter extends ArrayAdapter {
        Context context;
        int layoutId;
        ArrayList<?> items;
        ItemBinder itemBinder;

        private ItemAdapter(Context context, int layoutId, ArrayList<?> items) {
            // The superclass gets only the layout, so its own storage stays empty and every read
            // goes through items.
            super(context, layoutId);
            this.context = context;
            this.layoutId = layoutId;
            this.items = items;
        }

        public interface ItemBinder {
            void bindView(View row, ArrayList items, int position);
        }

        public ItemAdapter setItemBinder(ItemBinder binder) {
            itemBinder=binder;
            return this;
        }

        /**
         * Sends no change notification; the caller must call notifyDataSetChanged, as
         * StackViewBinder.setItems does.
         */
        public void setItems(ArrayList<?> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items!=null? items.size():0;
        }

        @Override
        public Object getItem(int position) {
            return items!=null?items.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Recycled rows are reused as they are. Inflating with a null parent drops the
                // layout_* attributes of the layout's root.
                convertView= View.inflate(context, layoutId, null);
            }
            // Without a binder, rows show the layout exactly as inflated.
            if(items!=null &&itemBinder!=null)
                itemBinder.bindView(convertView,items,position);
            return convertView;
        }

        }
}
