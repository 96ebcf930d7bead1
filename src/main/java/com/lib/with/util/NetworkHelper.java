/*
 * Reports whether the device has a connected network and classifies it as mobile, Wi-Fi or other.
 * getInstance creates one NetworkState on the first call, holding the ConnectivityManager from
 * that call's Context, and returns that same object afterwards. getNetworkState, getNetworkName,
 * isWifi and alertIfOffline are all built on isConnected2 and getActiveNetworkType.
 */
package com.lib.with.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lib.with.vtil.ToastUtil;

public class NetworkHelper {

	private static NetworkState instance;

	public static final int STATE_OFF    = 0;
	public static final int STATE_MOBILE = 1;
	public static final int STATE_WIFI   = 2;
	public static final int STATE_OTHER  = 3;
	public static final String TAG = "Network";
	private NetworkHelper() {

	}

	public static synchronized NetworkState getInstance(Context context) {

		if (instance == null) instance = new NetworkState(context);
		return instance;
	}


	public static class NetworkState {

		private ConnectivityManager connectivityManager;

		private NetworkState(Context context){
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}


		public int getActiveNetworkType() {


			// Stays -1 when there is no active network, it is unavailable or not connected, or the
			// lookup throws; otherwise it is a ConnectivityManager TYPE_ constant.
			int type = -1;

			try{
				if(connectivityManager.getActiveNetworkInfo() != null
						&& connectivityManager.getActiveNetworkInfo().isAvailable()
						&& connectivityManager.getActiveNetworkInfo().isConnected()) {

					type = connectivityManager.getActiveNetworkInfo().getType();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

			return type;
		}

		public int getNetworkState() {

			int result = 0;

			// Any connected type other than TYPE_MOBILE and TYPE_WIFI maps to STATE_OTHER.
			if (!isConnected2()) result = STATE_OFF;
			else if (getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE) result = STATE_MOBILE;
			else if (getActiveNetworkType() == ConnectivityManager.TYPE_WIFI) result = STATE_WIFI;
			else result = STATE_OTHER;

			return result;
		}


		public String getNetworkName() {

			int state = getNetworkState();
			// Returned for STATE_OFF, the one state without its own branch.
			String result = "Off";

			if (state == STATE_MOBILE) result = "Mobile";
			else if (state == STATE_WIFI) result = "Wifi";
			else if (state == STATE_OTHER) result = "Etc";

			return result;
		}



		public boolean isConnected2() {


			try{
				if(connectivityManager.getActiveNetworkInfo() != null
						&& connectivityManager.getActiveNetworkInfo().isAvailable()
						&& connectivityManager.getActiveNetworkInfo().isConnected()) return true;
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		public boolean alertIfOffline(Context c){
			boolean result = false;
			
			// The toast is shown and true returned only when this instance and the shared one both
			// report no connection; getInstance(c) creates the shared one if needed.
			if(!isConnected2() && !getInstance(c).isConnected2()){
				ToastUtil.messageText(c, ResourceStrings.passThroughKey("죄송합니다. 인터넷에 연결되어야 게임이 가능합니다.")).show();
				result = true;
			}

			return result;
		}
		public boolean isWifi(){
			return getNetworkState() == STATE_WIFI;
		}
	}
}
