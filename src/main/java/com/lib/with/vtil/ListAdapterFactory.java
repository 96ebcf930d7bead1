/*
 * Adapts a raw ArrayList to list views through BaseAdapter. Each row is inflated from one layout
 * only when no recycled view is offered, and an optional binder fills the row from the whole list
 * and a position. Without items, getCount reports 0; without a binder, rows show the bare layout.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ListAdapterFactory {
    private ListAdapterFactory() {}

    public static ListAdapter create(Context context, int layoutId, ArrayList items) {
        return new ListAdapter(context, layoutId, items);
    }

    public static class ListAdapter extends BaseAdapter {
        private ItemBinder itemBinder;
        private Context context;
        private ArrayList items;
        private int layoutId;

        private ListAdapter(Context context, int layoutId, ArrayList items) {
            this.context = context;
            this.layoutId = layoutId;
            this.items = items;
        }

        public ListAdapter setItemBinder(ItemBinder binder) {
            itemBinder = binder;
            return this;
        }

        /**
         * Does not notify the list view; call notifyDataSetChanged afterwards for the new list to
         * be shown.
         */
        public void setItems(ArrayList items) { this.items = items; }

        @Override public int getCount() { return items != null ? items.size() : 0; }

        /**
         * A position outside the list throws IndexOutOfBoundsException.
         */
        @Override public Object getItem(int i) { return items != null ? items.get(i) : null; }

        /**
         * Ids equal positions, so an item's id changes when items before it are inserted or
         * removed.
         */
        @Override public long getItemId(int i) { return i; }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A recycled view keeps its previous content, so the binder must reset every field it
            // uses.
            if (convertView == null) convertView = View.inflate(context, layoutId, null);
            if (items != null && itemBinder != null) itemBinder.bind(convertView, items, i);
            return convertView;
        }

        public interface ItemBinder {
            void bind(View view, ArrayList items, int position);
        }
    }
}
