/*
 * Builds a header bar whose layout is chosen by the mode given at creation. createView picks one
 * of five layouts, then wraps the header id and six rows in builders in the same way for every
 * mode. Each row builder receives four ids and is switched to an oval shape. Because the same ids
 * are looked up whatever layout was chosen, each of the five layouts is expected to define the
 * header, all six rows and their inner views.
 */
package com.lib.frag.bar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.vtil.ViewBuilders;

import com.mcu.game.cat.tower.free.R;

public class ModeFragment extends BaseFragment {

	/**
	 * Set only by create and read by createView; the values 0 to 4 match the MODE_ constants
	 * below.
	 */
	public int mode;

	public ViewBuilders.Builder titleView;
	public ViewBuilders.Builder rowOne;
	public ViewBuilders.Builder rowTwo;
	public ViewBuilders.Builder rowThree;
	public ViewBuilders.Builder rowFour;
	public ViewBuilders.Builder rowFive;
	public ViewBuilders.Builder rowSix;

	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;

	public static ModeFragment create(Context context, int mode) {
		ModeFragment modalFragment = new ModeFragment();
		modalFragment.context = context;
		modalFragment.mode = mode;
		return modalFragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// A mode outside 0 to 4 matches no branch, so headerLayout stays null and that null is
		// passed to every builder and returned; for example, create(ctx, 7) takes this path.
		View headerLayout = null;
		if (mode == MODE_3) {
			headerLayout = inflateLayout(R.layout.bar_mode_3, inflater, container);
		} else if (mode == MODE_4) {
			headerLayout = inflateLayout(R.layout.bar_mode_4, inflater, container);
		} else if (mode == MODE_0) {
			headerLayout = inflateLayout(R.layout.bar_mode_0, inflater, container);
		} else if (mode == MODE_1) {
			headerLayout = inflateLayout(R.layout.bar_mode_1, inflater, container);
		} else if (mode == MODE_2) {
			headerLayout = inflateLayout(R.layout.bar_mode_2, inflater, container);
		}

		titleView = ViewBuilders.createWithTwo(
				context, headerLayout, R.id.header_layout);
		// Each row passes its ids in the same order: row layout, button layout, row text, button.
		// Rows 1 to 6 repeat this pattern with their own numbered ids.
		rowOne = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_1, R.id.button_layout_1, R.id.row_text_1, R.id.button_1).useOvalShape();
		rowTwo = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_2, R.id.button_layout_2, R.id.row_text_2, R.id.button_2).useOvalShape();
		rowThree = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_3, R.id.button_layout_3, R.id.row_text_3, R.id.button_3).useOvalShape();
		rowFour = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_4, R.id.button_layout_4, R.id.row_text_4, R.id.button_4).useOvalShape();
		rowFive = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_5, R.id.button_layout_5, R.id.row_text_5, R.id.button_5).useOvalShape();
		rowSix = ViewBuilders.createWithEight(context, headerLayout, R.id.row_layout_6, R.id.button_layout_6, R.id.row_text_6, R.id.button_6).useOvalShape();

		return headerLayout;
	}
}
