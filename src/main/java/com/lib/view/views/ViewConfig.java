package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layoutId into parent, once per parent: a second view on the same layout and parent
 * shares the first one's views. rootView, group and layout are the inflated root; ctx and
 * viewContext are context. The three-argument constructor leaves title null.
 */
public class ViewConfig {

	public Context context, ctx, viewContext;
	public ViewGroup parent;
	public ViewGroup rootView, group, layout;
	public int layoutId;
	public String title;
	
	public ViewConfig(Context context, ViewGroup parent, int layoutId) {
		this.context = ctx = viewContext = context;
		this.parent = parent;
		this.layoutId = layoutId;
		View root = parent.findViewWithTag(layoutId);
		if (root == null) {
			root = LayoutInflater.from(context).inflate(layoutId, parent, false);
			root.setTag(layoutId);
			parent.addView(root);
		}
		rootView = group = layout = (ViewGroup) root;
	}
	
	public ViewConfig(Context context, ViewGroup parent, int layoutId, String title) {
		this(context, parent, layoutId);
		this.title = title;
	}

}
