/*
 * Asks the ActivityManager what is running: services by class and process or by package, processes
 * by name, app and recent tasks, and the foreground package. getInstance returns a new query bound
 * to the given context on every call, from a lazily created shared outer object. Each method asks
 * the system afresh, so its result reflects the moment of the call.
 */
package com.lib.with.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class RunningAppManager {
	private static RunningAppManager instance;

	private RunningAppManager() {
	}

	private RunningAppQuery wrap(Context context) {
		return new RunningAppQuery(context);
	}

	public class RunningAppQuery {
		private ActivityManager activityManager;
		private RunningAppQuery(Context context) {
			this.activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		}

		/**
		 * True only when one service matches both the process name and the class name; the search
		 * covers at most 200 running services.
		 */
		public boolean isServiceRunning(String serviceName, String processName) {
			for (ActivityManager.RunningServiceInfo service : this
					.activityManager
					.getRunningServices(200)) {
				if (service.process.equals(processName)) {
					if (service.service.getClassName().equals(serviceName)) {
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * packageName is compared with each service's package name, not its process.
		 */
		public boolean isServiceRunningInPackage(String packageName) {
			for (ActivityManager.RunningServiceInfo service : this
					.activityManager
					.getRunningServices(200)) {
				if (service.service.getPackageName().equals(packageName)) {
					return true;
				}
			}

			return false;
		}

		/**
		 * The process name must match exactly, so "a:remote" does not match "a".
		 */
		public boolean isProcessRunning(String processName) {
			for (ActivityManager.RunningAppProcessInfo process : this
					.activityManager.getRunningAppProcesses()) {
				if (process.processName.equals(processName)) {
					return true;
				}
			}

			return false;
		}

		public List<ActivityManager.AppTask> getAppTasks(int maxTasks) {
			return this
				.activityManager.getAppTasks();
		}

		public List<ActivityManager.RecentTaskInfo> getRecentTasks(
												int maxNum) {
			return this.activityManager.getRecentTasks(maxNum,
												268435456);
		}

		// Below API 20 reads the top task, otherwise the first foreground process
		public String getForegroundPackage() {
			try {
				if (!DeviceInfo.getInstance().isAtLeast(20)) {
					ComponentName componentInfo = this.activityManager
						.getRunningTasks(1).get(0).topActivity;

					return componentInfo.getPackageName();
				} else {
					List<ActivityManager.RunningAppProcessInfo> runningProcesses = this.activityManager
						.getRunningAppProcesses();

					// When several processes are in the foreground, list order decides: the first
					// one with a non-empty package list returns its first package, and null
					// follows when none qualifies.
					for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
						if(processInfo.importance == ActivityManager.RunningAppProcessInfo
								.IMPORTANCE_FOREGROUND) {
							if(processInfo.pkgList != null && processInfo
									.pkgList.length > 0) {
								return processInfo.pkgList[0];
							}
						}
					}
				}
			} catch(SecurityException se) {
				// The task and process queries can be denied; that case ends in null, as does
				// finding nothing.
				se.printStackTrace();
			}

			return null;
		}
	};


	public static RunningAppQuery getInstance(Context context) {
		if (instance == null) {
			instance = new RunningAppManager();
		}

		return instance.wrap(context);
	}
}
