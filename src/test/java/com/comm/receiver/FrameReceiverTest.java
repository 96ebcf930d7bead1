/*
 * Checks through Robolectric's package manager that the manifest declares ReceiverExport as an
 * exported broadcast receiver. It then calls onReceive directly to show it runs on an explicit
 * intent without throwing.
 */
package com.comm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameReceiverTest {

	@Test
	public void theManifestRegistersTheExportedReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClass(app, ReceiverExport.class);
		// An explicit intent resolves only to the named class, so exactly one match is expected.
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, found.size());
		assertEquals(ReceiverExport.class.getName(), found.get(0).activityInfo.name);
		assertTrue(found.get(0).activityInfo.exported);
		new ReceiverExport().onReceive(app, intent);
	}

}
