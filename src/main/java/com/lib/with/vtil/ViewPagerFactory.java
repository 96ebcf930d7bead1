package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFactory {
	private ViewPagerFactory() {
	}

	/**
	 * i is the pager's view id and i2 the offscreen page limit.
	 */
	public static ViewPagerBuilder create(Context context, View view, int i, int i2) {
		return new ViewPagerBuilder(context, view, i, i2);
	}

	public static ViewPagerBuilder createFromPager(Context context, ViewPager viewPager, int i) {
		return new ViewPagerBuilder(context, viewPager, i);
	}

	public static class ViewPagerBuilder {
		private PagerAdapterFactory.CountedPagerAdapter adapter;
		private Context context;
		private OnPageSelectedListener listener;
		private ViewPager viewPager;
		private boolean pageChangeRegistered;

		public interface OnPageSelectedListener {
			void onPageSelected(int i);
		}

		private ViewPagerBuilder(Context context2, View view, int i, int i2) {
			this.context = context2;
			this.viewPager = view.findViewById(i);
			// ViewPager treats limits below 1 as 1.
			this.viewPager.setOffscreenPageLimit(i2);
		}

		public ViewPagerBuilder(Context context2, ViewPager viewPager2, int i) {
			this.context = context2;
			this.viewPager = viewPager2;
			viewPager2.setOffscreenPageLimit(i);
		}

		/**
		 * The count is used only on first creation; later calls return the existing adapter. After
		 * clearAdapter a new adapter is built and set on the pager.
		 */
		public PagerAdapterFactory.CountedPagerAdapter createAdapter(int i) {
			if (this.adapter == null) {
				this.adapter = PagerAdapterFactory.create(this.context, i);
				this.viewPager.setAdapter(this.adapter);
			}
			return this.adapter;
		}

		public ViewPagerBuilder setPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
			this.listener = onPageSelectedListener;
			if (this.pageChangeRegistered) {
				return this;
			}
			this.pageChangeRegistered = true;
			this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// Forwards the selected index to whichever listener the field holds when this
				// fires.
				public void onPageSelected(int i) {
					if (ViewPagerBuilder.this.listener != null) {
						ViewPagerBuilder.this.listener.onPageSelected(i);
					}
				}

				public void onPageScrolled(int i, float f, int i2) {
				}

				public void onPageScrollStateChanged(int i) {
				}
			});
			return this;
		}

		public ViewPagerBuilder clearAdapter() {
			// This only drops the reference; the pager keeps showing the old adapter.
			this.adapter = null;
			return this;
		}

		public int getCurrentPage() {
			return this.viewPager.getCurrentItem();
		}

		public ViewPagerBuilder setCurrentPage(int i) {
			this.viewPager.setCurrentItem(i);
			return this;
		}
	}
}
