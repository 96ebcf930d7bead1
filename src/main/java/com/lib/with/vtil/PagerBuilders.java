/*
 * Wraps a ViewPager2 found in a root view, attaches a recycler adapter built from one item layout,
 * and forwards page selections to a single listener. initAdapter must run before refresh has any
 * effect, and the navigation methods move the pager relative to its current item.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public class PagerBuilders {
    private PagerBuilders() {
    }

    public static PagerHolder create(Context context, View rootView, int pagerId, int resId) {
        return new PagerHolder(context, rootView, pagerId, resId);
    }

    public static class PagerHolder {
        Context context;
        ViewPager2 pager;

        /**
         * Null until initAdapter; clearAdapter nulls it again so that the next initAdapter builds
         * and sets a new one.
         */
        RecyclerAdapterFactory.RecyclerAdapter adapter;
        int itemLayout;
        OnPageChangedListener listener;

        public interface OnPageChangedListener {
            void onPageSelected(int position);
        }

        private PagerHolder(Context context, View rootView, int pagerId, int resId) {
            this.context = context;
            itemLayout = resId;
            // pagerId must name a ViewPager2 inside rootView, since every method here works
            // through pager.
            pager = rootView.findViewById(pagerId);
        }

        /**
         * The adapter is created only on the first call. Later calls ignore objects and binder
         * and return the existing adapter until clearAdapter.
         */
        public RecyclerAdapterFactory.RecyclerAdapter initAdapter(ArrayList objects,
                                                                  RecyclerAdapterFactory.RecyclerAdapter.ItemBinder binder){
            if(adapter == null){
                adapter = RecyclerAdapterFactory.create(context, itemLayout, objects, binder);
                pager.setAdapter(adapter);
            }
            return adapter;
        }

        /**
         * Each call registers another callback with the pager. Every callback reads the listener
         * field when a page is selected, so after two calls the latest listener is notified twice
         * per selection.
         */
        public PagerHolder setPageListener(OnPageChangedListener listener) {
            this.listener = listener;
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    super.onPageScrolled(position, offset, offsetPixels);

                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if(listener != null)
                        listener.onPageSelected(position);
                }
            });
            return this;
        }
        /**
         * Redraws the pages from the adapter's current data; does nothing before initAdapter or
         * after clearAdapter.
         */
        public PagerHolder refresh(){
            if(adapter != null)
                adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * Only drops the reference; the pager keeps showing the old adapter until initAdapter sets
         * a new one.
         */
        public PagerHolder clearAdapter(){
            this.adapter = null;
            return this;
        }

        public boolean isVertical(){
            return pager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
        }

        public int getCurrentPage(){
            return pager.getCurrentItem();
        }

        public PagerHolder setVertical(boolean vertical){
            pager.setOrientation(vertical ? ViewPager2.ORIENTATION_VERTICAL : ViewPager2.ORIENTATION_HORIZONTAL);
            return this;
        }

        public PagerHolder setPage(int position){
            pager.setCurrentItem(position);
            return this;
        }

        /**
         * Moves one page from the current item, for example from page 2 to 3; previousPage goes
         * from 2 to 1.
         */
        public PagerHolder nextPage(){
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return this;
        }

        public PagerHolder previousPage(){
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            return this;
        }
    }
}
