/*
 * Builds the grid panel inside the composite view. GridPanelView inflates testview_body, wires a
 * grid whose item clicks show a toast and three tab builders, and applies the shared typeface to
 * the tabs. populate appends five labelled GridItems to items and binds that list to the grid
 * together with columns, and its binder reads each label back from items by position. GridItem
 * holds an index and a label.
 */
package com.dalritix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.lib.view.views.ViewConfig;
import com.lib.with.vtil.ColorPalettes;
import com.lib.with.vtil.GridViewFactory;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class GridPanelFactory {

	private GridPanelFactory() {
	}

	public static GridPanelView createGridPanel(Context ctx, ViewGroup parent) {
		return new GridPanelView(ctx, parent);
	}

	public static class GridPanelView extends ViewConfig {

		private OnGridItemSelectListener listener;

		/**
		 * Column count handed to bindItems along with the item list in populate.
		 */
		private int columns = 3;
		private ArrayList<GridItem> items = new ArrayList<GridItem>();

		public GridViewFactory.GridViewBuilder gridView;

		public ViewBuilders.Builder tab1;
		public ViewBuilders.Builder tab2;
		public ViewBuilders.Builder tab3;

		public interface OnGridItemSelectListener {
			void onItemSelected(int row, int column);
		}

		private void dispatchSelect(int row, int column) {
			if (listener != null) {
				listener.onItemSelected(row, column);
			}
		}

		private GridPanelView(Context ctx, ViewGroup parent) {
			super(ctx, parent, R.layout.testview_body);

			// Item clicks show the position as a toast, so position 2 shows the text 2.
			gridView =
					GridViewFactory.create(context, rootView, R.id.gridView, R.layout.testview_body_adapt)
							.setListener(new GridViewFactory.GridViewBuilder.OnGridItemClickListener() {
								@Override
								public void onItemClick(int position) {
									ToastUtil.messageText(context, String.valueOf(position)).show();
								}
							});

			tab1 = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groTab1)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {

						}
					});
			tab2 = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groTab2)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {

						}
					});
			tab3 = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groTab3)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {

						}
					});

			// The typeface is applied only after all three tab builders are assigned, since the
			// chain reads each field.
			TypefaceManager.get(context).apply(tab1).apply(tab2).apply(tab3);
		}

		public GridPanelView setListener(OnGridItemSelectListener l) {
			listener = l;
			return this;
		}

		public void populate() {
			items.add(new GridItem(0, "1."));
			items.add(new GridItem(0, "2."));
			items.add(new GridItem(0, "3."));
			items.add(new GridItem(0, "4."));
			items.add(new GridItem(0, "5."));

			// The binder looks up the label in items rather than in dataList, so items must hold
			// an entry for every position the grid binds.
			gridView.bindItems(items, columns).setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
				@Override
				public void bind(View view, ArrayList dataList, int position) {
					ViewBuilders.createWithTwo(context, view, R.id.groMain);
					// Each cell's title gets a white shape on a transparent title background;
					// position 0 shows 1. and position 4 shows 5.
					ViewBuilders.createWithTypeAlt(context, view, R.id.groTitle)
							.setShapeColor(ColorPalettes.basicColors().white())
							.setTitleBackgroundColor(ColorPalettes.basicColors().transparent())
							.setTitleText(items.get(position).getLabel());
				}
			});
		}
	}

	/**
	 * Holds a cell's index and label; populate builds every item with index 0, so only the label
	 * tells the cells apart.
	 */
	public static class GridItem {

		private int index;
		private String label;

		public GridItem(int i, String lab) {
			this.index = i;
			this.label = lab;
		}

		/**
		 * Leaves label null, and bind would then pass null to setTitleText.
		 */
		public GridItem(int i) {
			this.index = i;
		}

		public int getIndex() {
			return index;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}
}
