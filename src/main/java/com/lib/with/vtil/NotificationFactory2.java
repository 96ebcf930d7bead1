/*
 * Creates notification helpers through a lazily made factory instance; the helper is an inner
 * class and needs it. A helper holds an intent, a notification id, an icon, a title and
 * RemoteViews. Setters change these fields, and each show or startForeground call rebuilds the
 * notification from their current values before posting it. showWithId also changes the stored id
 * that later cancel and startForeground calls use.
 */
package com.lib.with.vtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lib.with.util.AppInfo;

public class NotificationFactory2 {
    private static NotificationFactory2 instance;

    /**
     * Every call returns a new helper; only the factory instance is shared.
     */
    public static NotificationHelper create(Context context) {
        if (instance == null) {
            instance = new NotificationFactory2();
        }
        return instance.buildHelper(context);
    }

    private NotificationFactory2() {
    }

    private NotificationHelper buildHelper(Context context) {
        return new NotificationHelper(context);
    }

    /**
     * Only this form sets the title and a target for the intent. A helper from create(context)
     * gets an empty Intent with no component and no title.
     */
    public static NotificationHelper createWithView(Context context, int icon, Class<?> targetClass, RemoteViews views) {
        if (instance == null) {
            instance = new NotificationFactory2();
        }
        return instance.buildWithView(context, icon, targetClass, views);
    }

    private NotificationHelper buildWithView(Context context, int icon, Class<?> targetClass, RemoteViews views) {
        return new NotificationHelper(context, icon, targetClass, views);
    }

    /**
     * The stored notificationId ties the calls together: build uses it as the PendingIntent
     * request code, and show, cancel and startForeground all use the same value.
     */
    public class NotificationHelper {
        private Context context;
        private NotificationManager notificationManager;
        private Notification.Builder builder;

        private Intent intent;
        /**
         * The starting id used by show, cancel and startForeground until showWithId replaces it.
         */
        private int notificationId = 1999;
        private RemoteViews remoteViews;
        private Notification notification;
        private int iconRes;
        private String title;

        private NotificationHelper(Context context) {
            this.context = context;
            this.intent = new Intent();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        private NotificationHelper(Context context, int icon, Class<?> targetClass, RemoteViews views) {
            this.context = context;
            this.iconRes = icon;
            this.remoteViews = views;

            // With a null target the intent has no component; otherwise it opens targetClass with
            // CLEAR_TOP and NEW_TASK set.
            this.intent = (targetClass == null) ? new Intent() : new Intent(context, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The content title defaults to the application name from AppInfo; setTitle can
            // override it before show.
            title = AppInfo.of(context).getName();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        private void build() {
            // The request code is the current notificationId, and FLAG_UPDATE_CURRENT lets a later
            // build with the same id replace the extras of an existing PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.builder = new Notification.Builder(context);
            this.builder.setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(this.iconRes)
                    .setContentTitle(this.title)
                    .setContent(this.remoteViews)
                    .setOngoing(true);
            this.notification = builder.build();
            // The same RemoteViews also serve as the expanded layout, so the collapsed and
            // expanded views look the same.
            this.notification.bigContentView = this.remoteViews;
        }

        public NotificationHelper cancel() {
            // The manager is fetched again only if the constructor's lookup returned null.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(notificationId);
            return this;
        }

        public NotificationHelper cancelById(int id) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(id);
            return this;
        }

        public NotificationHelper cancelAll() {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancelAll();
            return this;
        }

        public NotificationHelper show() {
            build();
            notificationManager.notify(notificationId, notification);
            return this;
        }

        public NotificationHelper showWithId(int id) {
            // The id is stored, not just used once: later cancel() calls and startForeground use
            // this id.
            this.notificationId = id;
            build();
            notificationManager.notify(id, notification);
            return this;
        }

        /**
         * Builds with the current fields and posts the notification as the service's foreground
         * notification under the stored id.
         */
        public NotificationHelper startForeground(Service service) {
            build();
            service.startForeground(notificationId, notification);
            return this;
        }

        /**
         * Only stops foreground state; whether the notification is also removed depends on the
         * flag.
         */
        public NotificationHelper stopForeground(Service service, boolean removeNotification) {
            service.stopForeground(removeNotification);
            return this;
        }

        public NotificationHelper setRemoteViews(RemoteViews views) {
            this.remoteViews = views;
            return this;
        }

        public NotificationHelper setIcon(int icon) {
            this.iconRes = icon;
            return this;
        }

        public NotificationHelper setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
