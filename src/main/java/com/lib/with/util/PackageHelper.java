/*
 * Reads package information through Android's PackageManager. getPackage wraps one package's
 * PackageInfo, fetched with its permissions, and reports whether that package carries the system
 * flag. getInstalled wraps the manager to list installed package names, optionally keeping only
 * launchable apps installed by the user, and to read the calling app's own version code. Each call
 * returns a new wrapper, and the shared helper instance only serves as its outer object.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageHelper {
    public class PackageDetails {
        private PackageInfo info;
        private PackageManager packageManager;

        private PackageDetails(Context context, String pkgName) {
            this.packageManager = context.getPackageManager();
            try {
                this.info = this.packageManager.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isSystemApp() {
            if (this.info != null) {
                // FLAG_SYSTEM is the lowest bit, value 1, so the masked result equals 1 exactly
                // when the flag is set.
                return ((this.info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
            } else {
                return false;
            }
        }
    }

    public class InstalledApps {
        private PackageManager packageManager;
        private Context context;

        private InstalledApps(Context context) {
            this.context = context;
            this.packageManager = context.getPackageManager();
        }

        public ArrayList<String> listPackages(boolean filterSystem) {
            ArrayList<String> result = new ArrayList<>();
            List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            for (PackageInfo item : packages) {
                if (filterSystem) {
                    // 시스템 앱과 업데이트된 시스템 앱을 빼고, 실행 가능한 앱만 남긴다
                    if (((item.applicationInfo.flags
                            & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) &&
                            packageManager.getLaunchIntentForPackage(item.packageName) != null) {
                        result.add(item.packageName);
                    }
                } else result.add(item.packageName);
            }
            return result;
        }

        public int getVersionCode() {
            int ret = 0;
            try {
                // Reads the version of the package that owns the stored context, not of any listed
                // package. It returns 0 if the lookup fails.
                ret = packageManager.getPackageInfo(this.context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    private PackageHelper() {
    }

    private InstalledApps newInstalledApps(Context context) {
        return new InstalledApps(context);
    }

    private PackageDetails newPackage(Context context, String pkgName) {
        return new PackageDetails(context, pkgName);
    }

    private static PackageHelper instance;

    public static InstalledApps getInstalled(Context context) {
        if (instance == null)
            instance = new PackageHelper();
        return instance.newInstalledApps(context);
    }

    public static PackageDetails getPackage(Context context, String pkgName) {
        if (instance == null)
            instance = new PackageHelper();
        return instance.newPackage(context, pkgName);
    }
}
