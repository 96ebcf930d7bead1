package com.lib.with.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats and rounds numbers for display. Grouped text uses commas, e.g. 12000 gives "12,000";
 * rounding is half up, e.g. 2.25 to one place gives 2.3.
 */
public class NumberFormatter {
	private final double value;

	private NumberFormatter(double value) {
		this.value = value;
	}

	public static NumberFormatter of(double value) {
		return new NumberFormatter(value);
	}

	public static NumberFormatter ofInt(int value) {
		return new NumberFormatter(value);
	}

	public static NumberFormatter ofDouble(double value) {
		return new NumberFormatter(value);
	}

	public static NumberFormatter format(double value) {
		return new NumberFormatter(value);
	}

	/**
	 * Grouped, with up to two decimals and no trailing zeros.
	 */
	public String toText() {
		DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	public String format() {
		return toText();
	}

	/**
	 * Grouped, with exactly the given number of decimals.
	 */
	public String formatDecimals(int decimals) {
		StringBuilder pattern = new StringBuilder("#,##0");
		for (int i = 0; i < decimals; i++) {
			pattern.append(i == 0 ? ".0" : "0");
		}
		DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	public double round(int places) {
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	public double roundTo(int places) {
		return round(places);
	}

	public double toScale(int places) {
		return round(places);
	}
}
