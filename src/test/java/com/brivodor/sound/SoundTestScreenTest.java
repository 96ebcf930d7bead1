/*
 * Starts SoundAct and forces its list through measure and layout so that rows exist as child
 * views. It then compares the row count with the number of fields in R.raw. Next it taps one row
 * and checks, by reflection into the player's private pool, whether the shared SoundManager's
 * typing pool played the raw resource named by that row.
 */
package com.brivodor.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lib.with.util.SoundPoolFactory;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The sound test screen lists every raw sound and plays the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SoundTestScreenTest {

	@Test
	public void listsEveryRawSoundAndPlaysTheTappedOne() throws Exception {
		// Reports every media source as 100 ms long with no preparation delay, so a MediaPlayer
		// that the screen opens can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SoundAct activity = Robolectric.buildActivity(SoundAct.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = activity.findViewById(R.id.listView);
		// A ListView creates its child views only during layout; the 4000 px height lets the first
		// rows, including row 3, be laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		assertEquals(R.raw.class.getFields().length, list.getAdapter().getCount());

		// getChildAt counts from the first visible row, which is row 0 in an unscrolled list, so
		// child 3 is adapter item 3.
		int row = 3;
		String name = (String) list.getAdapter().getItem(row);
		list.getChildAt(row).findViewById(R.id.groMain).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		SoundManager.SoundController sound = SoundManager.getInstance(activity);
		Field pool = SoundPoolFactory.SoundPlayer.class.getDeclaredField("pool");
		pool.setAccessible(true);
		// The row's item is a resource name; getIdentifier maps it back to the id that the pool
		// records, and gives 0 if no raw resource has that name.
		int resId = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
		assertTrue(shadowOf((SoundPool) pool.get(sound.typingSounds)).wasResourcePlayed(resId));
	}
}
