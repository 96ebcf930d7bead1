/*
 * Binds a ListView found in a given layout to an adapter from ListAdapterFactory and to
 * position-based click callbacks. ListBinder keeps the adapter across setData calls, so repeated
 * data loads refresh the same adapter rather than replacing it, until resetAdapter drops it.
 * scrollToBottom relies on setData having run first, since it reads the adapter's count.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ListViewHelper {

    private ListViewHelper() {
    }

    /**
     * layoutId is the row layout passed on to ListAdapterFactory.create.
     */
    public static ListBinder create(Context context, View layoutView, int listViewId, int layoutId) {
        return new ListBinder(context, layoutView, listViewId, layoutId);
    }

    public static class ListBinder {
        private Context context;
        private ListView listView;
        private int layoutId;
        private ItemClickListener clickListener;
        private ItemActionListener actionListener;
        private ListAdapterFactory.ListAdapter adapter;

        private ListBinder(Context context, View layoutView, int listViewId, int layoutId) {
            this.context = context;
            // The ListView is looked up once here. If listViewId is not inside layoutView,
            // findViewById gives null and listView stays null.
            this.listView = layoutView.findViewById(listViewId);
            this.layoutId = layoutId;
        }

        public ListAdapterFactory.ListAdapter setData(ArrayList data) {
            // The first call, or the first after resetAdapter, creates the adapter with the row
            // layout and attaches it. Later calls hand the new list to the same adapter.
            // notifyDataSetChanged redraws the list in both cases.
            if (adapter == null) {
                adapter = ListAdapterFactory.create(context, layoutId, data);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(data);
            }
            adapter.notifyDataSetChanged();
            return adapter;
        }

        public ListBinder setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
            // This replaces any item click handler set by setActionListener, since a ListView
            // holds only one. The callback reads the field at click time and does nothing while it
            // is null.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            return this;
        }

        public ListBinder setActionListener(ItemActionListener itemActionListener) {
            this.actionListener = itemActionListener;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (actionListener != null) {
                        actionListener.onItemClick(position);
                    }
                }
            });
            // Returning false when no listener is set leaves the long press unconsumed.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (actionListener != null) {
                        return actionListener.onItemLongClick(position);
                    }
                    return false;
                }
            });
            return this;
        }

        public void scrollToBottom() {
            // The adapter is null until setData has run. getCount() is one past the last index.
            listView.smoothScrollToPosition(adapter.getCount());
        }

        public ListBinder resetAdapter() {
            // Only the reference is dropped. The ListView keeps showing the old adapter until the
            // next setData attaches a fresh one.
            this.adapter = null;
            return this;
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }

        public interface ItemActionListener {
            void onItemClick(int position);

            boolean onItemLongClick(int position);
        }

        public ListView getListView() {
            return listView;
        }

        public void scrollToPosition(int position) {
            listView.smoothScrollToPosition(position);
        }

        public void setSelection(final int position) {
            // Posting defers the selection until the list has processed queued work, such as a
            // layout after setData, so the position exists when it is applied.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(position);
                }
            });
        }
    }
}
