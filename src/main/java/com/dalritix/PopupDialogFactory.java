/*
 * Builds a popup dialog anchored to a view builder. The factory methods pass the anchor's view
 * group, the offset and an above flag to DropdownPopup with the popbase and poptest layouts, and
 * the constructor then binds the title, close, main and refill views. The close button dismisses
 * the popup, and a select listener set with setListener is stored for dispatchSelect.
 */
package com.dalritix;

import android.content.Context;
import android.view.View;

import com.lib.view.views.DropdownPopup;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class PopupDialogFactory {

	private PopupDialogFactory() {
	}

	/**
	 * Popup below the builder's view group; createPopupAbove differs only in passing above
	 * true.
	 */
	public static PopupDialog createPopup(Context ctx, ViewBuilders.Builder anchor, int offset) {
		return new PopupDialog(ctx, anchor, offset, false);
	}

	public static PopupDialog createPopupAbove(Context ctx, ViewBuilders.Builder anchor, int offset) {
		return new PopupDialog(ctx, anchor, offset, true);
	}

	public static class PopupDialog extends DropdownPopup {

		/**
		 * bindViews runs after super, which receives both layout ids, and it looks up its views in
		 * the inherited content and layout fields.
		 */
		private PopupDialog(Context ctx, View anchor, int offset, boolean above) {
			super(ctx, R.layout.testbody_popbase, R.layout.testbody_poptest, anchor, offset, above);
			bindViews();
		}

		private PopupDialog(Context ctx, ViewBuilders.Builder anchor, int offset, boolean above) {
			this(ctx, anchor.getViewGroup(), offset, above);
		}

		public ViewBuilders.Builder mainView;
		public ViewBuilders.Builder titleView;
		public ViewBuilders.Builder closeButton;
		public ViewBuilders.Builder refillButton;

		private OnDialogSelectListener listener;

		public interface OnDialogSelectListener {

			void onSelect(int option);
		}

		private void dispatchSelect(int option) {
			if (listener != null) {
				listener.onSelect(option);
			}
		}

		private void bindViews() {

			// Title and close are looked up in content, while main and refill are looked up in
			// layout, so moving an id between those views breaks its lookup.
			titleView = ViewBuilders
					.createWithFive(context, content, R.id.groTitle, R.id.textTitle)
					.setHighlightStyle();

			closeButton = ViewBuilders
					.createWithFour(context, content, R.id.groClose, R.id.btnClose)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {
							dismiss();
						}
					});

			mainView = ViewBuilders
					.createWithTwo(context, layout, R.id.groMain)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {
						}
					});

			titleView.setTitleText("Buy Gold");

			refillButton = ViewBuilders
					.createWithFour(context, layout, R.id.groRefill, R.id.btnRefill)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {

						}
					});
		}

		public PopupDialog setListener(OnDialogSelectListener l) {
			listener = l;
			return this;
		}

		/**
		 * Changes nothing and returns this for chaining.
		 */
		public PopupDialog update() {

			return this;
		}
	}
}
