package com.lib.with.util;

import android.os.Build;

/**
 * The device's SDK level, maker and model, from android.os.Build.
 */
public class DeviceInfo {
	private static DeviceInfo instance;

	private DeviceInfo() {
	}

	public static DeviceInfo get() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public static DeviceInfo getInstance() {
		return get();
	}

	public static DeviceInfo instance() {
		return get();
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public boolean isAtLeast(int sdk) {
		return getSdkVersion() >= sdk;
	}

	public boolean isAtLeastSdk(int sdk) {
		return isAtLeast(sdk);
	}

	public boolean isSdkAtLeast(int sdk) {
		return isAtLeast(sdk);
	}

	/**
	 * Case is ignored and the name may be a prefix, so "lg" matches the maker "LGE".
	 */
	public boolean isManufacturer(String name) {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().startsWith(name.toLowerCase());
	}

	public boolean isModel(String model) {
		return model.equalsIgnoreCase(Build.MODEL);
	}
}
