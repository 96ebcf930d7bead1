/*
 * Lazily creates one shared CachedHandle on the first getHandle call and returns that same handle
 * on every later call, ignoring the context passed then; the handle's constructor keeps nothing
 * from its context.
 */
package com.lib.with.util;

import android.content.Context;

public class CachedHandleManager {
	private static CachedHandleManager instance;
	private static CachedHandle cachedHandle;

	private CachedHandleManager() {
	}

	private CachedHandle wrap(Context context) {
		return new CachedHandle(context);
	}

	public class CachedHandle {
		private CachedHandle(Context context) {
		}
	}

	public static CachedHandle getHandle(Context context) {
		if (instance == null) {
			instance = new CachedHandleManager();
		}

		if (cachedHandle == null) {
			cachedHandle = instance.wrap(context);
		}

		return cachedHandle;
	}
}
