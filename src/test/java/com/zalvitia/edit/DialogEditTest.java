/*
 * Shows a one-field and a three-field edit dialog and clicks their Yes view, first with the first
 * field empty and then filled. Each listener call is flattened into one shared list as code:text,
 * so the list's order shows which clicks got through.
 */
package com.zalvitia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Edit dialogs: an empty first field is refused; filled, the texts come back with 1. */
@RunWith(RobolectricTestRunner.class)
public class DialogEditTest {


	@Test
	public void editAndMultiEditRefuseEmptyFirstField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> texts = new ArrayList<>();
		EditDialogs.EditDialog edit = EditDialogs.create(activity)
				.setListener((code, text) -> texts.add(code + ":" + text)).bind("Name", "your name", "OK", "", "");
		edit.show();
		edit.contentView.findViewById(R.id.groYes).performClick();
		// The refused click leaves the dialog open and adds nothing, so texts.get(0) belongs to
		// the second click.
		assertTrue(edit.isShowing());
		edit.editGroup.getEditText().setText("cat");
		edit.contentView.findViewById(R.id.groYes).performClick();

		MultiEditDialogs.MultiEditDialog multi = MultiEditDialogs.create(activity)
				.setListener((code, a, b, c) -> texts.add(code + ":" + a + "," + b + "," + c)).bind("Stage", "OK", "a", "b", "c");
		multi.show();
		multi.edit2Group.getEditText().setText("two");
		multi.contentView.findViewById(R.id.groYes).performClick();
		assertTrue(multi.isShowing());
		multi.edit1Group.getEditText().setText("one");
		multi.contentView.findViewById(R.id.groYes).performClick();

		assertEquals("1:cat", texts.get(0));
		// Only the first field must be filled: the untouched third field comes back as an empty
		// string, giving a trailing comma.
		assertEquals("1:one,two,", texts.get(1));
	}
}
