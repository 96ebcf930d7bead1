/*
 * Wraps a context and an intent so callers can compare the intent's action with a given string.
 * The factory is a lazily created holder used to build the inner IntentMatcher, and each call
 * returns a new one.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;

public class IntentMatcherFactory {

	private static IntentMatcherFactory instance;

	private IntentMatcherFactory() {

	}

	private IntentMatcher newMatcher(Context con, Intent intent) {

		return new IntentMatcher(con, intent);
	}

	public static IntentMatcher getMatcher(Context con, Intent intent) {

		if (instance == null) {
			instance = new IntentMatcherFactory();
		}

		return instance.newMatcher(con, intent);
	}

	public class IntentMatcher {

		private Context con;
		private Intent intent;

		private IntentMatcher(Context con, Intent intent) {

			this.con = con;
			this.intent = intent;
		}

		/**
		 * hasAction, isAction and matchesAction share the same body: each is true only when the
		 * intent's action equals the argument exactly.
		 */
		public boolean hasAction(String action) {

			return intent.getAction().equals(action);
		}

		public boolean isAction(String action) {

			return intent.getAction().equals(action);
		}

		public boolean matchesAction(String action) {

			return intent.getAction().equals(action);
		}
	}
}
