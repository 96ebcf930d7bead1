/*
 * Inflates a board layout, takes one cell with its image and text children, and points a
 * ViewBuilders builder at that cell. Each of the four setters is called with a drawable resource,
 * and the test checks which layer shows it. Drawables are compared by constant state, because each
 * getDrawable call returns a new object. Given colour values, the same setters colour the views
 * and keep an image already shown.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game board cell built as GameGridFactory builds it shows the way, code, overlay and tile
 * drawables on its root, image and text view; colour values still colour those views.
 */
@RunWith(RobolectricTestRunner.class)
public class VtilBuilderDrawableTest {
	/**
	 * JUnit makes a new instance for each test method, so these views are built again for every
	 * test and state does not carry between them.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final View board = LayoutInflater.from(activity).inflate(R.layout.game_body_grid, null);
	private final ViewGroup cell = board.findViewById(R.id.groGrid70);
	/**
	 * The cell's first child is the image and its second is the text, the order these casts rely
	 * on.
	 */
	private final ImageView image = (ImageView) cell.getChildAt(0);
	private final TextView text = (TextView) cell.getChildAt(1);
	private final ViewBuilders.Builder builder = ViewBuilders.createWithTypeAlt(activity, board, R.id.groGrid70);

	private void assertShows(int resId, Drawable drawable) {
		assertNotNull(drawable);
		// Two drawables loaded from the same resource share a constant state, so this checks the
		// resource and not the object.
		assertSame(activity.getDrawable(resId).getConstantState(), drawable.getConstantState());
	}

	@Test
	public void eachMethodShowsItsDrawableOnItsLayer() {
		builder.setBackgroundColor(R.drawable.way_back_1);
		builder.setFillColor(R.drawable.game_grid_tower_fix);
		builder.setTitleTextColorOrBackground(R.drawable.game_heart_half);
		builder.setTextColorOrIcon(R.drawable.game_mouse_goal);
		assertShows(R.drawable.way_back_1, cell.getBackground());
		assertShows(R.drawable.game_grid_tower_fix, image.getDrawable());
		// A drawable resource leaves no colour filter on the image.
		assertNull(image.getColorFilter());
		assertShows(R.drawable.game_heart_half, text.getBackground());
		// The icon goes in the start slot, index 0 of the relative compound drawables.
		assertShows(R.drawable.game_mouse_goal, text.getCompoundDrawablesRelative()[0]);
	}

	@Test
	public void colourValuesStillSetColours() {
		builder.setFillColor(R.drawable.game_grid_tower_fix);
		Drawable shown = image.getDrawable();
		builder.setFillColor(0xff3e4147);
		builder.setBackgroundColor(0xff575651);
		builder.setTitleTextColorOrBackground(0xffff0000);
		// A colour sent to setFillColor tints the drawable already shown, through a colour filter,
		// instead of replacing it.
		assertSame(shown, image.getDrawable());
		assertNotNull(image.getColorFilter());
		assertEquals(0xff575651, ((ColorDrawable) cell.getBackground()).getColor());
		assertEquals(0xffff0000, text.getCurrentTextColor());
		// Given a colour, setTextColorOrIcon sets the text colour, here replacing the red that the
		// title setter applied.
		builder.setTextColorOrIcon(0xff00ff00);
		assertEquals(0xff00ff00, text.getCurrentTextColor());
	}
}
