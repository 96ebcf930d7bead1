/*
 * Exercises three list dialogs on a new activity per test, collecting picked rows and results in
 * shared lists and clicking rows as real child views after shownList lays the list out. The
 * debug-menu test sets the static AdsManager.forceRebuild flag, and tearDown resets it, so the
 * flag does not reach later tests in the same process.
 */
package com.zalvitia.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.base.cont.AdsManager;
import com.mcu.game.cat.tower.free.R;
import com.solvetro.score.GoldManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** List dialogs: a row pick closes the no-button list; select list keeps one row checked; the debug menu cycles gold. */
@RunWith(RobolectricTestRunner.class)
public class DialogListTest {
	private Activity activity;
	private final ArrayList<ListItems.ListItem> picked = new ArrayList<>();
	private final ArrayList<Integer> results = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		AdsManager.forceRebuild = false;
	}

	/**
	 * A new list of two items per call, so a selection set in one test never carries into another.
	 */
	private ArrayList<ListItems.ListItem> items() {
		ArrayList<ListItems.ListItem> items = new ArrayList<>();
		items.add(new ListItems.ListItem("Stage 1"));
		items.add(new ListItems.ListItem("Stage 2"));
		return items;
	}

	/**
	 * A ListView creates its row views only when measured and laid out. Idling first lets queued
	 * adapter work finish, and the 600 by 600 box gives room for the rows that getChildAt fetches
	 * below.
	 */
	private ListView shownList(android.view.View content) {
		ShadowLooper.idleMainLooper();
		ListView list = content.findViewById(R.id.listView);
		list.measure(0, 0);
		list.layout(0, 0, 600, 600);
		return list;
	}

	@Test
	public void noButtonListPicksRowAndCloses() {
		NoButtonListDialog.NoButtonListView dialog = NoButtonListDialog.create(activity)
				.setListener(new NoButtonListDialog.NoButtonListView.NoButtonListListener() {
					@Override public void onResult(int result) { results.add(result); }
					@Override public void onItemSelected(ListItems.ListItem item) { picked.add(item); }
				}).populate("Stage", items());
		dialog.show();
		// Row index 1 is the second item; picking it marks it selected and closes the dialog
		// without any button.
		shownList(dialog.contentView).getChildAt(1).performClick();
		assertEquals("Stage 2", picked.get(0).getTitle());
		assertTrue(picked.get(0).isSelected());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void selectListKeepsOneRowCheckedUntilOk() {
		ArrayList<ListItems.ListItem> items = items();
		SelectListDialog.SelectListView dialog = SelectListDialog.create(activity)
				.setListener(new SelectListDialog.SelectListView.SelectListListener() {
					@Override public void onResult(int result) { results.add(result); }
					@Override public void onItemSelected(ListItems.ListItem item) { picked.add(item); }
				}).populate("Pick", "OK", items);
		dialog.show();
		shownList(dialog.contentView).getChildAt(0).performClick();
		// Laid out again before the second click, so the rows reflect the state left by the first.
		shownList(dialog.contentView).getChildAt(1).performClick();
		// The pick on row 1 clears row 0 on the shared item objects, so only one row stays
		// checked, and the dialog stays open until groYes.
		assertFalse(items.get(0).isSelected());
		assertTrue(items.get(1).isSelected());
		assertTrue(dialog.isShowing());
		dialog.contentView.findViewById(R.id.groYes).performClick();
		assertEquals(Integer.valueOf(1), results.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void debugMenuCyclesGold() {
		// Set before the menu is created and populated; with gold at 500, the third row must give
		// 1000 and leave the menu open.
		AdsManager.forceRebuild = true;
		GoldManager.getGoldManager(activity).setGold(500);
		MainListDialog.MainListView menu = MainListDialog.create(activity).setListener(results::add).populate();
		menu.show();
		shownList(menu.contentView).getChildAt(2).performClick();
		assertEquals(1000, GoldManager.getGoldManager(activity).getGoldMid());
		assertTrue(menu.isShowing());
	}
}
