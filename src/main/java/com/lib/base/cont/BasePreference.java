package com.lib.base.cont;

import android.content.Context;

/**
 * PrefsStore under the name its subclasses use.
 */
public class BasePreference extends PrefsStore {

	public BasePreference(Context context) {
		super(context);
	}

}
