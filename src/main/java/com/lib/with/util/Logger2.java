/*
 * Writes to the Android log in two ways. The static debug, error and info overloads turn a
 * primitive or String into text and log it under the caller Context's class name. The builder path
 * goes through forIntent, forTag, forError or newBuilder on one lazily created Logger2. It gathers
 * "key: value" pairs into one message and prints it at debug, error or info level under its tag,
 * or "Mcu" when no tag is set.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class Logger2 {

	private static Logger2 instance;

	private Logger2() {
	}

	private LogBuilder createBuilder() {
		return new LogBuilder();
	}

	private LogBuilder createIntentBuilder(Intent intent) {
		return new LogBuilder(intent);
	}

	private LogBuilder createTagBuilder(String tag, boolean enabled) {
		return new LogBuilder(tag, enabled);
	}

	private LogBuilder createErrorBuilder(boolean hasEnabled) {
		return new LogBuilder(hasEnabled);
	}

	public static void debug(Context context, double msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void debug(Context context, float msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void debug(Context context, int msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void debug(Context context, long msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void debug(Context context, String msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void debug(Context context, boolean msg) {
		logDebug(context, String.valueOf(msg));
	}

	public static void error(Context context, double msg) {
		logError(context, String.valueOf(msg));
	}

	public static void error(Context context, float msg) {
		logError(context, String.valueOf(msg));
	}

	public static void error(Context context, int msg) {
		logError(context, String.valueOf(msg));
	}

	public static void error(Context context, long msg) {
		logError(context, String.valueOf(msg));
	}

	public static void error(Context context, String msg) {
		logError(context, String.valueOf(msg));
	}

	public static void error(Context context, boolean msg) {
		logError(context, String.valueOf(msg));
	}

	public static void info(Context context, double msg) {
		logInfo(context, String.valueOf(msg));
	}

	public static void info(Context context, float msg) {
		logInfo(context, String.valueOf(msg));
	}

	public static void info(Context context, int msg) {
		logInfo(context, String.valueOf(msg));
	}

	public static void info(Context context, long msg) {
		logInfo(context, String.valueOf(msg));
	}

	public static void info(Context context, String msg) {
		logInfo(context, String.valueOf(msg));
	}

	public static void info(Context context, boolean msg) {
		logInfo(context, String.valueOf(msg));
	}

	private static void logDebug(Context context, String msg) {
		// The tag is the context's fully qualified runtime class name.
		String tag = context.getClass().getName();
		Log.d(tag, String.valueOf(msg));
	}

	private static void logError(Context context, String msg) {
		String tag = context.getClass().getName();
		Log.e(tag, String.valueOf(msg));
	}

	public static void logInfo(Context context, String msg) {
		String tag = context.getClass().getName();
		Log.i(tag, msg);
	}

	public static LogBuilder forIntent(Intent intent) {
		if (instance == null) {
			instance = new Logger2();
		}
		return instance.createIntentBuilder(intent);
	}

	public static LogBuilder forTag(String tag, boolean enabled) {
		if (instance == null) {
			instance = new Logger2();
		}
		return instance.createTagBuilder(tag, enabled);
	}

	public static LogBuilder forError() {
		if (instance == null) {
			instance = new Logger2();
		}
		return instance.createErrorBuilder(true);
	}

	public static LogBuilder newBuilder() {
		if (instance == null) {
			instance = new Logger2();
		}
		return instance.createBuilder();
	}

	public class LogBuilder {
		private String message;
		private String tag;
		private boolean first, enabled;
		/**
		 * Placed by setPrefix between the prefix text and the pairs.
		 */
		private final String separator = " ==> ";

		private LogBuilder() {
			message = "";
			first = true;
			enabled = true;
		}

		/**
		 * Each extra becomes one pair through its toString. With no extras the message is "null"
		 * and first stays true, so a later put("k", "v") gives "nullk: v".
		 */
		private LogBuilder(Intent intent) {
			message = "";
			first = true;
			enabled = true;
			BaseBundle bundle = intent.getExtras();
			if (bundle != null) {
				Set<String> keys = bundle.keySet();
				for (String key : keys) {
					put(key, bundle.get(key).toString());
				}
			} else {
				message = "null";
			}
		}

		/**
		 * The tag is split at "@"; only when that gives more than one piece is the first piece
		 * split at "." and its last piece kept. If the pieces are "a.b.Foo" and "1f", the tag
		 * becomes "Foo"; otherwise tag stays null.
		 */
		private LogBuilder(String tag, boolean enabled) {
			message = "";
			first = true;
			this.enabled = true;
			if (StringChecks.isNotEmpty(tag)) {
				ArrayList<String> stringArrayList = PhoneNumberParser.of(tag).split("@");
				if (stringArrayList != null && stringArrayList.size() > 1) {
					stringArrayList = PhoneNumberParser.of(stringArrayList.get(0)).split("\\.");
					if (stringArrayList != null && stringArrayList.size() > 0) {
						this.tag = stringArrayList.get(stringArrayList.size() - 1);
					}
				}
			}
			this.enabled = enabled;
		}

		/**
		 * Logs on construction. this.tag is still null here, so the check fails and the dashed
		 * line is written under "Mcu".
		 */
		private LogBuilder(boolean hasEnabled) {
			message = "";
			first = true;
			enabled = true;
			String tag = "Mcu";
			String message = "-----------------------------------";
			if (StringChecks.isNotEmpty(this.tag)) {
				tag = this.tag;
				message = this.message;
			}
			Log.e(tag, message);
		}

		/**
		 * The first pair goes in bare and later ones after ", ": put("a", 1) then put("b", true)
		 * gives "a: 1, b: true".
		 */
		private LogBuilder append2(String key, String value) {
			if (first) {
				first = false;
				message = message + key + ": " + value;
			} else {
				message = message + ", " + key + ": " + value;
			}
			return this;
		}

		public LogBuilder put(String name, double value) {
			return append2(name, String.valueOf(value));
		}

		public LogBuilder put(String name, float value) {
			return append2(name, String.valueOf(value));
		}

		public LogBuilder put(String name, int value) {
			return append2(name, String.valueOf(value));
		}

		public LogBuilder put(String name, long value) {
			return append2(name, String.valueOf(value));
		}

		public LogBuilder put(String name, String value) {
			return append2(name, value);
		}

		public LogBuilder put(String name, boolean value) {
			return append2(name, String.valueOf(value));
		}

		/**
		 * Replaces the whole message, so call it before any put: setPrefix("Start") then put("k",
		 * 2) gives "Start ==> k: 2". Called after puts, it drops the earlier pairs, and the next
		 * pair gets a leading ", ".
		 */
		public LogBuilder setPrefix(String message) {
			this.message = message + separator;
			return this;
		}

		/**
		 * Only a builder from forTag can be disabled; every other builder is created enabled.
		 */
		public void printDebug() {
			if (enabled) {
				String tag = "Mcu";
				if (StringChecks.isNotEmpty(this.tag)) {
					tag = this.tag;
				}
				Log.d(tag, message);
			}
		}

		public void printError() {
			if (enabled) {
				String tag = "Mcu";
				if (StringChecks.isNotEmpty(this.tag)) {
					tag = this.tag;
				}
				Log.e(tag, message);
			}
		}

		public String getMessage() {
			return message;
		}

		public void printInfo() {
			if (enabled) {
				String tag = "Mcu";
				if (StringChecks.isNotEmpty(this.tag)) {
					tag = this.tag;
				}
				Log.i(tag, message);
			}
		}
	}
}
