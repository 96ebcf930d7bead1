/*
 * Checks StorageHelper folders in the app's files folder and on external storage, plus the asset
 * copier and the APK backup, all on Robolectric's simulated file system. External storage state is
 * set through ShadowEnvironment before each external call, because getExternalDirectory throws
 * when storage is not mounted. Native graphics mode makes the saved and decoded bitmap pixels real
 * values.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilStorageTest {

	/** A folder in the app's files: text written, copied, listed, scanned, renamed; a bitmap saved and loaded. */
	@Test
	public void writesCopiesListsAndScansAppFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StorageHelper.StorageDirectory dir = StorageHelper.getSubDirectory(context, "notes", "day");
		// getSubDirectory nests the names under getFilesDir, one level for each name.
		assertEquals(new File(context.getFilesDir(), "notes/day").getPath(), dir.getPath());
		assertTrue(dir.writeText("a.txt", "cat tower"));
		assertTrue(dir.copyFile("a.txt", dir.getAbsolutePath("b.txt")));
		// The text read back ends with a newline that the write did not include, because the
		// FileFactory reader adds one to each line.
		assertEquals("cat tower\n", FileFactory.fileOf(dir.getFile("b.txt")).readText());

		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xffff0000);
		assertTrue(dir.saveBitmap("red.png", red));
		// loadBitmap's BitmapFactory.decodeFile needs --add-opens java.base/java.io on Java 17; read the stream.
		assertEquals(0xffff0000, BitmapFactory.decodeStream(new FileInputStream(dir.getFile("red.png"))).getPixel(2, 2));

		ArrayList<String> names = dir.listFileNames();
		Collections.sort(names);
		assertEquals(Arrays.asList("a.txt", "b.txt", "red.png"), names);
		// red.png is the only media file here, so hasMediaFiles turns false once stripExtensions
		// renames it to red.
		assertTrue(dir.hasMediaFiles());
		dir.scanFile("red.png");
		// Robolectric records each path handed to the media scanner, and the absolute path of
		// red.png must be among them.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dir.getAbsolutePath("red.png")));

		dir.stripExtensions();
		names = dir.listFileNames();
		Collections.sort(names);
		assertEquals(Arrays.asList("a", "b", "red"), names);
		assertFalse(dir.hasMediaFiles());
	}

	/** External folders need mounted storage; an asset is copied into one. */
	@Test
	public void externalFoldersNeedMountedStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed the lookup throws; after mounting, the same call creates the backup
		// folder.
		assertThrows(Exception.class, () -> StorageHelper.getExternalDirectory("backup"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageHelper.StorageDirectory dir = StorageHelper.getExternalDirectory("backup");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "backup").isDirectory());
		assertTrue(dir.writeText("x.txt", "1"));
		assertTrue(dir.exists("x.txt"));
	}

	/** A root asset and the app's own APK are copied into external folders. */
	@Test
	public void copiesAssetAndApkOut() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AssetManagerHelper.AssetReader assets = AssetManagerHelper.getInstance(context);
		AssetManagerHelper.AssetEntry font = null;
		// The font is found by name among the root assets, which are listed with a null path.
		for (AssetManagerHelper.AssetEntry e : assets.listAssets(null)) if (e.getName().equals("luckiest.ttf")) font = e;
		assertTrue(assets.copyAssetTo(font, "fonts"));
		File copied = new File(Environment.getExternalStorageDirectory(), "fonts/luckiest.ttf");
		// The copy's length matches the source asset in the project, so the whole file was
		// written.
		assertEquals(new File("src/main/assets/luckiest.ttf").length(), copied.length());
		// A copy that can't be written reports false.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "taken/luckiest.ttf").mkdirs());
		assertFalse(assets.copyAssetTo(font, "taken"));

		String apk = ApkBackupManager.getBackup(context, context.getPackageName(), "apks").getApkPath();
		// The backup is named after the app's label plus .apk, inside the apks folder.
		assertTrue(apk.endsWith("apks/" + context.getPackageManager().getApplicationInfo(context.getPackageName(), 0)
				.loadLabel(context.getPackageManager()) + ".apk"));
		assertTrue(new File(apk).length() > 0);
	}
}
