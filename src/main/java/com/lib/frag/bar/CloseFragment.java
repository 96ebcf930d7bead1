/*
 * Builds a header bar from the bar_close layout. The factory sets only the context, and createView
 * inflates the layout and wraps the header, the back control, the title and three button rows in
 * public builders that callers configure once the view exists. Tapping the back control calls the
 * optional listener first and then finishes the host activity.
 */
package com.lib.frag.bar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.vtil.ViewBuilders;

import com.mcu.game.cat.tower.free.R;

public class CloseFragment extends BaseFragment {

	public ViewBuilders.Builder headerView;

	public ViewBuilders.Builder primaryButton;
	public ViewBuilders.Builder titleView;

	public ViewBuilders.Builder rowOne;
	public ViewBuilders.Builder rowTwo;
	public ViewBuilders.Builder rowThree;

	private ActionListener listener;

	/**
	 * Only the context is set here; every builder field stays null until createView runs, so
	 * callers must not use them before the view is created.
	 */
	public static CloseFragment create(Context context) {
		CloseFragment closeFragment = new CloseFragment();
		closeFragment.context = context;
		return closeFragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View headerLayout = inflateLayout(R.layout.bar_close, inflater, container);

		headerView = ViewBuilders.createWithTwo(
				context, headerLayout, R.id.header_layout);
		primaryButton = ViewBuilders.createWithFour(context, headerLayout, R.id.back_layout, R.id.back_button)
				.setClickListener(new ViewBuilders.Builder.ClickListener() {
					@Override
					public void onClick() {
						// The listener is optional and finish runs either way, so onAction is the
						// only hook that runs before the activity closes.
						if (listener != null) {
							listener.onAction();
						}
						activity.finish();
					}
				});
		titleView = ViewBuilders.createWithOne(context, headerLayout, R.id.title_text);
		rowOne = ViewBuilders.createWithFour(context, headerLayout, R.id.button_layout_1, R.id.button_1);
		rowTwo = ViewBuilders.createWithFour(context, headerLayout, R.id.button_layout_2, R.id.button_2);
		rowThree = ViewBuilders.createWithFour(context, headerLayout, R.id.button_layout_3, R.id.button_3);

		return headerLayout;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public interface ActionListener {
		void onAction();
	}
}
