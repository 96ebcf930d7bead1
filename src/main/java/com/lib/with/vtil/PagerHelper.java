/*
 * Wraps a ViewPager found inside a given view and adds lazy adapter creation and a single
 * page-selected callback. getAdapter creates and attaches an adapter on the first call, then
 * returns that same adapter and ignores any new arguments. This lasts until clearAdapter drops the
 * reference. The pager keeps the old adapter until the next getAdapter call attaches a new one.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PagerHelper {

  private PagerHelper() {

  }

  public static PagerWrapper create(Context context, View view, int pagerId, int offsetPageLimit) {
    return new PagerWrapper(context, view, pagerId, offsetPageLimit);
  }

  public static class PagerWrapper {
    private Context context;
    private ViewPager viewPager;
    private PagerAdapterFactory.PagerAdapterImpl adapter;
    private OnPageSelectedListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * pagerId must name a ViewPager inside view; the offscreen page limit is set only here.
     */
    private PagerWrapper(Context context, View view, int pagerId, int offsetPageLimit) {
      this.context = context;
      viewPager = view.findViewById(pagerId);
      viewPager.setOffscreenPageLimit(offsetPageLimit);
    }

    public PagerAdapterFactory.PagerAdapterImpl getAdapter(ArrayList items, PagerAdapterFactory.PagerAdapterImpl.ItemListener listener) {
      if (adapter == null) {
        adapter = PagerAdapterFactory.create(context, items, listener);
        viewPager.setAdapter(adapter);
      }

      return adapter;
    }

    public PagerWrapper setPageListener(OnPageSelectedListener listener) {
      this.listener = listener;
      // This guard means repeated calls never stack a second callback on the pager.
      if (pageChangeListener != null) {
        return this;
      }
      // The callback reads the listener field when a page is selected, so a later setPageListener
      // redirects it. Scrolling and state changes are ignored.
      viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
          if (PagerWrapper.this.listener != null) {
            PagerWrapper.this.listener.onPageSelected(index);
          }

        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixel) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });

      return this;
    }

    public PagerWrapper clearAdapter() {
      adapter = null;
      return this;
    }

    public int getCurrentItem() {
      return viewPager.getCurrentItem();
    }


    public PagerWrapper setCurrentItem(int index) {
      viewPager.setCurrentItem(index);
      return this;
    }

    public interface OnPageSelectedListener {
      void onPageSelected(int index);
    }

  }

}
