/*
 * Robolectric tests that open MainMenu with a null host on a plain activity and click its buttons.
 * Rate, more apps and share each close the menu and start an activity, read from the shadow
 * activity. The bad button opens an opinion dialog, reached as the latest dialog. No-ads, with
 * billing unpaid, leaves AdsManager.adsHidden false.
 */
package com.base.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.base.cont.AdsManager;
import com.mcu.game.cat.tower.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Main menu: rate, more apps and share start an intent; the opinion dialog refuses empty text; no-ads stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DialogMainMenuTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private MainMenu.MainMenuView openMenu() {
		MainMenu.MainMenuView menu = MainMenu.create(activity).setHost(null);
		menu.show();
		return menu;
	}

	@Test
	public void rateMoreAppsAndShareStartAnActivity() {
		// Each click closes the menu, so a new one is opened for each id, and each round takes one
		// started intent.
		for (int id : new int[] { R.id.groGood, R.id.groApps, R.id.groShare }) {
			MainMenu.MainMenuView menu = openMenu();
			menu.contentView.findViewById(id).performClick();
			assertFalse(menu.isShowing());
			assertNotNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void opinionRefusesEmptyTextAndClosesOnceSent() {
		openMenu().contentView.findViewById(R.id.groBad).performClick();
		Dialog opinion = ShadowDialog.getLatestDialog();
		assertTrue(opinion.isShowing());
		opinion.findViewById(R.id.groYes).performClick();
		assertTrue(opinion.isShowing());

		// The EditText is taken as the first forward focusable inside groEdit, so it may sit below
		// a container with that id.
		EditText text = (EditText) opinion.findViewById(R.id.groEdit).getFocusables(android.view.View.FOCUS_FORWARD).get(0);
		text.setText("the cat is slow");
		opinion.findViewById(R.id.groYes).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(opinion.isShowing());
	}

	@Test
	public void noAdsPurchaseIsRefusedWhileUnpaid() {
		// adsHidden is a static flag, so it is set false first for the later check to show that
		// the refused purchase left it unchanged.
		AdsManager.adsHidden = false;
		openMenu().contentView.findViewById(R.id.groNoAd).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(AdsManager.adsHidden);
	}
}
