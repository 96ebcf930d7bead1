package com.lib.frag.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.frag.parent.BaseFragment;

/**
 * Native ad fragments for an ad container. The ad service is not served here, so the fragment is
 * a plain stand-in: a placeholder panel marked "AD" where the native ad of the unit nativeId would be.
 */
public class AdFragments {

	private AdFragments() {
	}

	public static AdFragment createFragment(Context context, String nativeId) {
		AdFragment fragment = new AdFragment();
		fragment.context = context;
		return fragment;
	}

	public static class AdFragment extends BaseFragment {
		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			TextView placeholder = new TextView(context);
			placeholder.setText("AD");
			placeholder.setTextColor(Color.WHITE);
			placeholder.setBackgroundColor(Color.DKGRAY);
			placeholder.setGravity(Gravity.CENTER);
			placeholder.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
			placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
			return placeholder;
		}
	}
}
