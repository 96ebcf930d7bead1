/*
 * Builds a list of installed packages as AppInfo records. The list can optionally be limited to
 * launchable non-system apps, and each record optionally filled with a label, install date, size
 * in megabytes and icon. All querying happens eagerly in the AppScanner constructor; getApps only
 * returns the list built there. AppScanner is an inner class, so the factory is a lazily created
 * holder, and each call runs a fresh scan.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFactory {

	private static InstalledAppsFactory instance;

	private InstalledAppsFactory() {

	}

	private AppScanner newAppScanner(Context con, boolean excludeSystem,
			boolean populateLabels, boolean populateInstallDates,
			boolean populateSizes, boolean populateIcons) {

		return new AppScanner(con, excludeSystem, populateLabels,
				populateInstallDates, populateSizes, populateIcons);
	}

	public static AppScanner getAppScanner(Context con, boolean excludeSystem,
			boolean populateLabels, boolean populateInstallDates,
			boolean populateSizes, boolean populateIcons) {

		if (instance == null) {
			instance = new InstalledAppsFactory();
		}

		return instance.newAppScanner(con, excludeSystem, populateLabels,
                populateInstallDates, populateSizes, populateIcons);
	}

	/**
	 * Fields that the scanner flags did not request stay at their defaults, null or 0.
	 */
	public static class AppInfo {

		private String label;
		private String packageName;
		private String installDate;
		private double size;
		private Drawable icon;

		public AppInfo(String packageName) {

			this.packageName = packageName;
		}

		public Drawable getIcon() {

			return icon;
		}

		public String getLabel() {

			return label;
		}

		public String getPackageName() {

			return packageName;
		}

		public String getInstallDate() {

			return installDate;
		}

		public double getSize() {

			return size;
		}

		public void setIcon(Drawable icon) {

			this.icon = icon;
		}

		public void setLabel(String label) {

			this.label = label;
		}

		public void setPackageName(String packageName) {

			this.packageName = packageName;
		}

		public void setInstallDate(String installDate) {

			this.installDate = installDate;
		}

		public void setSize(double size) {

			this.size = size;
		}
	}

	public class AppScanner {

		private PackageManager pm;
		private ArrayList<AppInfo> apps;

		private AppScanner(Context con, boolean excludeSystem,
				boolean populateLabels, boolean populateInstallDates,
				boolean populateSizes, boolean populateIcons) {

			pm = con.getPackageManager();

			List<PackageInfo> packageInfos = pm
					.getInstalledPackages(PackageManager.GET_META_DATA);

			// Logs the time since the shared timer's last lap mark under "packages", then resets
			// that mark.
			TimerFactory.getInstance().lap("packages");

			apps = new ArrayList<>();

			for (PackageInfo packageInfo : packageInfos) {
				// Without excludeSystem, every returned package is added, in the package manager's
				// order.
				if (excludeSystem) {
					// keep only launchable apps that are neither system apps nor updated system apps
					if ((packageInfo.applicationInfo.flags
							& (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0
							&& pm.getLaunchIntentForPackage(packageInfo.packageName) != null
							) {
						addApp(packageInfo, populateLabels, populateInstallDates,
                                populateSizes, populateIcons);
					}
				} else {
					addApp(packageInfo, populateLabels, populateInstallDates,
                            populateSizes, populateIcons);
				}
			}
		}

		private String getLabel(ApplicationInfo info) {

			if (info != null) {
				return pm.getApplicationLabel(info) + "";
			}

			return null;
		}

		/**
		 * Uses the last-modified time of the file at sourceDir, formatted by DateTimeFactory, as
		 * the install date.
		 */
		private String getInstallDate(ApplicationInfo info) {

			String srcAppDir = info.sourceDir;
			return DateTimeFactory.ofMillis(new File(srcAppDir).lastModified()).format();
		}

		/**
		 * Returns null when the package manager cannot find the package name.
		 */
		private Drawable getIcon(ApplicationInfo info) {

			Drawable icon = null;

			try {
				icon = pm.getApplicationIcon(info.packageName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			return icon;
		}

		/**
		 * Adds File.length of sourceDir and dataDir, then rounds to one decimal in units of
		 * 1,000,000 bytes. For example, 12,345,678 bytes gives 123.45678 after scaling, rounds to
		 * 123, and divided by 10 gives 12.3. Any exception yields 0.
		 */
		private double getSizeMb(ApplicationInfo info) {

			try {
				String srcAppDir = info.sourceDir;
				double srcAppSize = new File(srcAppDir).length();
				String dataAppDir = info.dataDir;
				double dataAppSize = new File(dataAppDir).length();
				double totalDiskSize = srcAppSize + dataAppSize;
				return Math.round(totalDiskSize / 1000000 * Math.pow(10, 1)) / Math.pow(10, 1);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

		/**
		 * Each flag gates one lookup, so a lookup that was not requested is never made and its
		 * field stays unset.
		 */
		private void addApp(PackageInfo packageInfo, boolean label,
                           boolean installDate, boolean size, boolean icon) {

			AppInfo app = new AppInfo(packageInfo.packageName);

			if (label) {
				app.setLabel(getLabel(packageInfo.applicationInfo));
			}

			if (installDate) {
				app.setInstallDate(getInstallDate(packageInfo.applicationInfo));
			}

			if (size) {
				app.setSize(getSizeMb(packageInfo.applicationInfo));
			}

			if (icon) {
				app.setIcon(getIcon(packageInfo.applicationInfo));
			}

			apps.add(app);
		}

		public ArrayList<AppInfo> getApps() {

			return apps;
		}
	}
}
