package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;

/**
 * Owns the body fragment of a screen. onCreate runs once the registered fragment's view exists.
 */
public abstract class ParentController {

	public Context context;

	public ParentController(Context context) {
		this.context = context;
	}

	public abstract void onCreate(Bundle extras);

	public BaseFragment register(BaseFragment fragment) {
		fragment.controller = this;
		return fragment;
	}

}
