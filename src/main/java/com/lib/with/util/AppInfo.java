package com.lib.with.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Name, version and install state of a package, from PackageManager: this app's package unless
 * another is given.
 */
public class AppInfo {
	private final Context context;
	private final String packageName;

	protected AppInfo(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	public static AppInfo of(Context context) {
		return new AppInfo(context, context.getPackageName());
	}

	public static AppInfo getInstance(Context context) {
		return of(context);
	}

	public static AppInfo obtain(Context context) {
		return of(context);
	}

	public static AppInfo from(Context context) {
		return of(context);
	}

	public static AppInfo of(Context context, String packageName) {
		return new AppInfo(context, packageName);
	}

	public boolean isInstalled() {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 0 when the package is not installed.
	 */
	public int getVersionCode() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return (int) info.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public int getCode() {
		return getVersionCode();
	}

	/**
	 * The label shown under the launcher icon, or the package name when it is not installed.
	 */
	public String getName() {
		PackageManager manager = context.getPackageManager();
		try {
			ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
			return manager.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	public String getAppName() {
		return getName();
	}
}
