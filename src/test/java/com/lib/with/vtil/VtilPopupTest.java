/*
 * Shows a BasePanel subclass in a popup anchored below a LinearLayout that is set as the
 * activity's content. It checks the wrapper's showing state before and after dismiss.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lib.view.views.BasePanel;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VtilPopupTest {

	/** A panel is shown in a popup below a view and dismissed again. */
	@Test
	public void panelPopsUpBelowAViewAndCloses() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout anchor = new LinearLayout(act);
		// Making the anchor the content view attaches it to the activity's window, which a
		// drop-down popup needs from its anchor.
		act.setContentView(anchor);
		BasePanel panel = new BasePanel(act) {
			@Override
			public int getLayoutId() {
				// The anonymous subclass supplies nothing but the layout id for the panel.
				return R.layout.a_body_linear;
			}
		};
		PopupHelper.PopupWrapper popup = PopupHelper.getPopup(act, panel).showDropDown(anchor, 0);
		assertTrue(popup.isShowing());
		popup.dismiss();
		assertFalse(popup.isShowing());
	}
}
