package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A body part that a FragmentParent.ParentView puts into a container of its activity. It is built
 * with the no-argument constructor and its context set on the field; the host sets activity,
 * the inflater and the container right before it calls createView.
 */
public abstract class BaseFragment {

	public Context context;
	public Activity activity;

	LayoutInflater inflater;
	ViewGroup container;
	ParentController controller;

	/**
	 * Returns the root view that the host adds to its container.
	 */
	public abstract View createView(LayoutInflater inflater, ViewGroup container);

	/**
	 * Inflates with the inflater and container the host handed to createView, not attached.
	 */
	public View inflateLayout(int layoutId) {
		return inflateLayout(layoutId, inflater, container);
	}

	public View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(layoutId, container, false);
	}

}
