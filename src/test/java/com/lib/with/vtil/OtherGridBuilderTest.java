/*
 * Builds a grid of 2 and 3 into a frame of an inflated activity layout, then checks the cell
 * count, the row layout and the index passed to the click listener.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid builder of another version: cells laid out row by row report their index when clicked. */
@RunWith(RobolectricTestRunner.class)
public class OtherGridBuilderTest {
	@Test
	public void cellsAreLaidOutInRowsAndReportTheirIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
		final int[] clicked = {-1};
		GridBuilderFactory.GridBuilder grid = GridBuilderFactory.obtain(activity, (ViewGroup) activity.findViewById(R.id.layAct), R.id.frameBody, R.layout.testview_body_adapt)
				.buildGridWithClick(2, 3, index -> clicked[0] = index);
		ViewGroup container = activity.findViewById(R.id.frameBody);
		// 2 by 3 gives 6 cells, and the container's last child is a row holding 3 of them.
		assertEquals(6, grid.cells.size());
		assertEquals(3, ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildCount());
		// Indices run across each row from 0, so cell 4 sits in the second row.
		grid.getCell(4).getViewGroup().performClick();
		assertEquals(4, clicked[0]);
	}
}
