package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerAdapterFactory {
    private RecyclerAdapterFactory() {}

    public static RecyclerAdapter create(Context context, int layoutId, ArrayList items, RecyclerAdapter.ItemBinder binder) {
        return new RecyclerAdapter(context, layoutId, items, binder);
    }

    /**
     * Holds items by reference; the count is 0 when items is null.
     */
    public static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        Context context;
        ArrayList items;
        int layoutId;
        ItemBinder itemBinder;

        public RecyclerAdapter(Context context, int layoutId, ArrayList items, ItemBinder binder) {
            this.context = context;
            this.items = items;
            this.layoutId = layoutId;
            this.itemBinder = binder;
        }

        /**
         * Rows already bound are not rebound; call notifyDataSetChanged to apply a new binder to
         * them.
         */
        public RecyclerAdapter setItemBinder(ItemBinder binder) {
            itemBinder = binder;
            return this;
        }

        /**
         * The binder is called on every bind, so it must fill the row. Without a binder, rows keep
         * the raw layout, and a recycled holder still shows its last item.
         */
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            if (holder instanceof RecyclerViewHolder && itemBinder != null)
                itemBinder.bind(holder.getRootView(), items, position);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, the parent supplies the layout params and RecyclerView
            // attaches the view itself.
            View inflated = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new RecyclerViewHolder(inflated);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public interface ItemBinder {
            void bind(View view, ArrayList items, int position);
        }
    }

    /**
     * Keeps the inflated root for the binder.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public RecyclerViewHolder(View root) {
            super(root);
            rootView = root;
        }

        public View getRootView() { return rootView; }
    }
}
