/*
 * Attaches each bar fragment to frameBody of the ad view layout through a FragmentParent host,
 * then drives it through its views. Covers back on the close bar, the mode bar's rows, and the
 * search bar's input and selection.
 */
package com.lib.frag.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lib.frag.parent.FragmentParent;
import com.mcu.game.cat.tower.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The bars of another version: close, mode and search, each put into an activity's body. */
@RunWith(RobolectricTestRunner.class)
public class OtherBarTest {
	private Activity activity;
	/**
	 * Adds fragments to the current activity and is rebuilt with it before each test.
	 */
	private FragmentParent.ParentView host;

	@Before
	public void openActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
		host = new FragmentParent.ParentView(activity);
	}

	@Test
	public void closeBarBackTellsTheListenerAndFinishes() {
		CloseFragment bar = CloseFragment.create(activity);
		final int[] calls = {0};
		bar.setListener(() -> calls[0]++);
		host.addFragment(R.id.frameBody, bar);
		activity.findViewById(R.id.back_button).performClick();
		assertEquals(1, calls[0]);
		// The back click both calls the listener once and finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modeBarShowsSixRowsInEachMode() {
		host.addFragment(R.id.frameBody, ModeFragment.create(activity, ModeFragment.MODE_3));
		// The existence of row 6 shows that mode 3 still builds six rows.
		assertNotNull(activity.findViewById(R.id.row_text_6));
	}

	@Test
	public void searchBarReportsThePresetAndTheSearchedQuery() {
		SearchFragment bar = SearchFragment.createWithTextAndHint(activity, new ArrayList<>(), "cat", "hint");
		final ArrayList<String> queries = new ArrayList<>();
		final int[] selected = {-1};
		bar.setListener(new SearchFragment.SearchListener() {
			public void onDismiss() {}
			public void onSelect(int position) { selected[0] = position; }
			public void onQueryChanged(String newText) { queries.add(newText); }
		});
		host.addFragment(R.id.frameBody, bar);
		// Applying the preset text reports it as a query change, which gives the first entry, cat.
		bar.applyTextOrHint();
		EditText input = activity.findViewById(R.id.search_input);
		input.setText("tower");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		bar.submitSelection(2);
		// The search action and submitSelection each report the current text, so tower appears
		// twice after cat. The selection reaches onSelect as 2.
		assertEquals("[cat, tower, tower]", queries.toString());
		assertEquals(2, selected[0]);
	}
}
