/*
 * Checks that ListAdapterFactory gives one row per item and hands each row's view and position to
 * the binder set on it.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VtilAdapterTest {

	/** A list adapter shows one row a item and lets the binder fill each row. */
	@Test
	public void listAdapterBindsEachRow() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
		ListAdapterFactory.ListAdapter adapter = ListAdapterFactory.create(act, R.layout.dit_list_nobtn_adapt, items)
				.setItemBinder((view, rows, position) -> ViewBuilders.createWithTypeAlt(act, view, R.id.groTitle)
						.setTextString(items.get(position).toUpperCase()));
		ListView list = new ListView(act);
		list.setAdapter(adapter);
		assertEquals(3, adapter.getCount());
		// getView is called directly with no view to reuse; position 1 holds b, which the binder
		// upper-cases.
		FrameLayout slot = adapter.getView(1, null, new FrameLayout(act)).findViewById(R.id.groTitle);
		// The bound text is read from the last child of the groTitle frame, where the builder's
		// text view sits.
		assertEquals("B", ((TextView) slot.getChildAt(slot.getChildCount() - 1)).getText().toString());
	}
}
