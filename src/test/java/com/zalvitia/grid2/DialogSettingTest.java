/*
 * Shows the in-game settings view, toggles its music and sound switches twice and then presses its
 * two buttons. The starting switch states are read from SoundManager, not assumed, so the test
 * holds whatever was stored before; after two clicks, each setting must be back where it began.
 */
package com.zalvitia.grid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivodor.sound.SoundManager;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** In-game settings: the music and sound switches persist; restart reports 1 and quit 2. */
@RunWith(RobolectricTestRunner.class)
public class DialogSettingTest {

	@Test
	public void switchesPersistAndButtonsReportRestartAndQuit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Integer> results = new ArrayList<>();
		SettingFactory.SettingView view = SettingFactory.create(activity).setCallback(results::add);
		view.show();
		boolean music = SoundManager.getInstance(activity).isMusicOn();
		boolean sound = SoundManager.getInstance(activity).isSoundOn();

		// Each click changes its setting in SoundManager at once; the new value is read back
		// through getInstance without reopening the view.
		view.contentView.findViewById(R.id.groMusic).performClick();
		view.contentView.findViewById(R.id.groSound).performClick();
		assertEquals(!music, SoundManager.getInstance(activity).isMusicOn());
		assertEquals(!sound, SoundManager.getInstance(activity).isSoundOn());
		view.contentView.findViewById(R.id.groMusic).performClick();
		view.contentView.findViewById(R.id.groSound).performClick();
		assertEquals(music, SoundManager.getInstance(activity).isMusicOn());
		assertEquals(sound, SoundManager.getInstance(activity).isSoundOn());

		view.contentView.findViewById(R.id.groNo).performClick();
		assertFalse(view.isShowing());
		// Re-shown because groNo closed the view; groYes then gives the second result, and whether
		// it closes the view is not checked.
		view.show();
		view.contentView.findViewById(R.id.groYes).performClick();
		assertEquals(2, results.size());
		assertEquals(Integer.valueOf(1), results.get(0));
		assertEquals(Integer.valueOf(2), results.get(1));
		assertTrue(results.indexOf(9) < 0);
	}
}
