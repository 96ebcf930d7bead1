package com.comm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.base.main.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameAlarmServiceTest {

	@Test
	public void startingPostsTheForegroundNotificationThatOpensMainAct() {
		AlarmService service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();

		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertNotNull(notification);
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainAct.class.getName(), opened.getComponent().getClassName());
	}

}
