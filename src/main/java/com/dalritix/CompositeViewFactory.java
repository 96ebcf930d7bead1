/*
 * Builds the body of the ad page. CompositeView inflates the testview layout into the given root
 * with weight 1, then builds a grid panel and a stage bar inside that inflated layout. refresh
 * resets the bar first and then repopulates the grid, and a select listener set with setListener
 * is stored for dispatchSelect.
 */
package com.dalritix;

import android.content.Context;
import android.view.View;

import com.lib.view.views.InflatedLayout;
import com.mcu.game.cat.tower.free.R;

public class CompositeViewFactory {

	private CompositeViewFactory() {
	}

	public static CompositeView createCompositeView(Context ctx, View root) {
		return new CompositeView(ctx, root);
	}

	public static class CompositeView extends InflatedLayout {

		private OnCompositeSelectListener listener;

		private StageBarFactory.StageBarView barView;
		private GridPanelFactory.GridPanelView gridPanel;

		public interface OnCompositeSelectListener {
			void onSelect(int type);
		}

		private void dispatchSelect(int type) {
			if (listener != null) {
				listener.onSelect(type);
			}
		}

		private CompositeView(Context ctx, View root) {
			super(ctx, root, R.layout.testview);
			setWeight(1);
			// Both child views use inflatedLayout as their parent, so they can only be built after
			// super has inflated it.
			gridPanel = GridPanelFactory.createGridPanel(ctx, inflatedLayout);
			barView = StageBarFactory.createStageBar(ctx, inflatedLayout).setListener(new StageBarFactory.StageBarView.OnStageBarSelectListener() {
				@Override
				public void onSelect(int index) {

				}
			});
		}

		public void refresh() {
			barView.reset();
			gridPanel.populate();
		}

		public CompositeView setListener(OnCompositeSelectListener l) {
			listener = l;
			return this;
		}
	}
}
