package com.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mcu.game.cat.tower.free.R;
import com.solvetro.act.GameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FrameMainActTest {

	@Test
	public void theMainScreenOpensStartsTheGameForAResultAndRefreshesOnReturn() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.mcu.game.cat.tower.free", MainAct.class.getName());
		MainAct act = Robolectric.buildActivity(MainAct.class, launch).setup().get();

		ViewGroup body = act.findViewById(R.id.frameBody);
		assertEquals(1, body.getChildCount());
		assertNotNull(act.findViewById(R.id.groRank));
		assertNotNull(act.findViewById(R.id.viewTouch));

		act.findViewById(R.id.groStart).performClick();
		ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(GameAct.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(MainAct.REFRESH_REQUEST, started.requestCode);
		shadowOf(act).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(act.findViewById(R.id.groRank).isShown());
	}

}
