/*
 * Resolves the launcher activity from the package manager's launch intent and builds it through
 * Robolectric's full lifecycle. It then drains the main looper so that posted work has run before
 * anything is read. The decor view is walked depth-first by collect, and the list of labels it
 * returns is printed and must not be empty. The same view is drawn into a bitmap and written out
 * as a PNG. The media info provider is set before the activity starts, because any media the
 * activity opens during setup is looked up through it.
 */
package com.base.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The program's start: launches the manifest's launcher activity as Android does, prints what
 * the screen shows (its visible texts and buttons) and saves a screenshot to
 * target/screenshots/main.png. The README's start command runs this class alone.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainStartTest {

	@Test
	public void launcherOpensTheMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The device plays every sound it is given (Robolectric's media player knows none by itself).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Returns null when no activity declares the MAIN/LAUNCHER filter, and the assertion
		// reports that case instead of a NullPointerException on the next lines.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names no launcher activity", launch);

		// The launch intent names the component only as a string, so the class is loaded
		// reflectively; the unchecked cast holds only if the manifest's launcher extends Activity.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible in that order, so the view
		// tree is attached and laid out before it is read.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the handler messages and view posts queued during startup, so the texts collected
		// below are the settled ones.
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		ArrayList<String> shown = new ArrayList<>();
		collect(root, shown);
		System.out.println("== " + launcher.getSimpleName() + " shows:");
		for (String line : shown)
			System.out.println("  " + line);

		File out = new File("target/screenshots/main.png");
		out.getParentFile().mkdirs();
		// A view that was never laid out has a width or height of zero, which createBitmap
		// rejects, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality value of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("== screenshot: " + out.getAbsolutePath());

		assertTrue("the main screen shows nothing", !shown.isEmpty());
	}

	/**
	 * Walks depth-first in child order, so the printed list follows the layout's nesting. A view
	 * that is not VISIBLE ends the walk for its whole subtree, since none of its children can be
	 * seen. Button extends TextView, so buttons take the first branch and get a prefix. Other
	 * clickable views with an id, such as image buttons, are listed by their resource entry name,
	 * so a button without text still appears.
	 */
	private static void collect(View view, ArrayList<String> shown) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
				shown.add((view instanceof Button ? "[button] " : "") + text);
		} else if (view.isClickable() && view.getId() != View.NO_ID) {
			shown.add("[button] " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), shown);
		}
	}
}
