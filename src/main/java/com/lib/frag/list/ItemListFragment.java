/*
 * Shows an ItemList data source in a list view, with a title and subtitle above it. createView
 * picks the row layout from the source's view type and creates the list binder with its click
 * handlers. bindItems must then be called to give the binder the items and a per-row binder. A row
 * click reports onItemClick then onItemUpdated, and a long click reports onItemLongClick. The two
 * image buttons in a row report onItemClick then onButtonClick, all through an optional
 * ItemListener.
 */
package com.lib.frag.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

import com.mcu.game.cat.tower.free.R;

public class ItemListFragment extends BaseFragment {

	public ItemListFactory.ItemList dataSource;
	public ViewBuilders.Builder titleView;
	public ViewBuilders.Builder subtitleView;
	public ListViewHelper.ListBinder itemList;

	private ItemListener listener;

	public static ItemListFragment create(Context context,
	                                      ItemListFactory.ItemList itemList) {
		ItemListFragment itemListFragment = new ItemListFragment();
		itemListFragment.context = context;
		itemListFragment.dataSource = itemList;
		return itemListFragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(R.layout.item_list, container, false);

		titleView = ViewBuilders.createWithOne(context, layout, R.id.group_title);
		subtitleView = ViewBuilders.createWithOne(context, layout, R.id.group_subtitle);

		// item_list_row is the fallback when the view type matches none of the four constants
		// checked below.
		int layoutResId = R.layout.item_list_row;
		if (dataSource.getViewType() == ItemListFactory.VIEW_TYPE_ITEM) {
			layoutResId = R.layout.item_list_row_1;
		} else if (dataSource.getViewType() == ItemListFactory.VIEW_TYPE_FOOTER) {
			layoutResId = R.layout.item_list_row_2;
		} else if (dataSource.getViewType() == ItemListFactory.VIEW_TYPE_GROUP) {
			layoutResId = R.layout.item_list_row_3;
		} else if (dataSource.getViewType() == ItemListFactory.VIEW_TYPE_SPECIAL) {
			layoutResId = R.layout.item_list_row_21;
		}
		(itemList = ListViewHelper
				.create(context, layout, R.id.list_view, layoutResId))
				.setActionListener(new ListViewHelper.ListBinder.ItemActionListener() {
					@Override
					public void onItemClick(int position) {
						if (listener != null) {
							listener.onItemClick(position);
							listener.onItemUpdated(position);
						}
					}

					@Override
					public boolean onItemLongClick(int position) {
						// The long click counts as handled only when a listener exists; otherwise
						// false is returned to the binder.
						if (listener != null) {
							listener.onItemLongClick(position);
							return true;
						}
						return false;
					}
				});

		return layout;
	}

	public ItemListFragment setListener(ItemListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Depends on itemList, so this must run after createView. The binder gets each row's view and
	 * position, and positions the source does not hold are left unbound.
	 */
	public void bindItems() {
		itemList.setData(dataSource.getItems())
				.setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
					@Override
					public void bind(View v, ArrayList lst, int position) {
						if (dataSource.hasItem(position)) {
							dataSource.getItemAt(position)
									.bindContainer(v, R.id.header_layout);
							dataSource.getItemAt(position)
									.bindPrimary(v, R.id.action_layout_1, R.id.action_1);

							dataSource.getItemAt(position)
									.bindTitle(v, R.id.title_text);
							dataSource.getItemAt(position)
									.bindSubtitle(v, R.id.subtitle_text);
							dataSource.getItemAt(position)
									.bindDetail(v, R.id.detail_text);
							dataSource.getItemAt(position)
									.bindSecondary(v, R.id.action_layout_2, R.id.action_2);

							// A new listener is created on every bind, so it carries the position
							// being bound now and replaces any listener set earlier.
							dataSource.getItemAt(position)
									.getPrimaryImage()
									.setOnClickListener(new PositionClickListener(position));

							dataSource.getItemAt(position).getSecondaryImage()
									.setOnClickListener(new PositionClickListener(position));
						}
					}
				});
	}

	/**
	 * An inner class, so it reads the fragment's listener when the click happens rather than when
	 * the row was bound.
	 */
	public class PositionClickListener implements View.OnClickListener {
		public int position;

		public PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(position);
				listener.onButtonClick(position);
			}
		}
	}

	public interface ItemListener {
		void onButtonClick(int position);

		void onItemClick(int position);

		void onItemUpdated(int position);

		void onItemLongClick(int position);
	}
}
