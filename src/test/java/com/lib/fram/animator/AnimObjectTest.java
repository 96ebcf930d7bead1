package com.lib.fram.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnimObjectTest {

	/** Plays item on a text view (id 55) in a new activity until it ends, and returns that view. */
	private TextView playOnActor(ItemFactory.AnimatorItem item, ArrayList<Integer> events) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(act);
		TextView actor = new TextView(act);
		actor.setId(55);
		root.addView(actor);
		act.setContentView(root);
		ViewBuilders.createSingle(act, root, 55).attachAnimatorCallback(item, (part, value, anim) -> events.add(part));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return actor;
	}

	/** An actor move (dp) plays on the builder's text view and reports its end as event 5. */
	@Test
	public void actorMoveEndsWithEventFive() {
		final ArrayList<Integer> events = new ArrayList<Integer>();
		TextView actor = playOnActor(ItemFactory.newForward().moveXY(0.2, 30, 40), events);
		assertTrue(events.contains(5));
		assertEquals(DensityUtils.of(actor.getContext()).getDimen(30), actor.getTranslationX(), 0.5f);
		assertEquals(DensityUtils.of(actor.getContext()).getDimen(40), actor.getTranslationY(), 0.5f);
	}

	/** A scale with two values takes the first as X and the second as Y, as MotionChains.addScale passes them. */
	@Test
	public void scaleTakesXThenY() {
		TextView actor = playOnActor(ItemFactory.newForward().scaleXY(0.2, 2f, 3f), new ArrayList<Integer>());
		assertEquals(2f, actor.getScaleX(), 0.01f);
		assertEquals(3f, actor.getScaleY(), 0.01f);
	}
}
