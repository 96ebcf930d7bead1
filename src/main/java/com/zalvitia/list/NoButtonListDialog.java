/*
 * Shows a single-choice list of ListItem rows that closes as soon as a row is picked. populate
 * sets the title and binds the items. Tapping a row marks only that item as selected, passes it to
 * onItemSelected and dismisses the dialog. The close button reports 0 and closes, back or cancel
 * reports 9 and leaves the dialog open, and taps on the main panel do nothing.
 */
package com.zalvitia.list;

import android.content.Context;
import android.view.View;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.solvetro.score.StageManager;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class NoButtonListDialog {

	private NoButtonListDialog() {
	}

	public static NoButtonListView create(Context parent) {
		return new NoButtonListView(parent);
	}

	public static class NoButtonListView extends DialogView {
		NoButtonListListener listener;
		StageManager.StagePrefs scoreStore;
		ListViewHelper.ListBinder listAdapter;
		ArrayList<ListItems.ListItem> items;

		private NoButtonListView(Context context) {
			super(context, R.layout.dit_list_nobtn, 0);

			this.listAdapter = ListViewHelper.create(context, this.contentView, R.id.listView,
					R.layout.dit_list_nobtn_adapt);

			// The empty listener keeps taps on the main panel from triggering anything.
			this.mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
				}
			});

			this.closeButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					// 무조건 종료되게 함.
					notifyResult(0, true);
				}
			});

			TypefaceManager.get(context).apply(this.titleView).apply(this.yesButton);
		}

		/**
		 * Clears every item first so that exactly one item ends up selected. pos must index the
		 * stored items, so populate must already have run.
		 */
		private void onItemClicked(int pos) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(false);
			}

			this.items.get(pos).setSelected(true);
			notifyItemSelected(pos, true);
		}

		private void notifyResult(int type, boolean isDismiss) {
			SoundManager.getInstance(context).playClick();

			if (this.listener != null) {
				this.listener.onResult(type);
			}

			if (isDismiss) {
				dismissDialog();
			}
		}

		/**
		 * Unlike notifyResult, this plays no sound. The listener receives the item object itself
		 * before the dialog is dismissed.
		 */
		private void notifyItemSelected(int pos, boolean isDismiss) {
			if (this.listener != null) {
				this.listener.onItemSelected(this.items.get(pos));
			}

			if (isDismiss) {
				dismissDialog();
			}
		}

		@Override
		public void onCancelOrBack() {
			notifyResult(9, false);
		}

		public NoButtonListView setListener(NoButtonListListener listener) {
			this.listener = listener;
			this.scoreStore = StageManager.getStageManager(context);

			return this;
		}

		public NoButtonListView populate(String title, final ArrayList<ListItems.ListItem> items) {
			// The title is replaced only when the argument is not empty; otherwise the current
			// title stays.
			if (StringChecks.isNotEmpty(title)) {
				this.titleView.setTitleText(title);
			}
			// Once items is non-null, later arguments are ignored and the stored list is bound
			// again.
			if ( this.items == null ) {
				this.items = items;
			}

			this.listAdapter.setData(this.items).setItemBinder(
					new ListAdapterFactory.ListAdapter.ItemBinder() {
						@Override
						public void bind(View view, ArrayList list, final int pos) {
							// on Main
							ViewBuilders.createWithTwo(context, view, R.id.groMain).setClickListenerDefaultAlt(
									new ViewBuilders.Builder.ClickListener() {
										@Override
										public void onClick() {
											onItemClicked(pos);
										}
									});

							// checkView
							final ViewBuilders.Builder checkView = ViewBuilders
									.createWithTypeAlt(context, view, R.id.groTitle)
									.setClickListenerDefaultAlt(
											new ViewBuilders.Builder.ClickListener() {
												@Override
												public void onClick() {
													onItemClicked(pos);
												}
											}).setTitleText(NoButtonListView.this.items.get(pos).getTitle()).setFillColor(NoButtonListView.this.items.get(pos).getIconRes());

							// A selected row shows its checkedIconRes and any other row shows
							// R.drawable.empty, so the check mark reflects the selected flag when
							// the row is bound.
							checkView.setTextColorOrIcon(NoButtonListView.this.items.get(pos).isSelected() ? NoButtonListView.this.items.get(pos).getCheckedIconRes() : R.drawable.empty);

							TypefaceManager.get(context).apply(checkView);
						}
					});

			return this;
		}

		public static interface NoButtonListListener {
			public abstract void onResult(int result);

			public abstract void onItemSelected(ListItems.ListItem listItem);
		}
	}
}
