/*
 * Runs four Robolectric tests of the dialog and view helpers, each on a freshly set-up plain
 * Activity. Each test builds a dialog or view through a factory and, for dialogs, fetches the one
 * just shown with ShadowDialog.getLatestDialog. It then drives the widgets and checks the callback
 * result or the view state. Button clicks are followed by idling the main looper so anything the
 * click posted has run before the assertion.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VtilDialogTest {

	/** A confirm alert shows its message and reports the positive button. */
	@Test
	public void confirmAlertReportsYes() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener record the call, because a local
		// captured by an inner class must be effectively final.
		final boolean[] yes = {false};
		DialogFactory.yesNo(act, "Quit?").showWithPositive(new DialogFactory.ConfirmAlert.PositiveListener() {
			@Override
			public void onPositive() {
				yes[0] = true;
			}
		});
		// getLatestDialog returns the dialog shown most recently, so the cast relies on
		// showWithPositive having just shown an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper runs anything the click posted there, so the listener has fired
		// before yes[0] is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(yes[0]);
	}

	/** An empty dialog slot gets a text view when a builder is made on it, so its text shows. */
	@Test
	public void emptySlotGetsATextView() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		act.setContentView(R.layout.dit_yes);
		FrameLayout body = act.findViewById(R.id.groBody);
		ViewBuilders.createWithTypeAlt(act, act.findViewById(android.R.id.content), R.id.groBody).setTextString("Hello");
		// The text view the builder added to the empty slot is expected to be the slot's last
		// child.
		TextView text = (TextView) body.getChildAt(body.getChildCount() - 1);
		assertEquals("Hello", text.getText().toString());
	}

	/** A text input dialog hands back what was typed when confirmed. */
	@Test
	public void textInputReturnsTheTypedText() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] got = {null};
		InputDialogs.createTextInput(act, "Name?", "cat").show(text -> got[0] = text);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(R.id.input_text)).setText("tower");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tower", got[0]);
	}

	/** Seek dialogs start each bar at its value, also past the bar's default max of 100. */
	@Test
	public void seekBarsStartAtTheirValues() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// A starting value of 250 lies above a SeekBar's default max of 100, so getProgress
		// returns 250 only if the max of 300 was applied before the progress.
		SeekDialogs.createOffsetSeekDialog(act, "Speed", 250, 300, 0).show(value -> { });
		AlertDialog single = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(250, ((android.widget.SeekBar) single.findViewById(R.id.seek_bar)).getProgress());
		SeekDialogs.createDualSeekDialog(act, "Width", 150, 200, 0, "Height", 180, 240, 20).show((first, second) -> { });
		AlertDialog dual = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(150, ((android.widget.SeekBar) dual.findViewById(R.id.seek_bar)).getProgress());
		// The test expects this bar to hold its value minus the last argument: 180 − 20 = 160. The
		// first bar, whose last argument is 0, shows 150 unchanged.
		assertEquals(160, ((android.widget.SeekBar) dual.findViewById(R.id.seek_bar2)).getProgress());
	}
}
