/*
 * Reads and changes device state through Android system services. getState lazily creates one
 * shared DeviceState and returns a new DeviceStatus around the given context on each call. Each
 * query asks its service again, so nothing is cached between calls. Battery reads use the sticky
 * battery broadcast and location reads the secure settings. Ringer, Wi-Fi and notification-policy
 * calls go through AudioManager, WifiManager and NotificationManager, and the two setters report
 * true only when they acted.
 */
package com.lib.with.util;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class DeviceState
{
	private static DeviceState instance;

	// 생성자
	private DeviceState()
	{
		
	}
	
	// 디바이스 상태 생성
	private DeviceStatus createState(Context context)
	{
		return new DeviceStatus(context);
	}

	// 디바이스 상태 소환
	public static DeviceStatus getState(Context context)
	{
		if(instance == null) {
			instance = new DeviceState();
		}
		
		return instance.createState(context);
	}
	
	// DeviceStatus
	public class DeviceStatus
	{
		private Context context;

		// 생성자
		private DeviceStatus(Context context)
		{
			this.context = context;
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		private boolean checkLocationMode(Context context)
		{
			boolean location_enabled = false;
			try
			{
				// A missing setting reads as LOCATION_MODE_OFF. Only HIGH_ACCURACY and
				// BATTERY_SAVING count as enabled; SENSORS_ONLY and any other value leave the
				// result false.
				int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
				if (locationMode == Settings.Secure.LOCATION_MODE_OFF)
				{
					location_enabled = false;
				}
				else if (locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY)
				{
					location_enabled = false;
				}
				else if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
				{
					location_enabled = true;
				}
				else if (locationMode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING)
				{
					location_enabled = true;
				}
			}
			catch (NoSuchMethodError e)
			{
			}

			// If the settings call is missing on the running platform, the NoSuchMethodError is
			// swallowed and false is returned.
			return location_enabled;
		}

		// 안드로이드 배터리 Level 구하기
		public int getBatteryLevel()
		{
			IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Passing a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent
			// without registering anything, so there is nothing to unregister.
			Intent batteryStatus = context.getApplicationContext().registerReceiver(null, iFilter);
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Integer division runs before the widening to double, so the percent is truncated:
			// level 57 of scale 100 gives 57, and level 1 of scale 3 gives 33.
			double batteryLevel = (level * 100) / scale;
			return (int)batteryLevel;
		}

		// 충전 중 여부
		public boolean isCharging()
		{
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);

			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// A full battery status also returns true.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
					status == BatteryManager.BATTERY_STATUS_FULL;

			return isCharging;
		}

		// 헤드셋 장치 인식 여부
		public boolean isWiredHeadsetOn2()
		{
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			return audioManager.isWiredHeadsetOn();
		}

		// 위치정보 사용 여부
		public boolean isLocationOn()
		{
			return checkLocationMode(context);
		}

		// 링거 모드 리턴
		public int getRingerMode2()
		{
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			return audioManager.getRingerMode();
		}

		// 방해 금지 모드 엑쎄스 체크
		public boolean requestNotificationPolicyAccess()
		{
			if(Build.VERSION.SDK_INT >= 23)
			{
				NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The system settings screen opens only when access is missing. NEW_TASK is needed
				// because the context may not be an Activity. Returns true when the screen was
				// launched, and false when access is already granted or the API level is below 23.
				if(!n.isNotificationPolicyAccessGranted())
				{
					Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				}
			}

			return false;
		}

		// 링거 모드 변경
		public boolean setRingerMode(int targetRingerModeCode)
		{
			boolean isSuccess = false;
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Codes map 1 to vibrate, 2 to normal and 3 to silent. Any other code, or a device
			// already in the target mode, returns false without a change. An exception from
			// setRingerMode is printed and also gives false.
			if(targetRingerModeCode == 1)
			{
				if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)
				{
					try
					{
						audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						isSuccess = true;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else if(targetRingerModeCode == 2)
			{
				if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
				{
					try
					{
						audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						isSuccess = true;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else if(targetRingerModeCode == 3)
			{
				if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT)
				{
					try
					{
						audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						isSuccess = true;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			return isSuccess;
		}

		// 스크린 온 상태 여부
		public boolean isScreenOn2()
		{
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			return powerManager.isScreenOn();
		}

		// 항상 true 리턴
		public boolean isAvailable()
		{
			return true;
		}

		// 와이파이 스캔 항상 허용 요청 Intent 생성
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		public Intent createWifiScanIntent(Context context)
		{
			// The caller must start this intent, for example with startActivity, to show the
			// system request.
			return new Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE);
		}

		// WifiEnable 여부
		public boolean isWifiEnabled2()
		{
			WifiManager wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
			return wifiManager.isWifiEnabled();
		}

		// 와이파이 스캔 항상 허용 여부
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		public boolean isWifiScanAlwaysAvailable()
		{
			boolean result = false;
			WifiManager wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);

			try
			{
				// On platforms lacking isScanAlwaysAvailable, the NoSuchMethodError is swallowed
				// and false is returned.
				result = wifiManager.isScanAlwaysAvailable();
			}
			catch (NoSuchMethodError e)
			{
			}

			return result;
		}

		// 와이파이 켜기/끄기 (상태가 바뀐 경우 true)
		public boolean setWifiEnabled(boolean isEnable)
		{
			WifiManager wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);

			// Returns true only when the requested state differs from the current one and the
			// toggle was requested. Asking for the current state returns false without a call.
			// True reflects the request, not the manager's own boolean result.
			if (isWifiEnabled2() == true)
			{
				if(isEnable)
				{
					return false;
				}
				else
				{
					wifiManager.setWifiEnabled(isEnable);
					return true;
				}
			}
			else
			{
				if(isEnable)
				{
					wifiManager.setWifiEnabled(isEnable);
					return true;
				}
				else
				{
					return false;
				}
			}
		}
	}
}
