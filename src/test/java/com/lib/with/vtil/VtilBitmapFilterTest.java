/*
 * Runs BitmapLoader2's filters on small solid bitmaps in native graphics mode and checks exact
 * pixel values. The tone filters take a strength where 100 applies them fully and 0 leaves the
 * pixel as it is. The blur takes a radius, and sharpen also takes a strength.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VtilBitmapFilterTest {

	private static Bitmap filled(int color) {
		Bitmap b = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Full grayscale turns a coloured pixel grey; half of it only moves it part way. */
	@Test
	public void grayscaleMakesColourGrey() {
		int c = BitmapLoader2.fromBitmap(filled(0xffff0000)).grayscale(100).getPixel(1, 1);
		assertEquals(Color.red(c), Color.green(c));
		assertEquals(Color.green(c), Color.blue(c));
		// 76 is 255 times 0.299, the red weight in the standard luminance formula.
		assertEquals(76, Color.red(c));
		int half = BitmapLoader2.fromBitmap(filled(0xffff0000)).grayscale(50).getPixel(1, 1);
		// At 50 the pixel lies between red and that grey: red stays above 76, and green sits
		// between 0 and 76.
		assertTrue(Color.red(half) > 76 && Color.green(half) > 0 && Color.green(half) < 76);
	}

	@Test
	public void invertInvertsEachChannel() {
		// Each channel becomes 255 minus itself and alpha is kept: 0x12 becomes 0xed, 0x34 becomes
		// 0xcb, and 0x56 becomes 0xa9.
		assertEquals(0xffedcba9, BitmapLoader2.fromBitmap(filled(0xff123456)).invert(100).getPixel(2, 2));
		assertEquals(0xff123456, BitmapLoader2.fromBitmap(filled(0xff123456)).invert(0).getPixel(2, 2));
	}

	/** Blur spreads one bright pixel over its neighbours; sharpen deepens the edge around it. */
	@Test
	public void blurSpreadsAndSharpenDeepens() {
		Bitmap dot = filled(0xff000000);
		dot.setPixel(2, 2, 0xffffffff);
		Bitmap blurred = BitmapLoader2.fromBitmap(dot).blur(1);
		// A radius of 1 averages a 3-by-3 box, so the white 255 is spread over nine pixels, 28
		// each, to every neighbour and to the centre; the corner at 0,0 is two away and stays 0.
		assertEquals(255 / 9, Color.red(blurred.getPixel(1, 1)));
		assertEquals(255 / 9, Color.red(blurred.getPixel(3, 3)));
		assertEquals(0, Color.red(blurred.getPixel(0, 0)));
		assertEquals(255 / 9, Color.red(blurred.getPixel(2, 2)));

		Bitmap grey = filled(0xff808080);
		grey.setPixel(2, 2, 0xffc0c0c0);
		Bitmap sharp = BitmapLoader2.fromBitmap(grey).sharpen(100);
		assertEquals(255, Color.red(sharp.getPixel(2, 2)));
		// The pixel beside the bright one drops by 0x40, the step between them, and the flat
		// corner keeps 0x80.
		assertEquals(0x80 - 0x40, Color.red(sharp.getPixel(2, 1)));
		assertEquals(0x80, Color.red(sharp.getPixel(0, 0)));
	}
}
