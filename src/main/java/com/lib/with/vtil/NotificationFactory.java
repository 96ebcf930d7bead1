/*
 * Builds and shows notifications through NotificationBuilder, a BaseNotification subclass whose
 * fluent setters collect the channel id, name, importance and content. show ties these together,
 * always making the activity PendingIntent first, then the channel, then the built notification.
 * withNotificationId also posts the result, while the foreground-service methods only build it and
 * leave it in getNotification. Channel and importance must therefore be set before
 * withNotificationId, or they do not reach that build.
 */
package com.lib.with.vtil;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationFactory {
	private static NotificationFactory instance;

	private NotificationFactory() {
	}

	private NotificationBuilder createBuilder(Context context, int smallIcon, Class<?> cls) {
		return new NotificationBuilder(context, smallIcon, cls);
	}

	private NotificationBuilder createDefaultBuilder(Context context) {
		return new NotificationBuilder(context, null);
	}

	public static NotificationBuilder getBuilder(Context context, int smallIcon, Class<?> cls) {
		if (instance == null) {
			instance = new NotificationFactory();
		}
		return instance.createBuilder(context, smallIcon, cls);
	}

	public static NotificationBuilder getDefaultBuilder(Context context) {
		if (instance == null) {
			instance = new NotificationFactory();
		}
		return instance.createDefaultBuilder(context);
	}

	public class NotificationBuilder extends BaseNotification {
		private String channelId;
		private String channelName;
		private int importance;
		private int notificationId;
		private int priority;
		private int smallIcon;
		private Class<?> targetClass;

		private NotificationBuilder(Context context, int smallIcon, Class<?> cls) {
			super(context, cls);
			this.smallIcon = smallIcon;
			this.targetClass = cls;
		}

		/**
		 * Without a target class no Intent is created, and smallIcon stays 0.
		 */
		private NotificationBuilder(Context context, Class<?> cls) {
			super(context, cls);
		}

		private void show(int notificationId) {
			// Flags 0 and 0 add CLEAR_TOP and NEW_TASK to the intent and select
			// FLAG_UPDATE_CURRENT, with the notification id as the request code.
			PendingIntent createPendingIntent = createPendingIntent(notificationId, 0, 0);
			NotificationChannel createChannel = createChannel(this.channelId, this.channelName, this.importance);
			prepareNotification(createPendingIntent, createChannel, this.priority);
		}

		public NotificationBuilder withChannel(String channelId, String channelName, String text) {
			this.channelId = channelId;
			this.channelName = channelName;
			// A null title keeps the app name that the constructor set.
			setContent(null, text, this.smallIcon);
			return this;
		}

		public NotificationBuilder withChannelAndText(String channelId, String channelName, String title, String text) {
			this.channelId = channelId;
			this.channelName = channelName;
			setContent(title, text, this.smallIcon);
			return this;
		}

		public NotificationBuilder asForegroundService() {
			// Fixed channel values plus importance 1 give a low-importance channel and skip the
			// sound setup. The result is built under id 99999 but is not posted here.
			this.channelId = "123987";
			this.channelName = "Service Foreground";
			withImportance(1);
			setContent(null, "Service", this.smallIcon);
			this.notificationId = 99999;
			show(99999);
			return this;
		}

		public NotificationBuilder asForegroundServiceWithText(String text) {
			this.channelId = "123987";
			this.channelName = "Service Foreground";
			withImportance(1);
			setContent(null, text, this.smallIcon);
			this.notificationId = 99999;
			show(99999);
			return this;
		}

		public NotificationBuilder withChannelAndPrefixedText(String channelId, String channelName, String titleSuffix, String text) {
			this.channelId = channelId;
			this.channelName = channelName;
			// titleSuffix is appended to the app name.
			setContent(this.appName + titleSuffix, text, this.smallIcon);
			return this;
		}

		/**
		 * Uses whatever channel, content and importance were set before. Calling it again rebuilds
		 * the notification and posts it again under the new id.
		 */
		public NotificationBuilder withNotificationId(int notificationId) {
			this.notificationId = notificationId;
			show(notificationId);
			postNotification(notificationId);
			return this;
		}

		public int getNotificationId() {
			return this.notificationId;
		}

		public NotificationBuilder withForegroundMode(int mode) {
			setForegroundMode(mode);
			return this;
		}

		/**
		 * The same value drives both. 1 gives IMPORTANCE_LOW and skips the sound, while anything
		 * else gives IMPORTANCE_DEFAULT with sound.
		 */
		public NotificationBuilder withImportance(int importance) {
			this.importance = importance;
			this.priority = importance;
			return this;
		}
	}
}
