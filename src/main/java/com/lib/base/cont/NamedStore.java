package com.lib.base.cont;

import android.content.Context;

/**
 * PrefsStore under the name its subclasses use.
 */
public class NamedStore extends PrefsStore {

	public NamedStore(Context context, String name) {
		super(context, name);
	}

}
