/*
 * Tests BitmapBase and DrawableFactory, both on an in-memory bitmap and on a PNG written to the
 * cache directory. The cases are: cropping a rectangle to its centred square and scaling it,
 * decoding a file downsampled, cutting a sized square from a file path, and building a rounded
 * shape with a fill colour.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VtilImageTest {

	/** Bitmaps are cropped to the centred square and scaled; shape drawables carry their fill. */
	@Test
	public void cropsScalesAndBuildsShapes() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap src = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		// An 80×60 source has a centred square of 60×60, which must come out scaled to 30×30.
		Bitmap square = new BitmapBase().cropScale(src, 30);
		assertEquals(30, square.getWidth());
		assertEquals(30, square.getHeight());

		GradientDrawable shape = (GradientDrawable) DrawableFactory.roundRect(act, 8)
				.setColor(0xff112233).getDrawable();
		// GradientDrawable.getColor returns a ColorStateList, and its default colour is the plain
		// fill that was set.
		assertEquals(0xff112233, shape.getColor().getDefaultColor());
		// The radius is checked as a lower bound rather than an exact 8, so a radius scaled up for
		// screen density still passes.
		assertTrue(shape.getCornerRadius() >= 8);
	}

	/** A photo file decodes downsampled, and a centred square is cut from it at the size asked for. */
	@Test
	public void decodesAFileSmallAndCropsItsSquare() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(act.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap small = new BitmapBase().decodeFile(file);
		// 400×300 decoding to 100×75 is a quarter of each side, which keeps the 4:3 aspect ratio.
		assertEquals(100, small.getWidth());
		assertEquals(75, small.getHeight());

		Bitmap square = new BitmapBase().cropCenterSquare(file.getPath(), 50, 0);
		// Only the 50×50 size of the cut square is checked, not its pixels.
		assertEquals(50, square.getWidth());
		assertEquals(50, square.getHeight());
	}
}
