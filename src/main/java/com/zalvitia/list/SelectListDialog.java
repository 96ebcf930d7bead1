/*
 * Shows a single-choice list where picking a row moves the check mark but keeps the dialog open,
 * and the yes button confirms. populate sets the title, the button text and the items. A row tap
 * selects only that item, passes it to onItemSelected and binds the list again so the marks
 * redraw. The yes button reports 1 and the close button reports 0, and both close the dialog; back
 * or cancel reports 9 and leaves it open; taps on the main panel are ignored.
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

public class SelectListDialog {

	private SelectListDialog() {
	}

	public static SelectListView create(Context parent) {
		return new SelectListView(parent);
	}

	public static class SelectListView extends DialogView {
		SelectListListener listener;
		StageManager.StagePrefs scoreStore;
		ListViewHelper.ListBinder listAdapter;
		ArrayList<ListItems.ListItem> items;

		private SelectListView(Context context) {
			super(context, R.layout.dit_list_select_simple, 0);

			this.listAdapter = ListViewHelper.create(context, this.contentView, R.id.listView,
					R.layout.dit_list_select_simple_adapt);

			// The empty listener keeps taps on the main panel from doing anything.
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

			this.yesButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					notifyResult(1, true);
				}
			});

			TypefaceManager.get(context).apply(this.titleView).apply(this.yesButton);
		}

		/**
		 * Clears every item first so that only the tapped one stays selected. pos must index the
		 * items stored by populate.
		 */
		private void onItemClicked(int pos) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(false);
			}

			this.items.get(pos).setSelected(true);
			notifyItemSelected(pos);

			// Only Update List
			populate(null, null, null);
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
		 * This plays no sound and does not dismiss, so the dialog stays open while the choice can
		 * still change.
		 */
		private void notifyItemSelected(int pos) {
			if (this.listener != null) {
				this.listener.onItemSelected(this.items.get(pos));
			}
		}

		@Override
		public void onCancelOrBack() {
			notifyResult(9, false);
		}

		public SelectListView setListener(SelectListListener listener) {
			this.listener = listener;
			this.scoreStore = StageManager.getStageManager(context);

			return this;
		}

		public SelectListView populate(String title, String okTxt, final ArrayList<ListItems.ListItem> items) {
			// The title and button text are replaced only when the argument is not empty, which
			// leaves the current text in place otherwise.
			if (StringChecks.isNotEmpty(title)) {
				this.titleView.setTitleText(title);
			}
			if (StringChecks.isNotEmpty(okTxt)) {
				this.yesButton.setTitleText(okTxt);
			}
			// Once items is non-null, later list arguments are ignored; the first list stays bound
			// for the life of the view.
			if ( this.items == null ) {
				this.items = items;
			}

			this.listAdapter.setData(this.items).setItemBinder(
					new ListAdapterFactory.ListAdapter.ItemBinder() {
						@Override
						public void bind(View view, ArrayList items, final int pos) {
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
											}).setTitleText(SelectListView.this.items.get(pos).getTitle()).setFillColor(SelectListView.this.items.get(pos).getIconRes());

							// A selected row shows its checkedIconRes and other rows show
							// R.drawable.empty; the iconRes set just before is used as the fill
							// color.
							checkView.setTextColorOrIcon(SelectListView.this.items.get(pos).isSelected() ? SelectListView.this.items.get(pos).getCheckedIconRes() : R.drawable.empty);

							TypefaceManager.get(context).apply(checkView);
						}
					});

			return this;
		}

		public static interface SelectListListener {
			public abstract void onResult(int result);

			public abstract void onItemSelected(ListItems.ListItem listItem);
		}
	}
}
