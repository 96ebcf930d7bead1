/*
 * Inflates a layout resource and adds its root to a parent, keeping the root for later show, hide
 * and weight changes. The parent is a new LinearLayout, a given view, or, with embeddedLevel 1,
 * that view's first child. Each root is added with match-parent width and wrap-content height.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Inflates a layout resource into a parent view. inflatedLayout is the inflated root, also named
 * group and layout; ctx and viewContext are context.
 */
public class InflatedLayout {
	
	public Context context, ctx, viewContext;
	public ViewGroup inflatedLayout, group, layout;
	public View rootView;

	public InflatedLayout(Context context, int resId) {
		this.context = context;
		rootView = new LinearLayout(context);
		inflateInto((ViewGroup) rootView, resId);
		// The weight cast works because the parent here is a LinearLayout, so the added root got
		// LinearLayout.LayoutParams.
		setWeight(1);
	}
	
	public InflatedLayout(Context context, View rootView, int resId) {
		this.context = context;
		this.rootView = rootView;
		inflateInto((ViewGroup)rootView, resId);
	}
	
	public InflatedLayout(Context context, View rootView, int resId, int embeddedLevel) {
		this.context = context;
		this.rootView = rootView;
		ViewGroup parent = (ViewGroup) rootView;
		// Any embeddedLevel other than 1 inflates straight into rootView.
		if (embeddedLevel == 1)
			parent = (ViewGroup) ((ViewGroup)rootView).getChildAt(0);
		inflateInto(parent, resId);
	}
	
	// tries each supported root layout type in turn
	private void inflateInto(ViewGroup parent, int resId) {
		ctx = viewContext = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// Each try inflates afresh and casts; a cast that does not match throws and is
			// swallowed, so only the try matching the root's type adds a view.
			RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(resId, null);
			inflatedLayout = relativeLayout;
			parent.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception err) {}
		try {
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(resId, null);
			inflatedLayout = linearLayout;
			parent.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception err) {}
		try {
			FrameLayout frameLayout = (FrameLayout) inflater.inflate(resId, null);
			inflatedLayout = frameLayout;
			parent.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception err) {}
		// Falls back to any ViewGroup root; a root that is not a ViewGroup leaves inflatedLayout,
		// group and layout null.
		if (inflatedLayout == null) {
			try {
				ViewGroup viewGroup = (ViewGroup) inflater.inflate(resId, null);
				inflatedLayout = viewGroup;
				parent.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			} catch (Exception err) {}
		}
		group = layout = inflatedLayout;
	}

	public void hide() {
		// Needs inflateInto to have inflated a view group root.
		inflatedLayout.setVisibility(View.GONE);
	}
	
	public void show() {
		inflatedLayout.setVisibility(View.VISIBLE);
	}
	
	protected void setWeight(int weight) {
		// The cast needs the root to sit in a LinearLayout; other parents give params of another
		// type.
		if (inflatedLayout!=null)
			((LinearLayout.LayoutParams)inflatedLayout.getLayoutParams()).weight = weight;
	}
	
}
