/*
 * Controls the stage screen's body: createBody registers a body fragment, whose createView
 * inflates the stage view holding the stage body and bar. The activity's refresh, pause and resume
 * calls pass through refreshBody, pauseBody and resumeBody to that view. A tap on the bar's action
 * button, reported as index 2, makes the view refresh the body and scroll.
 */
package com.brivodor.stage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.ParentController;
import com.lib.view.views.InflatedLayout;
import com.mcu.game.cat.tower.free.R;

public class StageFragment extends ParentController {

	StageBodyFragment bodyFragment;

	public StageFragment(Context context) {
		super(context);
	}

	public BaseFragment createBody() {
		// bodyFragment is assigned only here, so the other body methods need createBody to have
		// run first.
		return this.register(bodyFragment = StageBodyFragment.create(this.context));
	}

	public void refreshBody() {
		bodyFragment.stageView.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	public void pauseBody() {
		bodyFragment.stageView.onHide();
	}

	public void resumeBody() {
		bodyFragment.stageView.onShow();
	}

	public static class StageViewFactory {

		private StageViewFactory() {
		}

		public static StageView create(Context context, View parent) {
			return new StageView(context, parent);
		}

		public static class StageView extends InflatedLayout {

			StageBodyFactory.StageBodyView stageBody;
			StageBarFactory.StageBar stageBar;

			public void onHide() {

			}

			public void onShow() {

			}

			private StageView(Context context, View parent) {
				super(context, parent, R.layout.stage);
				setWeight(1);
				stageBody = StageBodyFactory.create(context, this.inflatedLayout);
				// Index 2, from the action button, is the only index that triggers any work.
				stageBar = StageBarFactory.create(context, this.inflatedLayout)
						.setListener(new StageBarFactory.StageBar.StageBarListener() {
							@Override
							public void onButtonClick(int idx) {
								if (idx == 0) {

								} else if (idx == 1) {
								} else if (idx == 2) {
									stageBody.refreshAndScroll();
								}
							}
						});
			}

			/**
			 * Refreshes the body without scrolling; the bar's action button uses refreshAndScroll
			 * instead.
			 */
			public void release() {
				stageBar.release();
				stageBody.refresh();
			}
		}
	}

	public static class StageBodyFragment extends BaseFragment {

		/**
		 * Null until createView, yet pauseBody, resumeBody and refreshBody dereference it.
		 */
		StageViewFactory.StageView stageView;

		public StageBodyFragment() {
		}

		public static StageBodyFragment create(Context context) {
			StageBodyFragment bodyFragment = new StageBodyFragment();
			// The context is set after construction because the public constructor takes none.
			bodyFragment.context = context;
			return bodyFragment;
		}

		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			final View content = this.inflateLayout(R.layout.a_body_linear);
			this.stageView = StageViewFactory.create(this.context, content);
			return content;

		}
	}
}
