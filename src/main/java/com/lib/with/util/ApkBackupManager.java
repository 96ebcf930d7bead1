package com.lib.with.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

public class ApkBackupManager {
	private static ApkBackupManager instance;

	private ApkBackupManager() {
	}

	private ApkBackup wrap(Context context, String packageName,
									String folderName) {
		return new ApkBackup(context, packageName, folderName);
	}

	public class ApkBackup {
		private Context context;
		private String apkPath;
		/**
		 * Copies the package's APK into the external folder as "<app label>.apk". If the source is
		 * missing, the copy fails or any step throws, apkPath is null.
		 */
		private ApkBackup(Context context, String packageName,
								String folderName) {
			this.context = context;
			try {
				PackageInfoManager.PackageInfoReader packageInfo = PackageInfoManager
						.getInstance(context, packageName);
				File sourceApkFile = packageInfo.getPublicSourceFile();

				if (sourceApkFile.exists()) {

					this.apkPath = StorageHelper
							.getExternalDirectory(folderName)
							.getPath() + File.separator + packageInfo
							.getAppLabel() + ".apk";

					FileFactory.FileHandle fileWrapper = FileFactory.fileOf(sourceApkFile);
					if (!fileWrapper.copyTo(new File(this.apkPath))) {
						this.apkPath = null;
					}
				}
			} catch (Exception e) {
				this.apkPath = null;
				e.printStackTrace();
			}
		}

		public String getApkPath() {
			return this.apkPath;
		}

		/**
		 * The APK path is attached only when it is set. The body is the current time as text.
		 */
		public Intent createShareIntent() {
			ArrayList<String> attachments = new ArrayList<String>();
			if (apkPath != null) {
				attachments.add(apkPath);
			}

			String recipient = "apk.backup@mail.example";
			String subject = "Apk backup";

			String body = DateTimeFactory.now().toText();

			return AnimatorFactory.getInstance().createEmailIntent(context, recipient,
										subject, body, attachments);
		}
	}

	public static ApkBackup getBackup(Context context, String packageName,
											String folderName) {
		if (instance == null) {
			instance = new ApkBackupManager();
		}

		return instance.wrap(context, packageName, folderName);
	}

	/**
	 * Same as getBackup with a fixed package name and folder.
	 */
	public static ApkBackup getHelloBackup(Context context) {
		if (instance == null) {
			instance = new ApkBackupManager();
		}

		return instance.wrap(context, "com.mcu.test.hello",
									"apk_backupHello");
	}
}
