/*
 * Builds a real activity holding one TextView with id 31, loads the font set, applies its display
 * font through a single-view builder that finds that id, and checks that the view ends up with
 * that same Typeface object.
 */
package com.lib.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.vtil.ViewBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFontTest {

	/** The font set loads its asset fonts and puts the display font on a builder's text. */
	@Test
	public void appliesTheDisplayFont() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(act);
		TextView text = new TextView(act);
		// The id must match the 31 that createSingle looks up under root below; any id would do.
		text.setId(31);
		root.addView(text);
		FontManager.FontSet fonts = FontManager.get(act);
		assertNotNull(fonts.getDisplayFont());
		fonts.applyDisplayFontToPrimary(ViewBuilders.createSingle(act, root, 31));
		// assertSame, not assertEquals: the view must hold the very object getDisplayFont returns,
		// so the font set has to return the same instance on every call.
		assertSame(fonts.getDisplayFont(), text.getTypeface());
	}
}
