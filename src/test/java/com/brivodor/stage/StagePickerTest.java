/*
 * Seeds scores into the stage table, opens StageAct, and reads the grid adapter's StageCell items
 * to check levels, states and stars on two tabs. It then taps cells and inspects which activity
 * was started and which stage StageManager holds. cellOf and tap search the adapter by level
 * rather than by position, because the grid orders cells along a snake path. Taps go through a
 * freshly built cell view, so the click reaches the cell's listener without the grid being laid
 * out. The order of the taps matters: the item spent on stage 9 is what leaves none for stage 10.
 */
package com.brivodor.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.base.cont.AdsManager;
import com.base.cont.DatabaseManager;
import com.base.data.GameTableFactory;
import com.mcu.game.cat.tower.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.score.ItemManager;
import com.solvetro.score.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The stage picker as the menu opens it: StageAct, its tabs, the stars and the cells' taps. */
@RunWith(RobolectricTestRunner.class)
public class StagePickerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the first cell on the current tab with that level, or null when the tab has none.
	 */
	private static StageBodyFactory.StageCell cellOf(ListAdapter cells, int level) {
		for (int i = 0; i < cells.getCount(); i++)
			if (((StageBodyFactory.StageCell) cells.getItem(i)).getLevel() == level)
				return (StageBodyFactory.StageCell) cells.getItem(i);
		return null;
	}

	/**
	 * Clicks every cell whose level matches, and clicks nothing when the current tab lacks that
	 * level.
	 */
	private static void tap(GridView grid, int level) {
		ListAdapter cells = grid.getAdapter();
		for (int i = 0; i < cells.getCount(); i++)
			if (((StageBodyFactory.StageCell) cells.getItem(i)).getLevel() == level)
				cells.getView(i, null, grid).findViewById(R.id.groTitle).performClick();
	}

	@Test
	public void tabsShowStagesWithStarsAndTapsStartOrCost() {
		// Closed cells cost an item unless the debug flag is on.
		AdsManager.forceRebuild = false;
		GameTableFactory.GameTable stages = DatabaseManager.getInstance(context).getTableC();
		// Scores of 100, 60 and 30 go to stages 2, 3 and 4; the checks below read back stars of
		// 100, 2 and 1, so only the lower scores are turned into a star count.
		stages.updateScore(stages.findByGameStage(1, 2).getId(), 100);
		stages.updateScore(stages.findByGameStage(1, 3).getId(), 60);
		stages.updateScore(stages.findByGameStage(1, 4).getId(), 30);

		StageAct act = Robolectric.buildActivity(StageAct.class).setup().get();
		GridView grid = act.findViewById(R.id.gridView);
		ListAdapter cells = grid.getAdapter();

		// Tab 1 holds stages 1-80 on the snake path: the second row of four runs backwards.
		assertEquals(80, cells.getCount());
		// Position 4 is the first cell of the second row of four; that row runs 8, 7, 6, 5, so
		// stage 8 comes first.
		assertEquals(8, ((StageBodyFactory.StageCell) cells.getItem(4)).getLevel());
		assertEquals(2, cellOf(cells, 1).getState());
		assertEquals(100, cellOf(cells, 2).getStars());
		assertEquals(2, cellOf(cells, 3).getStars());
		assertEquals(1, cellOf(cells, 4).getStars());
		assertEquals(1, cellOf(cells, 4).getState());
		assertEquals(0, cellOf(cells, 5).getState());
		act.findViewById(R.id.groTab3).performClick();
		// The first level, 161, is 2 × 80 + 1, the stage that follows two tabs of 80.
		assertEquals(64, grid.getAdapter().getCount());
		assertEquals(161, ((StageBodyFactory.StageCell) grid.getAdapter().getItem(0)).getLevel());
		// Returns to tab 1, because tap reads grid.getAdapter() again and must find stages 1-80.
		act.findViewById(R.id.groTab1).performClick();

		// An open stage starts in GameAct, for a result, as the current stage.
		ShadowActivity shadow = shadowOf(act);
		tap(grid, 3);
		// Each call consumes one recorded start, so the later null check sees only starts made
		// after this point.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(GameAct.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		// The flag is tested as a bit inside the intent's flag mask, so any other flags set with
		// it do not matter.
		assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(3, StageManager.getStageManager(context).getCurrentStage().getStage());

		// A closed stage spends item 3; with none left it asks to buy one and starts nothing.
		tap(grid, 9);
		assertEquals(9, StageManager.getStageManager(context).getCurrentStage().getStage());
		// Stage 9 still starts although it is closed; the item count of 0 checked next shows the
		// last item 3 was used up to open it.
		assertNotNull(shadow.getNextStartedActivityForResult());
		assertEquals(0, ItemManager.getItemManager(context).getItemCount(3));
		tap(grid, 10);
		// No start is recorded for stage 10, and the current stage stays at 9, so a refused tap
		// only opens the buy dialog.
		assertNull(shadow.getNextStartedActivityForResult());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(9, StageManager.getStageManager(context).getCurrentStage().getStage());

		// Home closes the picker.
		act.findViewById(R.id.groHome).performClick();
		// Only finish() sets isFinishing, so this shows the home button ends the activity rather
		// than hiding it.
		assertTrue(act.isFinishing());
	}
}
