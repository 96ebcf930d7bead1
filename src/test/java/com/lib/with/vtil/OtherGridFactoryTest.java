package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid factory of another version: a clicked cell reports the index it was laid out at, also after the cells are reordered. */
@RunWith(RobolectricTestRunner.class)
public class OtherGridFactoryTest {
	@Test
	public void clickedCellReportsItsIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
		final int[] clicked = {-1};
		GridFactory.GridBuilder grid = GridFactory.createGrid(activity, (ViewGroup) activity.findViewById(R.id.layAct), R.id.frameBody, R.layout.testview_body_adapt)
				.populateWithFirstListener(3, 2, index -> clicked[0] = index);
		grid.getItem(4).getViewGroup().performClick();
		assertEquals(4, clicked[0]);
		grid.reorderItems().getItem(0).getViewGroup().performClick();
		assertEquals(5, clicked[0]);
	}
}
