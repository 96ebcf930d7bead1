/*
 * Reads an installed package's label, size, APK file and APK modification date. Each getInstance
 * call builds a reader that looks up the package's ApplicationInfo once, in its constructor. If
 * the package is not found, applicationInfo stays null: getAppLabel then returns null,
 * hasPackageName false and getAppSizeMb 0, while getPublicSourceFile and getLastModifiedDate throw
 * NullPointerException.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PackageInfoManager {
	private static PackageInfoManager instance;

	private PackageInfoManager() {
	}

	private PackageInfoReader wrap(Context context, String packageName) {
		return new PackageInfoReader(context,
											packageName);
	}

	public class PackageInfoReader {
		private ApplicationInfo applicationInfo;
		private PackageManager packageManager;

		private PackageInfoReader(Context context, String packageName) {
			this.packageManager = context.getPackageManager();

			try {
				this.applicationInfo = this.packageManager
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		public boolean hasPackageName() {
			return (this.applicationInfo != null
				&& !this.applicationInfo.packageName.equals(""));
		}

		public String getAppLabel() {
			if (this.applicationInfo != null) {
				return this.packageManager
					.getApplicationLabel(this.applicationInfo).toString();
			}

			return null;
		}

		//in megabytes, rounded to one decimal
		public double getAppSizeMb() {
			try {
				File sourceApkFile = new File(this.applicationInfo.sourceDir);
				File dataDirFiles = new File(this.applicationInfo.dataDir);

				// Decimal megabytes: 12,345,678 plus 4,096 bytes gives 12.349774; times 10 that
				// rounds to 123, and dividing by 10 gives 12.3.
				double sizeMb = (sourceApkFile.length()
					+ dataDirFiles.length()) / 1E06;

				return Math.round(sizeMb * Math.pow(10.0, 1.0))
					/ Math.pow(10.0, 1.0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;
		}

		public File getPublicSourceFile() throws Exception {
			return new File(this.applicationInfo.publicSourceDir);
		}

		public String getLastModifiedDate() {
			String sourceDir = this.applicationInfo.sourceDir;
			File sourceApkFile = new File(sourceDir);

			// The date is formatted in the device's default time zone, and Locale.US keeps the
			// digits ASCII. A missing file has lastModified 0, which gives the epoch date.
			long unixTimeMs = sourceApkFile.lastModified();

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.US);

			String date = simpleDateFormat.format(new Date(unixTimeMs));
			return (date != null) ? date : "";
		}
	}

	public static PackageInfoReader getInstance(Context context,
													String packageName) {
		if (instance == null) {
			instance = new PackageInfoManager();
		}

		return instance.wrap(context, packageName);
	}
}
