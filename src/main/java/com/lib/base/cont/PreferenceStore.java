package com.lib.base.cont;

import android.content.Context;

/**
 * PrefsStore under the name its subclasses use.
 */
public class PreferenceStore extends PrefsStore {

	public PreferenceStore(Context context) {
		super(context);
	}

}
