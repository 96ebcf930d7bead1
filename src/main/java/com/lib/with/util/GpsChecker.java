/*
 * Classifies GPS as disabled, enabled or fixed through LocationManager. getInstance is
 * synchronized and caches the first GpsStatus, so the context from the first call is kept and
 * later contexts are ignored.
 */
package com.lib.with.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GpsChecker
{
	/**
	 * GPS 상태
	 */
	public static final  int STATE_DISABLED = 0;
	public static final  int STATE_ENABLED  = 1;
	public static final  int STATE_FIXED    = 2;
	public static final String PROVIDER = "Gps";
	private static GpsStatus instance;

	private GpsChecker()
	{}

	/**
	 * GpsStatus 생성
	 *
	 * @param context
	 * @return
	 */
	public static synchronized GpsStatus getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new GpsStatus(context);
		}
		return instance;
	}

	/**
	 * GpsStatus
	 */
	public static class GpsStatus
	{
		private Context context;

		private GpsStatus(Context context)
		{
			this.context = context;
		}

		/**
		 * 현재 GPS 상태 가져오기 [STATE_DISABLED, STATE_ENABLED, STATE_FIXED]
		 *
		 * @return
		 */
		public int getStatus()
		{
			// If either the GPS or the network provider is on, the state is at least ENABLED.
			// FIXED also needs a GPS fix less than 3000 ms old, so with only the network provider
			// on the result stays ENABLED.
			int result = STATE_DISABLED;

			// GPS 상태 확인
			if(isLocationEnabled())
			{
				// 최근 3000 msec 이내 위치 정보 확인
				if(hasRecentFix())
				{
					result = STATE_FIXED;
				}
				else
				{
					result = STATE_ENABLED;
				}
			}

			return result;
		}

		/**
		 * 최근 위치 정보 존재 확인
		 *
		 * @return
		 */
		public boolean hasRecentFix()
		{
			boolean result = false;
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			{
				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if(location != null)
				{
					long time = location.getTime();
					long currentTime = System.currentTimeMillis();
					// Age is measured against wall-clock time: a fix taken 2500 ms ago passes, and
					// one taken exactly 3000 ms ago does not.
					if((currentTime - time) < 3000)
					{
						result = true;
					}
				}
			}
			return result;
		}

		/**
		 * Location 사용 여부 확인
		 *
		 * @return
		 */
		public boolean isLocationEnabled()
		{
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}

	}
}
