/*
 * Renders groups, each with a title, a subtitle and stacked item rows, into a vertical container
 * inside the group_list layout. createView wires the header builder and the container, then
 * populateRows inflates one group view per ListController. Each controller is given builders for
 * its title, its subtitle and its rows area, then one row per GroupItem is added, and finally
 * bindItemActions lets the controller wire those rows. setGroups clears the container and rebuilds
 * everything from a new list, so it must be called only after createView.
 */
package com.lib.frag.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.vtil.InflaterFactory;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

import com.mcu.game.cat.tower.free.R;

public class GroupListFragment extends BaseFragment {
	private LinearLayout container;
	private ArrayList<ListController> groups;


	public ViewBuilders.Builder headerView;


	/**
	 * The background marks the row's position in its group: a lone item gets the single shape;
	 * otherwise index 0 is first, the last index is last and every other index is middle. For
	 * example, three items give first, middle, last. Each panel builder is stored on the GroupItem
	 * so the controller can fill it later.
	 */
	private LinearLayout createRow(ArrayList<ListController.GroupItem> items, int index, boolean isSingleItem){

		LinearLayout row = InflaterFactory.obtain(context).inflateLinear(R.layout.group_list_row);
		row.setBackgroundResource(isSingleItem ? R.drawable.row_background_single : index == 0? R.drawable.row_background_first :
				(index == items.size()-1 ? R.drawable.row_background_last : R.drawable.row_background_middle ));
		ListController.GroupItem item = items.get(index);

		item.setItemPanel(ViewBuilders.createWithTwo(context, row, R.id.item_layout));
		// The title and subtitle panels share text_layout and differ only in their text view.
		item.setTitlePanel(ViewBuilders.createWithFive(context, row, R.id.text_layout, R.id.title_text));
		item.setSubtitlePanel(ViewBuilders.createWithFive(context, row, R.id.text_layout, R.id.subtitle_text));
		item.setDetailPanel(ViewBuilders.createWithFive(context, row, R.id.detail_layout, R.id.detail_text));
		item.setActionPanel(ViewBuilders.createWithSix(context, row, R.id.action_layout_1, R.id.action_1));
		item.setSecondActionPanel(ViewBuilders.createWithSix(context, row, R.id.action_layout_2, R.id.action_2));
		row.setLongClickable(true);
		return row;
	}

	private void populateRows() {
		// One params object is shared by every group view; each group fills the width and is as
		// tall as its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < groups.size(); i++) {
			View groupRow = InflaterFactory.obtain(context).inflate(R.layout.group_list_group);

			groups.get(i).setSecondaryPanel(ViewBuilders.createWithOne(
					context, groupRow,  R.id.group_title));
			groups.get(i).setTertiaryPanel(ViewBuilders.createWithOne(
					context, groupRow,  R.id.group_subtitle));

			LinearLayout rowContainer = (LinearLayout) groupRow.findViewById(R.id.group_rows);
			groups.get(i).primaryPanel = ViewBuilders.createWithTwo(context, groupRow, R.id.group_rows);


			//add sub rows
			ArrayList<ListController.GroupItem> items = groups.get(i).getItems();
			// A null or empty item list adds no rows, but the group view is still added and
			// bindItemActions still runs; exactly one item takes the single-background path.
			if (items != null && items.size() > 1) {
				for (int j = 0; j < items.size(); j++){
					rowContainer.addView(createRow(items, j, false));
				}
			} else if (items != null && items.size() == 1) {
				rowContainer.addView(createRow(items, 0, true));
			}
			// Runs after the rows are built, so the items' panels already exist when the
			// controller binds their actions.
			groups.get(i).bindItemActions();
			//add group row
			container.addView(groupRow, params);
		}
	}

	public static GroupListFragment create(Context context, ArrayList<ListController> groups) {
		GroupListFragment groupListFragment = new GroupListFragment();
		groupListFragment.context = context;
		groupListFragment.groups = groups;
		return groupListFragment;
	}
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View groupListLayout = inflateLayout(R.layout.group_list, inflater, container);

		headerView = ViewBuilders.createWithTwo(
				context, groupListLayout, R.id.header_layout);
		this.container = (LinearLayout) groupListLayout.findViewById(R.id.group_container);

		populateRows();

		return groupListLayout;
	}

	public void setGroups(ArrayList<ListController> groups) {
		this.container.removeAllViews();
		this.groups = groups;
		populateRows();
	}
}
