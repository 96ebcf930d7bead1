/*
 * Builds a FragmentStatePagerAdapter with a fixed page count whose pages come from a
 * caller-supplied PageSource. getItem and destroyItem forward to that source, and destroyItem
 * first logs the destroyed page.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lib.with.util.Logger;

public class PagerAdapterFactory {
    private PagerAdapterFactory() {
    }

    public static CountedPagerAdapter create(Context context, int count) {
        // The context must be a FragmentActivity; any other Context fails the cast with
        // ClassCastException.
        return new CountedPagerAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(), count);
    }

    public static class CountedPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private PageSource listener;
        private Context context;
        private int count;

        /**
         * The page count is fixed here and getCount always returns it; there is no setter to
         * change it.
         */
        public CountedPagerAdapter(Context context, FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            this.context = context;
            this.count = count;
        }

        public interface PageSource {
            void onDestroyItem(Object object);
            Fragment getItem(int position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class runs first, then the page is logged through Logger.error and passed
            // to the listener.
            super.destroyItem(container, position, object);
            Logger.error("destroyItem", position, object.toString());
            if (listener != null) {
                listener.onDestroyItem(object);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Call setListener before the pager asks for pages; without it getItem returns null.
            if (listener != null) {
                return listener.getItem(position);
            }
            return null;
        }

        public CountedPagerAdapter setListener(PageSource listener) {
            this.listener = listener;
            return this;
        }
    }
}
