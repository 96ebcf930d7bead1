/*
 * Posts notifications through two helpers on the application context, then reads them back by id
 * from the shadow NotificationManager.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VtilNotificationTest {

	/** A notification is posted under its id on its channel, with its title and text. */
	@Test
	public void postsOnItsChannel() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The chain itself posts the notification: no show call follows withNotificationId, yet id
		// 7 is expected to be present below.
		NotificationFactory.getBuilder(ctx, R.mipmap.ic_launcher, Activity.class)
				.withChannelAndText("news", "News", "Title", "Body")
				.withNotificationId(7);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shadow's getNotification returns whatever was posted under that id, or null if
		// nothing was.
		Notification n = shadowOf(nm).getNotification(7);
		assertNotNull(n);
		assertEquals("news", n.getChannelId());
		assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Body", n.extras.getString(Notification.EXTRA_TEXT));
		// The "news" channel must exist on the manager, not only be named on the notification.
		assertNotNull(nm.getNotificationChannel("news"));
	}

	/** A helper made by create(context) is shown under the id it is given. */
	@Test
	public void plainHelperShowsUnderItsId() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Here showWithId does the posting, and the test checks only that something is present
		// under id 8.
		NotificationFactory2.create(ctx).setIcon(R.mipmap.ic_launcher).setTitle("Title").showWithId(8);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(8));
	}
}
