/*
 * Builds the list screens inside the ad view layout and checks how rows are bound. A grouped list
 * gives its first, middle and last rows their own backgrounds and reports row clicks. An item list
 * binds texts and reports item clicks, and a single ListItem hides the views it has no text for.
 * The ItemGroup check needs no views.
 */
package com.lib.frag.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.frag.parent.FragmentParent;
import com.mcu.game.cat.tower.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The list screens of another version: a grouped list and an item list, each in an activity's body. */
@RunWith(RobolectricTestRunner.class)
public class OtherListTest {
	private Activity activity;
	private FragmentParent.ParentView host;

	@Before
	public void openActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
		host = new FragmentParent.ParentView(activity);
	}

	@Test
	public void groupListGivesEachRowItsPlaceAndReportsClicks() {
		// A controller with three rows, so one group gives exactly one first, one middle and one
		// last row.
		ListController group = new ListController(3);
		final int[] clicked = {-1};
		group.setRowListener(new ListController.RowListener() {
			public void onRowClick(int position) { clicked[0] = position; }
			public void onRowAction(int position) {}
			public void onRowSecondaryClick(int position) {}
		});
		ArrayList<ListController> groups = new ArrayList<>();
		groups.add(group);
		host.addFragment(R.id.frameBody, GroupListFragment.create(activity, groups));
		LinearLayout rows = activity.findViewById(R.id.group_rows);
		// The rows follow the text view that the group's panel builder puts into the empty container.
		int first = rows.getChildCount() - 3;
		// With first = childCount - 3, a container holding one text view and three rows gives
		// first = 1.
		assertEquals(R.drawable.row_background_first, Shadows.shadowOf(rows.getChildAt(first).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.row_background_middle, Shadows.shadowOf(rows.getChildAt(first + 1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.row_background_last, Shadows.shadowOf(rows.getChildAt(first + 2).getBackground()).getCreatedFromResId());
		// The click goes to the row's item_layout. The middle row reports position 1, counted
		// within the group rather than among the container's children.
		rows.getChildAt(first + 1).findViewById(R.id.item_layout).performClick();
		assertEquals(1, clicked[0]);
	}

	@Test
	public void itemListBindsTextsAndReportsItemClicks() {
		ItemListFactory.ItemList items = ItemListFactory.createList(activity, 1);
		// The second item has no subtitle or description, so nulls are passed for them.
		items.addItem().setTextCallbacks("Cat", "Tower", "3");
		items.addItem().setTextCallbacks("Dog", null, null);
		ItemListFragment screen = ItemListFragment.create(activity, items);
		final int[] clicked = {-1};
		screen.setListener(new ItemListFragment.ItemListener() {
			public void onButtonClick(int position) {}
			public void onItemClick(int position) { clicked[0] = position; }
			public void onItemUpdated(int position) {}
			public void onItemLongClick(int position) {}
		});
		host.addFragment(R.id.frameBody, screen);
		// bindItems runs after the fragment is added, so the list view it fills already exists.
		screen.bindItems();
		ListView list = activity.findViewById(R.id.list_view);
		// Robolectric lays out no list rows on its own, so populateItems creates them before
		// getChildAt is used.
		Shadows.shadowOf(list).populateItems();
		assertEquals("Tower", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle_text)).getText().toString());
		// performItemClick(1) goes through the list's item click listener, which the screen
		// forwards as onItemClick(1).
		Shadows.shadowOf(list).performItemClick(1);
		assertEquals(1, clicked[0]);
	}

	@Test
	public void listItemShowsItsTextsAndTheDefaultIcon() {
		android.widget.ImageView back = new android.widget.ImageView(activity), icon = new android.widget.ImageView(activity);
		android.widget.RelativeLayout backLayout = new android.widget.RelativeLayout(activity), iconLayout = new android.widget.RelativeLayout(activity);
		TextView title = new TextView(activity), subtitle = new TextView(activity), description = new TextView(activity);
		// A null title with a subtitle, the default kind and no description. bind is expected to
		// hide the back layout, title and description, and to show the default icon.
		new ListItem().setTitleAndSubtitle(null, "only a subtitle").setImageResId(ListItem.KIND_DEFAULT)
				.bind(back, backLayout, title, subtitle, description, iconLayout, icon, activity);
		assertEquals(android.view.View.GONE, backLayout.getVisibility());
		assertEquals(android.view.View.GONE, title.getVisibility());
		assertEquals("only a subtitle", subtitle.getText().toString());
		assertEquals(android.view.View.GONE, description.getVisibility());
		assertEquals(R.drawable.list_icon_default, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void groupFilledBySettersTakesItems() {
		// An ItemGroup filled through setters still collects the items added to it.
		ItemGroup group = new ItemGroup();
		group.setTitle("Cats");
		group.addItem(new ListItem());
		assertEquals(1, group.getItems().size());
	}
}
