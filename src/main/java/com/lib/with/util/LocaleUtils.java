package com.lib.with.util;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The language of the device and prices shown in it.
 */
public class LocaleUtils {

	private final Locale locale;

	private LocaleUtils(Context context) {
		locale = context.getResources().getConfiguration().getLocales().get(0);
	}

	public static LocaleUtils get(Context context) {
		return new LocaleUtils(context);
	}

	public static LocaleUtils of(Context context) {
		return get(context);
	}

	public boolean isKorean() {
		return "ko".equals(locale.getLanguage());
	}

	public String getLanguageTag() {
		return locale.toLanguageTag();
	}

	/**
	 * The price in won for Korean, else the dollar price of the same tier (tier 1 is $0.99).
	 */
	public String priceText(int won, int tier) {
		if (isKorean())
			return NumberFormat.getCurrencyInstance(Locale.KOREA).format(won);
		return String.format(Locale.US, "$%.2f", tier - 0.01);
	}

}
