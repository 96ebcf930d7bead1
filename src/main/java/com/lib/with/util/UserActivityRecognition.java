/*
 * Turns activity recognition updates on and off through a Google Play services client. The updates
 * are delivered to a given service by a PendingIntent. start and stop only record the wanted state
 * in enabled and call apiClient.g(). The request or removal itself runs in onConnected, which
 * reads that flag and then disconnects. ActivityResult is a serializable holder for one reading: a
 * type constant, a timestamp string and eight confidence values, with getTypeName mapping the type
 * to its label.
 */
package com.lib.with.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.io.Serializable;

public class UserActivityRecognition {
	public static final int UNKNOWN = 0;
	public static final int STILL = 1;
	public static final int TILTING = 2;
	public static final int ON_FOOT = 3;
	public static final int WALKING = 4;
	public static final int RUNNING = 5;
	public static final int ON_BICYCLE = 6;
	public static final int IN_VEHICLE = 7;
	public static final String UNKNOWN_LABEL = "Unknown";
	public static final String STILL_LABEL = "Still";
	public static final String TILTING_LABEL = "Tilting";
	public static final String ON_FOOT_LABEL = "OnFoot";
	public static final String WALKING_LABEL = "Walking";
	public static final String RUNNING_LABEL = "Running";
	public static final String BICYCLE_LABEL = "Bicycle";
	public static final String VEHICLE_LABEL = "Vehicle";
	
	private UserActivityRecognition() {}
	
	public static ActivityUpdater newUpdater(Context context, Class<?> serviceClass, int intervalSeconds, int requestCode) {
		return new ActivityUpdater(context, serviceClass, intervalSeconds, requestCode);
	}
	/**
	 * FLAG_ONE_SHOT gives a PendingIntent that can be sent only once; the other factory uses
	 * FLAG_CANCEL_CURRENT through the four-argument constructor.
	 */
	public static ActivityUpdater newOneShotUpdater(Context context, Class<?> serviceClass, int intervalSeconds, int requestCode) {
		return new ActivityUpdater(context, serviceClass, intervalSeconds, PendingIntent.FLAG_ONE_SHOT, requestCode);
	}
	
	public static class ActivityUpdater {
		private com.google.android.gms.common.api.GoogleApiClient apiClient;
		private Context context;
		private Class<?> serviceClass;
		private boolean enabled;
		private int requestCode;
		private int pendingFlags;
		private String packageName;
		
		private ActivityUpdater(Context context, Class<?> serviceClass, int intervalSeconds, int requestCode) {
			this(context, serviceClass, intervalSeconds, PendingIntent.FLAG_CANCEL_CURRENT, requestCode);
		}
		
		/**
		 * The PendingIntent is identified by the service class, an action equal to the package
		 * name, and requestCode. isRunning rebuilds the same three values to find it.
		 */
		private PendingIntent createPendingIntent(int flags) {
			Intent intent = new Intent(context, serviceClass);
			intent.setAction(packageName);
			return PendingIntent.getService(context, requestCode, intent, flags);
		}
		
		private ActivityUpdater(Context context, Class<?> serviceClass, int intervalSeconds, int flags, int requestCode) {
			this.context = context;
			this.requestCode = requestCode;
			this.packageName = context.getPackageName();
			this.serviceClass = serviceClass;
			this.pendingFlags = flags;
			
			apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
				.addApi(com.lib.with.util.ActivityRecognition.API)
				.addConnectionCallbacks(new com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks() {
					@Override public void onConnectionSuspended(int cause) {
						Logger.debug("UActRec onConnectionSuspended", cause);
					}
					@Override public void onConnected(Bundle connectionHint) {
						Logger.debug("UActRec onConnected", enabled);
						PendingIntent intent;
						// Request or remove updates depending on whether start() or stop() triggered the connection
						if (enabled) {
							intent = createPendingIntent(pendingFlags);
							// The interval is computed in int milliseconds, so intervalSeconds
							// above 2147483 overflows before the call.
							com.lib.with.util.ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient, 1000 * intervalSeconds, intent);
						}
						else {
							intent = createPendingIntent(pendingFlags);
							com.lib.with.util.ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(apiClient, intent);
							// Cancelling the PendingIntent after removal means isRunning's
							// FLAG_NO_CREATE lookup no longer finds it.
							intent.cancel();
						}
						// Disconnecting after each request or removal keeps one short connection
						// per start or stop call.
						apiClient.disconnect();
					}
				})
				.addOnConnectionFailedListener(new com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener() {
					@Override public void onConnectionFailed(ConnectionResult result) {
						Logger.debug("UActRec ConnectionResult", result);
					}
				}).build();
		}
		
		/**
		 * Only sets the flag read by onConnected; the removal of updates is done there, not here.
		 */
		public ActivityUpdater stop() {
			enabled = false;
			apiClient.g();
			return this;
		}
		public ActivityUpdater start() {
			enabled = true;
			apiClient.g();
			return this;
		}
		public boolean isRunning() {
			Intent actIntent = new Intent(context, serviceClass);
			actIntent.setAction(packageName);
			// FLAG_NO_CREATE returns an existing matching PendingIntent or null without creating
			// one, so this reports whether one is still registered.
			PendingIntent actPi = PendingIntent.getService(context, requestCode, actIntent, PendingIntent.FLAG_NO_CREATE);
			return actPi != null;
		}
	}
	
	public static class ActivityResult implements Serializable {
		private static final long serialVersionUID = -454917711880532650L;
		private int type;
		private String timestamp;
		private int confidenceForType0;
		private int confidenceForType1;
		private int confidenceForType2;
		private int confidenceForType3;
		private int confidenceForType4;
		private int confidenceForType5;
		private int confidenceForType6;
		private int confidenceForType7;
		
		public int getType() { return type; }
		/**
		 * Values 0 to 7 map to the labels in constant order, and any other value also yields
		 * UNKNOWN_LABEL.
		 */
		public String getTypeName() {
			if (type == 0) return UNKNOWN_LABEL;
			else if (type == 1) return STILL_LABEL;
			else if (type == 2) return TILTING_LABEL;
			else if (type == 3) return ON_FOOT_LABEL;
			else if (type == 4) return WALKING_LABEL;
			else if (type == 5) return RUNNING_LABEL;
			else if (type == 6) return BICYCLE_LABEL;
			else if (type == 7) return VEHICLE_LABEL;
			return UNKNOWN_LABEL;
		}
		public int getConfidenceForType6() { return confidenceForType6; }
		public int getConfidenceForType3() { return confidenceForType3; }
		public int getConfidenceForType5() { return confidenceForType5; }
		public int getConfidenceForType1() { return confidenceForType1; }
		public int getConfidenceForType0() { return confidenceForType0; }
		public String getTimestamp() { return timestamp; }
		public int getConfidenceForType2() { return confidenceForType2; }
		public int getConfidenceForType7() { return confidenceForType7; }
		public int getConfidenceForType4() { return confidenceForType4; }
		public void setType(int type) { this.type = type; }
		public void setConfidenceForType6(int confidenceForType6) { this.confidenceForType6 = confidenceForType6; }
		public void setConfidenceForType3(int confidenceForType3) { this.confidenceForType3 = confidenceForType3; }
		public void setConfidenceForType5(int confidenceForType5) { this.confidenceForType5 = confidenceForType5; }
		public void setConfidenceForType1(int confidenceForType1) { this.confidenceForType1 = confidenceForType1; }
		public void setConfidenceForType0(int confidenceForType0) { this.confidenceForType0 = confidenceForType0; }
		/**
		 * Only the formatted string is kept, so the raw milliseconds cannot be read back from this
		 * object.
		 */
		public void setTimestampMillis(long ms) { this.timestamp = DateTimeFactory.ofMillis(ms).format(); }
		public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
		public void setConfidenceForType2(int confidenceForType2) { this.confidenceForType2 = confidenceForType2; }
		public void setConfidenceForType7(int confidenceForType7) { this.confidenceForType7 = confidenceForType7; }
		public void setConfidenceForType4(int confidenceForType4) { this.confidenceForType4 = confidenceForType4; }
	}
}
