/*
 * Builds the stage bar of the composite view. StageBarView inflates testview_bar and wires a home
 * button that calls ActivityHelper.goHome, a title fixed to Stage and an action button, then
 * applies the shared typeface to all three. reset, which CompositeView.refresh calls, does
 * nothing.
 */
package com.dalritix;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ActivityHelper;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class StageBarFactory {

	private StageBarFactory() {
	}

	public static StageBarView createStageBar(Context ctx, ViewGroup parent) {
		return new StageBarView(ctx, parent);
	}

	public static class StageBarView extends ViewConfig {

		private OnStageBarSelectListener listener;

		private ViewBuilders.Builder homeButton;
		private ViewBuilders.Builder titleText;
		private ViewBuilders.Builder actionButton;

		public interface OnStageBarSelectListener {
			void onSelect(int index);
		}

		private void notifySelected(int index) {
			if (listener != null) {
				listener.onSelect(index);
			}
		}

		private StageBarView(Context ctx, ViewGroup parent) {
			super(ctx, parent, R.layout.testview_bar);

			homeButton =
					ViewBuilders.createWithTypeAlt(context, rootView, R.id.groHome)
							.setClickListener(new ViewBuilders.Builder.ClickListener() {
								@Override
								public void onClick() {
									ActivityHelper.get(context).goHome();
								}
							});
			titleText =
					ViewBuilders.createWithTypeAlt(context, rootView, R.id.groTitle)
							.setTitleText("Stage");
			// resetViews is chained after setClickListener, so it runs on the builder that already
			// carries that listener.
			actionButton = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groBtn1).setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
				}
			}).resetViews();

			// Applied only once all three builders are assigned, since the chain reads each field.
			TypefaceManager.get(context).apply(homeButton).apply(titleText).apply(actionButton);
		}

		public StageBarView setListener(OnStageBarSelectListener l) {
			listener = l;
			return this;
		}

		public void reset() {
		}
	}

}
