package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Plain holder. The three-argument constructor leaves title null.
 */
public class ViewConfig {

	public Context context;
	public ViewGroup parent;
	public int layoutId;
	public String title;
	
	public ViewConfig(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		this.parent = parent;
		this.layoutId = layoutId;
	}
	
	public ViewConfig(Context context, ViewGroup parent, int layoutId, String title) {
		this.context = context;
		this.parent = parent;
		this.layoutId = layoutId;
		this.title = title;
	}

}
