/*
 * Writes values through Preferences and PrefsStore, then reads them back through a new
 * BasePreference. Checks that lists, doubles and flags survive, and that writing to a NamedStore
 * leaves the shared values alone.
 */
package com.lib.base.cont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.comm.init.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FramePrefsTest {

	@Test
	public void valuesRoundTripThroughTheSharedFileAndNamedFilesStayApart() {
		Context ctx = RuntimeEnvironment.getApplication();
		Preferences.get(ctx).putInt("gameSpeedSec", 8);
		Preferences.with(ctx).putBoolean("skinNew", false);
		PrefsStore store = new PrefsStore(ctx);
		store.putDouble("gap", 1.25);
		store.putIntList("timers", new ArrayList<>(Arrays.asList(3, 1, 2)));
		// One string contains a comma, so the list must read back with two entries, not three.
		store.putStringList("campaign", new ArrayList<>(Arrays.asList("a,b", "c")));

		// A fresh instance reads what the other objects wrote, so all of them read and write the
		// same stored values.
		PrefsStore again = new BasePreference(ctx);
		assertEquals(8, again.getInt("gameSpeedSec", 10));
		assertFalse(again.getFlag("skinNew", true));
		assertEquals(1.25, again.getDouble("gap", 0), 0);
		assertEquals(Arrays.asList(3, 1, 2), again.getIntList("timers"));
		assertEquals(Arrays.asList("a,b", "c"), again.getStringList("campaign"));
		// A key that was never written gives an empty list, not null.
		assertEquals(0, again.getStringList("none").size());
		assertEquals("white", Preferences.with(ctx).getString("skin", "white"));

		// Writing gameSpeedSec into the WProFile store leaves the shared value at 8.
		new NamedStore(ctx, "WProFile").putInt("gameSpeedSec", 5);
		assertEquals(8, Preferences.get(ctx).getInt("gameSpeedSec", 10));
	}

}
