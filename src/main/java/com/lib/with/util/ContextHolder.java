/*
 * Hands out a new ContextHandle on every getInstance call from a lazily created shared holder; the
 * handle's constructor discards the context, so handles hold no state.
 */
package com.lib.with.util;

import android.content.Context;

public class ContextHolder {
	private static ContextHolder instance;

	private ContextHolder() {
	}

	private ContextHandle wrap(Context context) {
		return new ContextHandle(context);
	}

	public static ContextHandle getInstance(Context context) {
		if (instance == null) {
			instance = new ContextHolder();
		}

		return instance.wrap(context);
	}

	public class ContextHandle {
		private ContextHandle(Context context) {
		}
	}
}
