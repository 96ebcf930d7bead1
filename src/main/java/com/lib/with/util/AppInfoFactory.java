package com.lib.with.util;

import android.content.Context;

/**
 * The name some callers use for AppInfo; its factories give an AppInfo.
 */
public class AppInfoFactory extends AppInfo {
	private AppInfoFactory(Context context, String packageName) {
		super(context, packageName);
	}
}
