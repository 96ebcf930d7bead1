/*
 * Provides null-or-empty string checks, plus save-result checks that show a fixed toast message on
 * failure. isEmpty, isNullOrEmpty and hasText all derive from isNotEmpty.
 */
package com.lib.with.util;

import android.content.Context;

import com.lib.with.vtil.ToastUtil;

public class StringChecks {

	public static boolean isEmpty(String text) {

		return !isNotEmpty(text);
	}

	public static boolean isNullOrEmpty(String s) {

		return !isNotEmpty(s);
	}

	/**
	 * Only a positive count means saved; 0 or a negative count shows the toast and returns false.
	 */
	public static boolean checkSaveCount(Context con, int resultCount) {

		if (resultCount > 0) {

			return true;

		} else {

			ToastUtil.messageText(con, "저장되지 않았습니다").show();

			return false;
		}
	}

	public static boolean checkSaveFlag(Context con, boolean isSaved) {

		if (!isSaved) {

			ToastUtil.messageText(con, "저장되지 않았습니다").show();
		}

		return isSaved;
	}

	public static boolean hasText(String text) {

		return !isEmpty(text);
	}

	/**
	 * Whitespace-only text such as " " counts as not empty.
	 */
	public static boolean isNotEmpty(String text) {

		return !(text == null || text.length() == 0);
	}
}
