/*
 * Wraps one content fragment for the ad screen. createPage builds an AdContentPage, keeps it in
 * page and registers it, and the page's createView later builds the CompositeView that refresh
 * redraws. refresh therefore needs createPage to have run and the fragment's view to exist;
 * otherwise page or compositeView is still null.
 */
package com.dalritix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.ParentController;
import com.mcu.game.cat.tower.free.R;

public class AdFrameController extends ParentController {

	private AdContentPage page;
	private OnAdCloseListener closeListener;

	public interface OnAdCloseListener {
		void onClose();
	}

	public AdFrameController(Context context) {
		super(context);
	}

	public void setCloseListener(OnAdCloseListener listener) {
		this.closeListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	public void pauseAds() {
	}

	public void resumeAds() {
	}

	public BaseFragment createPage() {
		// The page is stored before addFragment so refresh can reach its composite view.
		return register(page = AdContentPage.newInstance(context));
	}

	/**
	 * Goes through page to its composite view, which resets the stage bar and then repopulates the
	 * grid.
	 */
	public void refresh() {
		page.compositeView.refresh();
	}

	public static class AdContentPage extends BaseFragment {

		public CompositeViewFactory.CompositeView compositeView;

		public AdContentPage() {
		}

		public static AdContentPage newInstance(Context context) {
			AdContentPage page = new AdContentPage();
			page.context = context;
			return page;
		}

		@Override
		public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
			View root = inflateLayout(R.layout.a_body_linear);
			// compositeView is set only here, so it stays null until the fragment inflates its
			// view.
			compositeView = CompositeViewFactory.createCompositeView(context, root);
			return root;
		}
	}
}
