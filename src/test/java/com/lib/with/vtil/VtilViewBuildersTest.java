package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VtilViewBuildersTest {

	/** A panel bound by id, styled and clicked the way the dialogs and screens use it. */
	@Test
	public void bindsStylesAndClicksAPanel() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(act);
		LinearLayout panel = new LinearLayout(act);
		panel.setId(4242);
		TextView text = new TextView(act);
		ImageView image = new ImageView(act);
		panel.addView(text);
		panel.addView(image);
		root.addView(panel);
		act.setContentView(root);

		final int[] clicks = {0};
		ViewBuilders.Builder b = ViewBuilders.createWithTypeAlt(act, root, 4242)
				.setTextString("Go")
				.setFillColor(0xff00ff00)
				.setClickListenerFull(() -> clicks[0]++);

		assertSame(text, b.getTextView());
		assertSame(panel, b.getGroup());
		assertEquals("Go", text.getText().toString());
		assertNotNull(image.getColorFilter());
		panel.performClick();
		assertEquals(1, clicks[0]);
		assertTrue(DensityUtils.of(act).dpToPx(10) >= 10);
	}

	/** A row added to a multi-row builder made from ids binds its view in the container. */
	@Test
	public void addsARowToAnIdsBuilder() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(act);
		LinearLayout first = new LinearLayout(act);
		first.setId(4301);
		LinearLayout second = new LinearLayout(act);
		second.setId(4302);
		root.addView(first);
		root.addView(second);
		act.setContentView(root);

		ChildViewFactory.ViewGroupBuilder rows = ChildViewFactory.createMultiIds(act, root, 4301);
		rows.addRow(4302, 0);
		assertEquals(2, rows.rows.size());
		assertSame(second, rows.rows.get(1).getContainer().getGroup());
	}

	/** A fade effect on a panel of a lone text view, which has no root layout, survives a touch. */
	@Test
	public void fadeWithoutRootSurvivesATouch() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		TextView text = new TextView(act);
		ViewEffects.of(new TextViews.PanelHolder(act, 0, new View[]{text})).setBackgroundFaded(android.R.color.white);
		text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(1f, text.getAlpha(), 0f);
	}
}
