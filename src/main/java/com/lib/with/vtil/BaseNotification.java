/*
 * Wraps a NotificationCompat.Builder and the system NotificationManager to build, post and cancel
 * notifications that open an activity. The constructor fills the builder with defaults:
 * auto-cancel, not ongoing, and the app name as title. Given a class, it also makes an explicit
 * Intent. Subclasses then call setContent and setForegroundMode, then createPendingIntent,
 * createChannel and prepareNotification, and finally postNotification. All of these write into the
 * one shared builder, so each setting carries into later builds until it is overwritten.
 */
package com.lib.with.vtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lib.with.util.AppInfoFactory;
import com.lib.with.util.StringChecks;

public class BaseNotification {
	public Context context;
	public NotificationCompat.Builder builder;
	public String appName;
	public Intent intent;
	/**
	 * Set only by prepareNotification. postNotification builds and posts a separate Notification
	 * object, so this field does not hold the posted instance.
	 */
	public Notification notification;
	public NotificationManager notificationManager;

	public BaseNotification(Context context, Class<?> cls) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.builder = new NotificationCompat.Builder(context);
		this.builder.setAutoCancel(true);
		this.builder.setOngoing(false);
		// The app name is stored as appName and used as the content title. setContent replaces the title only
		// for a non-empty first argument.
		this.appName = AppInfoFactory.obtain(context).getAppName();
		this.builder.setContentTitle(this.appName);
		if (cls != null) {
			this.intent = new Intent(context, cls);
		}
	}

	public void cancelNotification(int id) {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		this.notificationManager.cancel(id);
	}

	public void cancelAllNotifications() {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		this.notificationManager.cancelAll();
	}

	public Intent getIntent() {
		return this.intent;
	}

	public Notification getNotification() {
		return this.notification;
	}

	protected NotificationChannel createChannel(String channelId, String channelName, int importance) {
		NotificationChannel notificationChannel;
		// Channels exist only from API 26; below that null is returned, but the builder still gets the channel id.
		// Importance 1 maps to IMPORTANCE_LOW (2), anything else to IMPORTANCE_DEFAULT (3).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (importance == 1) {
				notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
			} else {
				notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			}
		} else {
			notificationChannel = null;
		}
		this.builder.setChannelId(channelId);
		return notificationChannel;
	}

	/**
	 * i is the request code. An i2 of 0 adds CLEAR_TOP and NEW_TASK, and an i3 of 0 selects
	 * FLAG_UPDATE_CURRENT while any other value passes no flags. The intent must be non-null, so
	 * the instance must have been built with a target class.
	 */
	protected PendingIntent createPendingIntent(int i, int i2, int i3) {
		// The activity flags accumulate on the shared intent. FLAG_UPDATE_CURRENT updates an existing
		// PendingIntent with the same request code and intent.
		if (i2 == 0) {
			this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return PendingIntent.getActivity(this.context, i, this.intent, i3 == 0 ? PendingIntent.FLAG_UPDATE_CURRENT : 0);
	}

	protected void prepareNotification(PendingIntent pendingIntent, NotificationChannel notificationChannel, int priority) {
		// The channel is registered before building, so on API 26 and later the id given in
		// createChannel refers to an existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannel != null) {
			this.notificationManager.createNotificationChannel(notificationChannel);
		}
		if (priority == 1) {
			this.builder.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);
		} else {
			// Priority 1 skips this sound setup.
			this.builder.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setDefaults(3);
		}
		this.notification = this.builder.build();
	}

	protected void postNotification(int id) {
		// Builds again from the current builder state, so settings changed after
		// prepareNotification also appear in the posted notification.
		this.notificationManager.notify(id, this.builder.build());
	}

	protected void setContent(String title, String text, int smallIcon) {
		if (StringChecks.isNotEmpty(title)) {
			this.builder.setContentTitle(title);
		}
		this.builder.setContentText(text);
		this.builder.setSmallIcon(smallIcon);
	}

	/**
	 * Mode 0 restores the constructor's defaults. Mode 1 makes the notification ongoing yet still
	 * auto-cancelled on tap, and mode 2 makes it ongoing and not auto-cancelled. Any other mode
	 * leaves the builder unchanged.
	 */
	protected void setForegroundMode(int mode) {
		if (mode == 0) {
			this.builder.setAutoCancel(true);
			this.builder.setOngoing(false);
		} else if (mode == 1) {
			this.builder.setAutoCancel(true);
			this.builder.setOngoing(true);
		} else if (mode == 2) {
			this.builder.setAutoCancel(false);
			this.builder.setOngoing(true);
		}
	}
}
