/*
 * Inflates the ad view layout into a bare activity and exercises its parts. The ad page controller
 * fills a grid, the list panel factory fills a list, and the popup and web popup factories build
 * their views. Each test starts from the same layout, so the frameBody container and the layAct
 * root exist.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.frag.parent.FragmentParent;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad view screen's parts of another version: its body page, list panel, popup and web popup. */
@RunWith(RobolectricTestRunner.class)
public class OtherDalritixTest {
	private Activity activity;

	@Before
	public void openActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.a_act_body_adview);
	}

	@Test
	public void adPageFillsItsGridOnEachRefresh() {
		AdFrameController controller = new AdFrameController(activity);
		// The page is attached to frameBody before refresh, because the grid is then looked up
		// among the activity's views.
		new FragmentParent.ParentView(activity).addFragment(R.id.frameBody, controller.createPage());
		assertNotNull(activity.findViewById(R.id.groBtn1));
		controller.refresh();
		GridView grid = activity.findViewById(R.id.gridView);
		assertEquals(5, grid.getAdapter().getCount());
		// Each refresh appends five more entries instead of replacing them, so the count goes from
		// 5 to 10.
		controller.refresh();
		assertEquals(10, grid.getAdapter().getCount());
	}

	@Test
	public void listPanelListsThreeRows() {
		FrameLayout body = activity.findViewById(R.id.frameBody);
		ListPanelFactory.ListPanelView panel = ListPanelFactory.createListPanel(activity, body);
		// populate(0) fills the panel's list for index 0 with three rows.
		panel.populate(0);
		ListView list = body.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void popupTitlesItselfAndWebPopupLooksUpTheWord() {
		ViewBuilders.Builder anchor = ViewBuilders.createWithTypeAlt(activity, activity.findViewById(R.id.layAct), R.id.frameBody);
		PopupDialogFactory.PopupDialog popup = PopupDialogFactory.createPopup(activity, anchor, 0);
		assertEquals("Buy Gold", ((TextView) popup.content.findViewById(R.id.textTitle)).getText().toString());

		// The web popup puts the given words into a query URL. The assertion expects their UTF-8
		// percent-encoding, with the space as a plus and another parameter following.
		WebPopupFactory.WebPopup web = WebPopupFactory.createWebPopupAbove(activity, activity.findViewById(R.id.frameBody), 0);
		web.loadUrl("고양이 집");
		String url = shadowOf((WebView) web.content.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.contains("query=%EA%B3%A0%EC%96%91%EC%9D%B4+%EC%A7%91&"));
	}
}
