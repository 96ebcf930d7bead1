/*
 * Plays AnimationChain and SlideAnimations under Robolectric's paused main looper, advancing it by
 * hand. Checks the end translation, alpha and completion callbacks, with and without fill-after.
 */
package com.lib.fram.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimChainTest {

	private void run(double seconds) {
		// Advances the main looper clock by the given seconds so queued animation frames run; 1.5
		// becomes 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The app's chain plays its steps in order and keeps the end state with fill-after. */
	@Test
	public void appChainMovesFadesAndReportsDone() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(act);
		final boolean[] done = {false};
		AnimationChain.ofView(act, view).setFillAfter(true)
				.move(0.2, 10, 0)
				.slideY(0.2, 5, 100, 50)
				.start(() -> done[0] = true);
		run(1);
		assertTrue(done[0]);
		// Offsets are given in dp and checked against their pixel values with a one-pixel
		// tolerance.
		assertEquals(DensityUtils.of(act).dpToPx(10), view.getTranslationX(), 1f);
		assertEquals(DensityUtils.of(act).dpToPx(5), view.getTranslationY(), 1f);
		// The slideY step's last two arguments, 100 and 50, leave the view at alpha 0.5.
		assertEquals(0.5f, view.getAlpha(), 0.01f);
	}

	/** A horizontal offset sets x only; the view keeps its vertical place. */
	@Test
	public void offsetXKeepsTheVerticalPlace() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(act);
		view.setTranslationY(50);
		AnimationChain.ofView(act, view).setFillAfter(true)
				.offsetX(-20)
				.slideX(0.2, 20, 80, 100)
				.run();
		run(1);
		// offsetX(-20) followed by a slide of 20 puts the view back at x 0, while its preset y of
		// 50 stays.
		assertEquals(0f, view.getTranslationX(), 1f);
		assertEquals(50f, view.getTranslationY(), 0.01f);
	}

	/** Without fill-after the view goes back; a repeated builder animation reports once at the end. */
	@Test
	public void builderAnimationRepeatsThenRestores() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(act);
		LinearLayout panel = new LinearLayout(act);
		panel.setId(77);
		panel.addView(new TextView(act));
		root.addView(panel);
		act.setContentView(root);
		final int[] done = {0};
		ViewBuilders.createWithTypeAlt(act, root, 77).attachAnimation(
				SlideAnimations.create().withTimes(0.1, 0.1, 0.1).repeat(3), () -> {
					done[0]++;
					return true;
				});
		run(2);
		// The callback fires once, after the last repeat. Without fill-after, the panel returns to
		// x 0.
		assertEquals(1, done[0]);
		assertEquals(0f, panel.getTranslationX(), 0.01f);
	}
}
