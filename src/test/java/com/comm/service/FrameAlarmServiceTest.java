/*
 * Starts AlarmService under Robolectric and checks that it posts a foreground notification whose
 * tap opens MainAct. The service must first resolve from the manifest. It then goes through create
 * and one start command before the shadow is asked for the notification.
 */
package com.comm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.base.main.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAlarmServiceTest {

	@Test
	public void startingPostsTheForegroundNotificationThatOpensMainAct() {
		Context app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, AlarmService.class);
		assertNotNull("the manifest registers the service", app.getPackageManager().resolveService(start, 0));
		// startCommand(0, 1) passes no flags and start id 1. The foreground notification must
		// already exist after this single start.
		AlarmService service = Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1).get();

		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertNotNull(notification);
		// The content intent must be an activity PendingIntent. Its saved intent then names the
		// component that opens.
		assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainAct.class.getName(), opened.getComponent().getClassName());
	}

}
