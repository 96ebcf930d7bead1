/*
 * Builds the main screen's body. createView makes a BodyFragment, keeps the host and registers the
 * fragment; the fragment's own createView then inflates the body layout and builds a BodyView
 * holding the bar and the menu. onCreate hands the host down to the bar, and refreshBody refreshes
 * both children. A menu REFRESH_REQUEST goes straight to the bar's values without passing through
 * the body's own listener.
 */
package com.base.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.FragmentParent;
import com.lib.frag.parent.ParentController;
import com.lib.view.views.InflatedLayout;
import com.mcu.game.cat.tower.free.R;

public class MainFragment extends ParentController {

	public static class BodyFragment extends BaseFragment {

		/**
		 * Sets context directly on the new fragment; createView later uses it to build the body
		 * view.
		 */
		public static BodyFragment newInstance(Context context) {
			final BodyFragment f = new BodyFragment();
			f.context = context;
			return f;
		}

		public BodyViewFactory.BodyView bodyView;

		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			final View view = inflateLayout(R.layout.a_body_linear);
			// bodyView stays null until this runs; onCreate and refreshBody both dereference it.
			bodyView = BodyViewFactory.create(context, view);
			return view;
		}

	}

	public static class BodyViewFactory {

		public static class BodyView extends InflatedLayout {

			public interface BodyViewListener {
				void onChanged(int action);
			}

			BarViewFactory.BarView barView;
			BodyViewListener listener;
			MenuViewFactory.MenuView menuView;

			private BodyView(Context context, View view) {
				super(context, view, R.layout.main);

				setWeight(1);

				// Both children are built inside this body's group and live as long as the
				// BodyView.
				barView = BarViewFactory.create(ctx, group);
				menuView = MenuViewFactory.create(ctx, group).setListener(
						new MenuViewFactory.MenuView.MenuListener() {

							@Override
							public void onChanged(int action) {
								// Only REFRESH_REQUEST is handled, and only the bar is refreshed;
								// the menu is left as is.
								switch (action) {
								case MainAct.REFRESH_REQUEST:
									barView.refreshValues();
									break;
								}

							}
						});

			}

			private void notifyListener(int action) {
				if (listener != null)
					listener.onChanged(action);
			}

			public void refreshAll() {
				barView.refreshValues();
				menuView.refresh();
			}

			public BodyView setListener(BodyViewListener l) {
				listener = l;
				return this;
			}

			public void setHost(FragmentParent.ParentView host) {
				barView.setHost(host);
			}

		}

		private BodyViewFactory() {
		}

		public static BodyView create(Context context, View view) {
			return new BodyView(context, view);
		}

	}

	BodyFragment bodyFragment;

	FragmentParent.ParentView host;

	public MainFragment(Context context) {
		super(context);
	}

	/**
	 * Depends on createView having run first, since bodyFragment and host are assigned there.
	 */
	@Override
	public void onCreate(Bundle extras) {

		bodyFragment.bodyView.setHost(host);

	}

	public BaseFragment createView(FragmentParent.ParentView host) {

		// Each call replaces bodyFragment, so later onCreate and refreshBody calls reach only the
		// newest fragment.
		bodyFragment = BodyFragment.newInstance(context);

		this.host = host;

		return register(bodyFragment);
	}

	public void refreshBody() {
		bodyFragment.bodyView.refreshAll();
	}

}
