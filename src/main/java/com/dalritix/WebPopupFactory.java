/*
 * Builds a popup that holds a web view. Each factory method resolves the anchor, either directly
 * or from a builder's view group, and passes it with the offset and an above flag to setup, which
 * stores them and styles the frame and close button. show hands the stored values to showAt,
 * toggle switches between show and dismiss, and loadUrl builds a dictionary search query from a
 * term and loads it into the popup's web view.
 */
package com.dalritix;

import android.content.Context;
import android.view.View;

import com.lib.view.views.BasePopup;
import com.lib.with.util.UrlEncoderFactory;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.WebViewFactory;
import com.mcu.game.cat.tower.free.R;

public class WebPopupFactory {

	private WebPopupFactory() {
	}

	public static WebPopup createWebPopup(Context ctx, View anchor, int offset) {
		return new WebPopup(ctx, anchor, offset, false);
	}

	/**
	 * Builder variants anchor to the builder's view group; the Above variants differ only in
	 * passing above true.
	 */
	public static WebPopup createWebPopupInGroup(Context ctx, ViewBuilders.Builder anchor, int offset) {
		return new WebPopup(ctx, anchor, offset, false);
	}

	public static WebPopup createWebPopupAbove(Context ctx, View anchor, int offset) {
		return new WebPopup(ctx, anchor, offset, true);
	}

	public static WebPopup createWebPopupAboveInGroup(Context ctx, ViewBuilders.Builder anchor, int offset) {
		return new WebPopup(ctx, anchor, offset, true);
	}

	public static class WebPopup extends BasePopup {

		/**
		 * anchorView, offset and above are written only by setup and read only by show.
		 */
		private View anchorView;
		private int offset;
		private boolean above;

		@Override
		public int getLayoutId() {
			return R.layout.testbody_popweb;
		}

		private WebPopup(Context ctx, View anchor, int offset, boolean above) {
			super(ctx);
			// Stores the anchor, offset and above flag that show later passes to showAt.
			setup(anchor, offset, above);
		}

		private WebPopup(Context ctx, ViewBuilders.Builder anchor, int offset, boolean above) {
			super(ctx);
			setup(anchor.getViewGroup(), offset, above);
		}

		public ViewBuilders.Builder panel;

		private OnPopupDismissListener listener;

		public interface OnPopupDismissListener {
			void onDismiss();
		}

		private void dispatchDismiss() {
			if (listener != null) {
				listener.onDismiss();
			}
		}

		private void setup(View anchor, int offset, boolean above) {

			this.anchorView = anchor;
			// The offset is kept and handed to showAt as is.
			this.offset = offset;
			this.above = above;

			// Frame with square corners; the same color value is used for this stroke and for the
			// close button's oval fill.
			ViewBuilders.createWithTwo(context, content, R.id.linPop)
					.setCornerRadius(0).setStrokeAlpha(-1, -8279880, 1.f);

			ViewBuilders.createWithEight(context, content, R.id.linVisC, R.id.relC, R.id.textC, R.id.btnC)
					.useOvalShape()
					.setShapeColor(-8279880)
					.setClickListener(new ViewBuilders.Builder.ClickListener() {
						@Override
						public void onClick() {
							// Closing goes through the overridden dismiss, which calls the base
							// dismiss.
							dismiss();
						}
					});
		}

		public WebPopup setListener(OnPopupDismissListener l) {
			listener = l;
			return this;
		}

		/**
		 * Overridden only to return WebPopup so that calls can be chained.
		 */
		@Override
		public WebPopup dismiss() {
			super.dismiss();
			return this;
		}

		@Override
		public WebPopup addToView(View view) {
			super.addToView(view);
			return this;
		}

		public WebPopup show() {
			showAt(anchorView, above, offset);
			return this;
		}

		public WebPopup toggle() {
			// isShowing decides the branch: a visible popup is dismissed, and a hidden one is
			// shown at the stored anchor.
			if (isShowing()) {
				dismiss();
			} else {
				show();
			}
			return this;
		}

		// Looks the term up in the online dictionary inside the popup's web view
		public WebPopup loadUrl(String searchTerm) {

			final String base = "https://opendict.korean.go.kr/search/searchResult?query=";

			// A web view builder is created on each call. The term is passed through
			// UrlEncoderFactory.encode before it follows query=, and the fixed search parameters
			// come after it.
			WebViewFactory.createWebView(context, content, R.id.webView)
					.loadUrl(base + UrlEncoderFactory.encode(searchTerm).value()
							+ "&dicType=1&wordMatch=Y&searchType=&currentPage=1&cateCode=&fieldCode=&spCode=&divSearch=search"
							+ "&infoType=confirm&rowsperPage=10&sort=W");

			return this;
		}
	}
}
