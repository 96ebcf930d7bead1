/*
 * Builds a list panel. ListPanelView inflates testbody_list into the given root and creates a list
 * binder on its listView. populate appends three labelled ListItems and binds them with a binder
 * that sets each row's title from items by position. ListItem holds an index and a label, as
 * GridItem does in the grid panel.
 */
package com.dalritix;

import android.content.Context;
import android.view.View;

import com.lib.view.views.InflatedLayout;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class ListPanelFactory {

	private ListPanelFactory() {
	}

	public static ListPanelView createListPanel(Context ctx, View root) {
		return new ListPanelView(ctx, root);
	}

	public static class ListPanelView extends InflatedLayout {

		private OnListItemSelectListener listener;

		private ArrayList<ListItem> items = new ArrayList<ListItem>();

		public ListViewHelper.ListBinder listView;

		public ViewBuilders.Builder headerView;
		public ViewBuilders.Builder footerView;
		public ViewBuilders.Builder emptyView;

		private ListPanelView(Context ctx, View root) {
			super(ctx, root, R.layout.testbody_list);
			// The list binder needs inflatedLayout, so it is created after super has inflated the
			// layout.
			listView = ListViewHelper.create(ctx, inflatedLayout, R.id.listView, R.layout.testbody_list_adapt);
		}

		public interface OnListItemSelectListener {

			void onItemSelected(int row, int column);
		}

		private void dispatchSelect(int row, int column) {
			if (listener != null) {
				listener.onItemSelected(row, column);
			}
		}

		public ListPanelView setListener(OnListItemSelectListener l) {
			listener = l;
			return this;
		}

		public void populate(int mode) {

			items.add(new ListItem(0, "1. "));
			items.add(new ListItem(0, "2. "));
			items.add(new ListItem(0, "3. "));

			// As in the grid panel, the binder reads items rather than dataList; position 1 shows
			// the label 2. with its trailing space.
			listView.setData(items).setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
				@Override
				public void bind(View view, ArrayList dataList, int position) {
					ViewBuilders.createWithTwo(context, view, R.id.groMain);
					ViewBuilders.createWithTypeAlt(context, view, R.id.groTitle)
							.setTitleText(items.get(position).getLabel());
				}
			});
		}
	}

	public static class ListItem {

		private int index;
		private String label;

		public ListItem(int i, String lab) {
			this.index = i;
			this.label = lab;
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
