/*
 * Builds the sound list view: the constructor reads every field name of the raw resource class by
 * reflection and hands those names to the sound controller, which loads them into its typing pool,
 * and bindItems then fills one list row per name. Because the rows and the pool both come from the
 * same name list, tapping row pos plays pool index pos.
 */
package com.brivodor.sound;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lib.view.views.InflatedLayout;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SoundBodyFactory {
	private SoundBodyFactory() {
	}

	public static SoundBodyView create(Context context, View parent) {
		return new SoundBodyView(context, parent);
	}

	public static class SoundBodyView extends InflatedLayout {

		public ListViewHelper.ListBinder itemList;
		public Builder groupGrid;
		private ItemSelectListener listener;
		private ArrayList<String> itemNames = new ArrayList<String>();

		private void notifyListener(int idx) {
			if (listener != null) {
				listener.onItemSelected(idx);
			}
		}

		public interface ItemSelectListener {
			void onItemSelected(int idx);
		}

		/**
		 * Returns this so the call can be chained.
		 */
		public SoundBodyView setListener(ItemSelectListener listener) {
			this.listener = listener;
			return this;
		}

		private SoundBodyView(Context context, View parent) {
			super(context, parent, R.layout.soundbody_list);
			itemList = ListViewHelper.create(context, this.inflatedLayout, R.id.listView, R.layout.soundbody_list_adapt);
			groupGrid = ViewBuilders.createWithTwo(context, this.inflatedLayout, R.id.groList);
			// Names come from reflection, so the list holds every raw resource rather than a
			// chosen set, in whatever order getFields returns, which is not guaranteed to be
			// sorted.
			Field[] fields = R.raw.class.getFields();
			for(int count=0; count < fields.length; count++){
				itemNames.add(fields[count].getName());
			}

			SoundManager.getInstance(context).loadRawAssets(itemNames);

		}

		public void bindItems() {
			itemList.setData(itemNames).setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
				@Override
				public void bind(View row, ArrayList aryData, final int pos) {

					ViewBuilders.createWithTwo(context, row, R.id.groMain).setClickListener(new Builder.ClickListener() {
						@Override
						public void onClick() {
							SoundManager.getInstance(context).playTypingSound(pos);
						}
					}).setShapeColor(pos % 2 == 0 ? Color.WHITE : Color.GRAY);
					ViewBuilders.createWithFive(context, row, R.id.groTitle, R.id.textTitle)
							.setTitleText(SoundBodyView.this.itemNames.get(pos));

				}
			});
		}
	}
}
