/*
 * Reads the current Wi-Fi SSID and whether scanning is always available, through the system
 * WifiManager. getHelper returns a new WifiHelper on each call, with one lazily created factory as
 * the enclosing instance of the inner class.
 */
package com.lib.with.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

//Wi-Fi 연결 정보와 항상 검색 허용 옵션 상태를 확인한다
public class WifiHelperFactory {
	private static WifiHelperFactory instance;
		
	private WifiHelperFactory() { }
	
	private WifiHelper newHelper(Context context) {
		return new WifiHelper(context);
	}
	
	public static WifiHelper getHelper(Context context) {
		if (instance == null) {
			instance = new WifiHelperFactory();
		}
		return instance.newHelper(context);
	}
	
	public class WifiHelper {
		private WifiManager wifiManager;
		
		private WifiHelper(Context context) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		private boolean isScanAvailable(WifiManager wifiMgr) {
			return wifiMgr.isScanAlwaysAvailable();
		}
		
		/**
		 * Fixed user-facing text, the same on every call.
		 */
		public String getSettingsHint() {return "Wi-Fi 옵션 변경 필요.설정>Wi-Fi>고급>항상 검색 허용 체크";}
		
		/**
		 * Returns null when Wi-Fi is off or when no connection info is available.
		 */
		public String getSsid() {
			if (wifiManager.isWifiEnabled()) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) return wifiInfo.getSSID();
				else return null;
			} else return null;
		}
		
		/**
		 * WifiManager.isScanAlwaysAvailable exists from API level 18, which the TargetApi
		 * annotation marks.
		 */
		public boolean isScanUnavailable() {return !isScanAvailable(wifiManager);}
	}

}
