/*
 * Shows app entries from a loaded config as pages of up to three, with left and right arrow
 * buttons. loadApps runs twice in sequence. The first call, while pages is null, starts the loader
 * and groups the entries into pages. A one-second timer then calls loadApps again, which now sees
 * pages set and binds the adapter and arrows. The binder fills the three named slots of each page
 * view, and the page listener and updateArrows apply the same arrow rule to the current position.
 */
package com.base.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.google.git.CuratorConfig;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ShareUtils;
import com.lib.with.util.Timers;
import com.lib.with.vtil.PagerBuilders;
import com.lib.with.vtil.RecyclerAdapterFactory;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class PagerViewFactory {

	public static class AppPage {

		ArrayList<CuratorConfig.ConfigEntry> apps = new ArrayList<>();

		/**
		 * Returns true only when the third entry lands, which tells loadApps to close the page;
		 * further adds would keep returning false.
		 */
		public boolean add(CuratorConfig.ConfigEntry e) {
			apps.add(e);
			return apps.size() == 3;
		}

		public ArrayList<CuratorConfig.ConfigEntry> getApps() {
			return apps;
		}

	}

	public static class PagerView extends ViewConfig {

		public interface PagerListener {
			void onChanged(int action);
		}

		PagerListener listener;
		ArrayList<AppPage> pages;

		PagerBuilders.PagerHolder pager;
		ViewBuilders.Builder leftButton, rightButton;

		private PagerView(Context context, ViewGroup container) {
			super(context, container, R.layout.main_body_4admcu);

			// The pager and arrows are looked up in the container argument rather than in group.
			pager = PagerBuilders.create(context, container, R.id.viewPager,
					R.layout.main_body_4admcu_adapt);

			leftButton = ViewBuilders
					.createWithTypeAlt(context, container,
							R.id.groPagerLeft)
					.setClickListenerFull(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									pager.previousPage();
								}
							}).resetViews();

			rightButton = ViewBuilders
					.createWithTypeAlt(context, container,
							R.id.groPagerRight)
					.setClickListenerFull(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									pager.nextPage();
								}
							}).resetViews();

			pager.setPageListener(new PagerBuilders.PagerHolder.OnPageChangedListener() {

				@Override
				public void onPageSelected(int position) {
					// Both arrows get clearMain, then resetViews only at an end: left on the first
					// page, right on the last, and both when there is a single page.
					leftButton.clearMain();
					rightButton.clearMain();
					if (position == 0)
						leftButton.resetViews();
					if (position == pages.size() - 1)
						rightButton.resetViews();
				}
			});

		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onChanged(action);
		}

		private void bindApp(View v, final ArrayList<CuratorConfig.ConfigEntry> apps,
				final int index) {

			// Slots past the end of a short page get resetViews and no click or badge; on a page
			// with one entry, slots 1 and 2 take this path.
			if (apps.size() <= index) {
				// Views are found by name, so the page layout needs groApp0 to groApp2 and
				// groAppNew0 to groAppNew2.
				ViewBuilders.createFromStringRight(ctx, v, "groApp" + index)
						.resetViews();
				return;
			}

			ViewBuilders
					.createFromStringRight(ctx, v, "groApp" + index)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {

						@Override
						public void onClick() {
							// The click hands the entry's getCode value to ShareUtils, while
							// getUrl is only shown as text.
							openUrl(apps.get(index).getCode());
						}
					}).setTitleText(apps.get(index).getLabel())
					.setTextString(apps.get(index).getUrl())
					.setImageFromPath(apps.get(index).getNote())
					.clearMain();

			ViewBuilders
					.createFromStringRight(ctx, v, "groAppNew" + index)
					.setFillColor(R.drawable.main_admcu_img_rect)
					.setTitleTextColorOrBackground(
							apps.get(index).getOrder() == 1 ? R.drawable.main_admcu_new
									: R.drawable.empty);

		}

		private void openUrl(String url) {
			ShareUtils.get(ctx).setUrl(url).launch();
		}

		private void updateArrows() {
			// Same arrow rule as the page listener, applied to the current page after binding.
			int currPage = pager.getCurrentPage();
			leftButton.clearMain();
			rightButton.clearMain();
			if (currPage == 0)
				leftButton.resetViews();
			if (currPage == pages.size() - 1)
				rightButton.resetViews();
		}

		public PagerView setListener(PagerListener l) {
			listener = l;
			return this;
		}

		public PagerView loadApps() {
			// The loader runs only while pages is null; once pages exist, later calls just rebind.
			if (pages == null) {

				CuratorConfig.newLoader(ctx)
						.setListener(new CuratorConfig.Loader.LoadCallback() {

							@Override
							public void onLoaded(ArrayList<CuratorConfig.ConfigEntry> entries) {
								if (entries != null) {

									pages = new ArrayList<>();
									AppPage page = new AppPage();
									// Seven entries give pages of 3, 3 and 1: add returns true on
									// each third entry, and the leftover page is added after the
									// loop.
									for (int i = 0; i < entries.size(); i++) {
										if (page.add(entries.get(i))) {
											pages.add(page);
											page = new AppPage();
										}
									}
									// Skips a trailing empty page, as with six entries or none; an
									// empty result leaves pages empty but non-null.
									if (page.getApps().size() > 0)
										pages.add(page);

									// Bind the loaded pages a second later
									Timers.oneShotSeconds(1).start(new Timers.OneShotTimer.OneShotListener() {

										@Override
										public void onTimeout() {
											loadApps();
										}
									});

								} else if (pages != null) {
									pages.clear();
								}
							}
						}).load();

			} else {
				showPage();
				updateArrows();
			}

			return this;

		}

		public void showPage() {
			// The binder ignores items and reads pages by position, so it sees whatever pages
			// holds when a view is bound.
			pager.initAdapter(
					pages,
					new RecyclerAdapterFactory.RecyclerAdapter.ItemBinder() {

						@Override
						public void bind(View view,
								ArrayList items, int position) {

							if (pages == null)
								return;

							final ArrayList<CuratorConfig.ConfigEntry> apps = pages
									.get(position).getApps();
							bindApp(view, apps, 0);
							bindApp(view, apps, 1);
							bindApp(view, apps, 2);

						}
					});

		}

	}

	private PagerViewFactory() {
	}

	public static PagerView create(Context context, ViewGroup container) {
		return new PagerView(context, container);
	}

}
