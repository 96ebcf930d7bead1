package com.lib.media;

import static org.junit.Assert.assertEquals;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The themed resource names of another version: a name is resolved with its suffix, then plain, then to the fallback. */
@RunWith(RobolectricTestRunner.class)
public class OtherResourceNamesTest {
	@Test
	public void namesResolveWithSuffixThenPlainThenFallback() {
		ResourceNames.ThemeResolver names = ResourceNames.getResolver(RuntimeEnvironment.getApplication());
		assertEquals(R.drawable.game_ball_10, names.findIdWithBase("game_ball", "10"));
		assertEquals(R.drawable.dit_back, names.findId("dit_back"));
		assertEquals(R.drawable.empty, names.findId("no_such_art"));
	}
}
