/*
 * Writes a 64×32 PNG into the activity's cache directory and loads it through ImageLoader onto an
 * ImageView. It then checks that the shown bitmap fits within 16 pixels each way.
 */
package com.lib.with.vtil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VtilImageLoaderTest {

	/** A saved image file is loaded into a view, bounded to the size asked for. */
	@Test
	public void loadsAFileBounded() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(act.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView view = new ImageView(act);
		// The drawable is read straight after this call with no looper idling, so the test relies
		// on intoSized setting it before it returns.
		ImageLoader.loadPath(act, file.getPath()).intoSized(view, 16);
		BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
		assertNotNull(shown);
		// Only an upper bound is checked: 64×32 scaled to fit 16 could be 16×8, but any smaller
		// result also passes.
		assertTrue(shown.getBitmap().getWidth() <= 16 && shown.getBitmap().getHeight() <= 16);
	}
}
