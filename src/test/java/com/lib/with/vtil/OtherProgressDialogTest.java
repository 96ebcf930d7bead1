/*
 * Checks the progress dialog and the progress task. The dialog is built with a message and two
 * numbers and shown with a completion callback. ShadowDialog finds it, and the main looper's clock
 * is moved on to see it close. The task runs on the application context and is waited on with get;
 * the main looper is then drained so its callbacks have run before the counts are read.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The progress dialog of another version: a tick while the minimum time runs closes it once that time is up. */
@RunWith(RobolectricTestRunner.class)
public class OtherProgressDialogTest {
	@Test
	public void tickedDialogClosesWhenTheMinimumTimeEnds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] done = {0};
		ProgressDialogs.ProgressDialogBuilder progress = ProgressDialogs.createWithMessage(activity, "Loading", 2, 10).show(() -> done[0]++);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
		progress.tick();
		// A tick before the minimum time is up leaves the dialog open.
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(dialog.isShowing());
		// The completion callback ran exactly once when the dialog closed.
		assertEquals(1, done[0]);
	}

	/** A progress task made with a context that is no Activity still runs each step and ends. */
	@Test
	public void taskWithoutActivityRunsEachStep() throws Exception {
		final int[] steps = {0};
		final int[] done = {0};
		ProgressTaskFactory.ProgressTask task = ProgressTaskFactory.create(RuntimeEnvironment.getApplication(), 3, "Title", "Message");
		task.start(new ProgressTaskFactory.ProgressTask.ProgressCallback() {
			@Override
			public int onProgress(int i) {
				return ++steps[0];
			}

			@Override
			public void onDone() {
				done[0]++;
			}
		});
		// get waits for the task to finish, and idle runs any work it left on the main looper
		// before the counts are checked.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		// Three steps were asked for, so onProgress ran three times and onDone once.
		assertEquals(3, steps[0]);
		assertEquals(1, done[0]);
	}
}
