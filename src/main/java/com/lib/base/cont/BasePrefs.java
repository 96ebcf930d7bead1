package com.lib.base.cont;

import android.content.Context;

/**
 * PrefsStore under the name its subclasses use.
 */
public class BasePrefs extends PrefsStore {

	public BasePrefs(Context context) {
		super(context);
	}

}
