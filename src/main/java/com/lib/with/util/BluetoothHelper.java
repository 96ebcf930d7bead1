/*
 * Reports Bluetooth as one of three states through a single, lazily created BluetoothConnection
 * that wraps the default adapter. getState checks whether the adapter is enabled first, then
 * whether any of three headset, health or A2DP profiles is connected.
 */
package com.lib.with.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

public class BluetoothHelper {

	public static final String BLUETOOTH = "Bluetooth";
	public static final int STATE_DISABLED = 0;
	public static final int STATE_DISCONNECTED = 1;
	public static final int STATE_CONNECTED = 2;
	private static BluetoothConnection instance;

	private BluetoothHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one connection; later calls
	 * return that same connection and ignore their context.
	 */
	public synchronized static BluetoothConnection getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothConnection(context);
		}
		return instance;
	}

	public static class BluetoothConnection {

		private BluetoothAdapter adapter;

		private BluetoothConnection(Context con) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}

		public boolean isEnabled() {
			return adapter.isEnabled();
		}

		/**
		 * True when the headset, health or A2DP profile reports connected; no other profile is
		 * checked.
		 */
		public boolean isConnected() {
			return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
					|| adapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED
					|| adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
		}

		/**
		 * A disabled adapter takes precedence and returns STATE_DISABLED without querying any
		 * profile.
		 */
		public int getState() {
			if (!isEnabled()) {
				return STATE_DISABLED;
			} else if (!isConnected()) {
				return STATE_DISCONNECTED;
			} else {
				return STATE_CONNECTED;
			}
		}

	}

}
