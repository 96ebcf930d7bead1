package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts fragments' views into the containers of one activity's layout.
 */
public class FragmentParent {

	public static class ParentView {

		private final Activity activity;
		private int replacedId;

		public ParentView(Activity activity) {
			this.activity = activity;
		}

		/**
		 * resId is a drawable or colour resource.
		 */
		public void setBackground(Context context, int viewId, int resId) {
			activity.findViewById(viewId).setBackgroundResource(resId);
		}

		public void setBackgroundColor(Context context, int viewId, int color) {
			activity.findViewById(viewId).setBackgroundColor(color);
		}

		/**
		 * Creates the fragment's view into the container, then runs its controller's onCreate.
		 */
		public void addFragment(int containerId, BaseFragment fragment) {
			ViewGroup container = activity.findViewById(containerId);
			fragment.activity = activity;
			if (fragment.context == null)
				fragment.context = activity;
			fragment.inflater = LayoutInflater.from(activity);
			fragment.container = container;
			View view = fragment.createView(fragment.inflater, container);
			if (view != null)
				container.addView(view);
			if (fragment.controller != null)
				fragment.controller.onCreate(activity.getIntent().getExtras());
		}

		public void replace(int containerId, BaseFragment fragment) {
			replacedId = containerId;
			((ViewGroup) activity.findViewById(containerId)).removeAllViews();
			addFragment(containerId, fragment);
		}

		/**
		 * Empties the container that replace last filled.
		 */
		public void close() {
			if (replacedId != 0)
				((ViewGroup) activity.findViewById(replacedId)).removeAllViews();
		}

	}

}
