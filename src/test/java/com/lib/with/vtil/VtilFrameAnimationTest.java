/*
 * Checks that AnimationKit turns one timed frame plus a list of frames into a looping
 * AnimationDrawable on a view's background, and that stopping the Anim halts it.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VtilFrameAnimationTest {

	/** Game frame animations put their frames on the view's background, loop, and stop. */
	@Test
	public void framesLoopOnTheViewAndStop() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(act);
		act.setContentView(view);
		AnimationKit.Anim anim = AnimationKit.with(act).frame(R.drawable.dit_back, 0.2)
				.frames(R.drawable.dit_panel, R.drawable.dit_back);
		anim.start(view);
		// Idling the main looper lets any start work posted to it run before the background is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AnimationDrawable frames = (AnimationDrawable) view.getBackground();
		// One frame from frame(...) plus two from frames(...) make three.
		assertEquals(3, frames.getNumberOfFrames());
		// The 0.2 given to frame(...) is expected to be 200 ms on index 2, the last frame added by
		// frames(...), so that duration also applies to the frames added after it.
		assertEquals(200, frames.getDuration(2));
		assertFalse(frames.isOneShot());
		assertTrue(frames.isRunning());
		anim.stop();
		assertFalse(frames.isRunning());
	}
}
