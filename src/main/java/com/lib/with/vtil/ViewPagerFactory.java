/*
 * Sets up a ViewPager, either found by id in a view or passed in, with an offscreen page limit, a
 * PagerAdapterFactory adapter and one page-selection callback. The builder keeps the adapter and
 * listener in fields, so repeated calls reuse what is already installed.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFactory {
	private ViewPagerFactory() {
	}

	public static ViewPagerBuilder create(Context context, View view, int pagerId, int offscreenPageLimit) {
		return new ViewPagerBuilder(context, view, pagerId, offscreenPageLimit);
	}

	public static ViewPagerBuilder createFromPager(Context context, ViewPager viewPager, int offscreenPageLimit) {
		return new ViewPagerBuilder(context, viewPager, offscreenPageLimit);
	}

	public static class ViewPagerBuilder {
		private PagerAdapterFactory.CountedPagerAdapter adapter;
		private Context context;
		private OnPageSelectedListener listener;
		private ViewPager viewPager;
		private boolean pageChangeRegistered;

		public interface OnPageSelectedListener {
			void onPageSelected(int position);
		}

		private ViewPagerBuilder(Context context, View view, int pagerId, int offscreenPageLimit) {
			this.context = context;
			// The id must exist in view, because the limit is set on the result right away.
			this.viewPager = view.findViewById(pagerId);
			this.viewPager.setOffscreenPageLimit(offscreenPageLimit);
		}

		public ViewPagerBuilder(Context context, ViewPager viewPager, int offscreenPageLimit) {
			this.context = context;
			this.viewPager = viewPager;
			viewPager.setOffscreenPageLimit(offscreenPageLimit);
		}

		public PagerAdapterFactory.CountedPagerAdapter createAdapter(int count) {
			// Only the first call, or the first after clearAdapter, creates and installs an
			// adapter. Later calls return it and ignore count.
			if (this.adapter == null) {
				this.adapter = PagerAdapterFactory.create(this.context, count);
				this.viewPager.setAdapter(this.adapter);
			}
			return this.adapter;
		}

		public ViewPagerBuilder setPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
			this.listener = onPageSelectedListener;
			// The pager listener is added once. Later calls only swap the field it reads, and null
			// silences it without removing the pager listener.
			if (this.pageChangeRegistered) {
				return this;
			}
			this.pageChangeRegistered = true;
			this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int position) {
					if (ViewPagerBuilder.this.listener != null) {
						ViewPagerBuilder.this.listener.onPageSelected(position);
					}
				}

				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				public void onPageScrollStateChanged(int state) {
				}
			});
			return this;
		}

		public ViewPagerBuilder clearAdapter() {
			// The pager keeps its current adapter; only the next createAdapter replaces it.
			this.adapter = null;
			return this;
		}

		public int getCurrentPage() {
			return this.viewPager.getCurrentItem();
		}

		public ViewPagerBuilder setCurrentPage(int page) {
			this.viewPager.setCurrentItem(page);
			return this;
		}
	}
}
