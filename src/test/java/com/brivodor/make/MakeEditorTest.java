package com.brivodor.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.cont.DatabaseManager;
import com.base.data.GameTableFactory;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** The level editor as the menu opens it: MakeAct with its tool palette, grid and bar. */
@RunWith(RobolectricTestRunner.class)
public class MakeEditorTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void place(MakeAct act, int tool, int... cells) {
		act.findViewById(tool).performClick();
		for (int cell : cells)
			act.findViewById(act.getResources().getIdentifier("groGrid7" + cell, "id", act.getPackageName())).performClick();
	}

	/** The art a cell's text view shows at its start, where the grid puts a tile's picture. */
	private static Drawable tileArt(MakeAct act, int cell) {
		ViewGroup group = act.findViewById(act.getResources().getIdentifier("groGrid7" + cell, "id", act.getPackageName()));
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof TextView && !(group.getChildAt(i) instanceof Button))
				return ((TextView) group.getChildAt(i)).getCompoundDrawablesRelative()[0];
		return null;
	}

	@Test
	public void placesToolsSavesLoadsClearsAndDeletesAll() throws Exception {
		MakeAct act = Robolectric.buildActivity(MakeAct.class).setup().get();
		Field field = MakeAct.class.getDeclaredField("controller");
		field.setAccessible(true);
		MakeBodyFactory.MakeBodyView body = ((MakeController) field.get(act)).fragment.layoutHolder.list;

		// The top row takes no tool; a board without a goal is not saved.
		place(act, R.id.groActor, 3, 7);
		place(act, R.id.groGold, 8);
		place(act, R.id.groTower, 9);
		assertEquals(0, (int) body.gridValues.get(3));
		assertEquals(-2, (int) body.gridValues.get(7));
		assertTrue("placed gold shows no art", tileArt(act, 8) instanceof BitmapDrawable);
		act.findViewById(R.id.groSave).performClick();
		assertEquals("No Goal.!!", ShadowToast.getTextOfLatestToast());
		assertTrue(DatabaseManager.getInstance(context).getMakeTable().getAll().isEmpty());

		// Save writes the board to the make table, appends it as the next stage and clears the grid.
		place(act, R.id.groGoal, 69);
		assertTrue("a placed goal shows no art", tileArt(act, 69) instanceof BitmapDrawable);
		ArrayList<Integer> board = new ArrayList<Integer>(body.gridValues);
		act.findViewById(R.id.groSave).performClick();
		String saved = DatabaseManager.getInstance(context).getMakeTable().getAll().get(0).getManCom();
		assertEquals(board.toString().replace(" ", "").replace("[", "").replace("]", ""), saved);
		GameTableFactory.GameRecord added = DatabaseManager.getInstance(context).getTableC().findByGameStage(1, 225);
		assertEquals(saved, added.getAtomComma());
		assertEquals(10, added.getRows());
		assertEquals(Collections.nCopies(70, 0), body.gridValues);

		// Load lists the stages, newest first; choosing one puts its board on the grid.
		act.findViewById(R.id.groLoad).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = dialog.findViewById(R.id.listView);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.groMain).performClick();
		assertEquals(board, body.gridValues);

		// Clear empties the grid.
		act.findViewById(R.id.groClear).performClick();
		assertEquals(Collections.nCopies(70, 0), body.gridValues);

		// Delete-all asks first; yes empties the make table.
		act.findViewById(R.id.groDelAll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.groYes).performClick();
		assertTrue(DatabaseManager.getInstance(context).getMakeTable().getAll().isEmpty());
	}
}
