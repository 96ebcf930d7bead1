/*
 * Exercises the file helpers inside a JUnit temporary folder, which is made before and deleted
 * after each test, so no test sees another's files. One test takes a FileFactory handle through
 * write, read, line split, copy, subfolder creation and child deletion. One renames a file in
 * place and checks that a write into a missing folder reports false. One builds a small tree and
 * checks FileScannerFactory's top-level listing with file types, and its recursive folder listing
 * with depths.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesReadsCopiesAndDeletes() throws Exception {
		String dir = folder.getRoot().getPath();
		FileFactory.FileHandle file = FileFactory.fileIn(dir, "words.txt");
		assertTrue(file.writeText("cat\ntower"));
		// writeText stored two lines with no trailing newline, yet readText returns one, so the
		// reader ends every line it reads with a newline.
		assertEquals("cat\ntower\n", file.readText());
		assertEquals(Arrays.asList("cat\n", "tower\n"), file.readLines());
		File copy = new File(dir, "copy.txt");
		assertTrue(file.copyTo(copy));
		assertEquals("cat\ntower\n", FileFactory.fileOf(copy).readText());
		assertTrue(FileFactory.fileOf(folder.getRoot()).makeDirectory("sub"));
		assertTrue(new File(dir, "sub").isDirectory());
		assertTrue(FileFactory.fileOf(folder.getRoot()).deleteChild("copy.txt"));
		assertTrue(!copy.exists());
	}

	@Test
	public void renamesInPlaceAndRefusesMissingFolders() throws Exception {
		File file = folder.newFile("a.txt");
		assertTrue(FileFactory.fileOf(file).renameTo("b.txt"));
		assertTrue(new File(folder.getRoot(), "b.txt").exists());
		// The parent folder none is never created, so the write reports false instead of throwing.
		assertFalse(FileFactory.fileIn(new File(folder.getRoot(), "none").getPath(), "c.txt").writeText("cat"));
	}

	@Test
	public void scansFoldersAndTypes() throws Exception {
		File root = folder.getRoot();
		new File(root, "music/live").mkdirs();
		new File(root, "song.mp3").createNewFile();
		new File(root, "photo.jpg").createNewFile();
		FileScannerFactory.DirectoryScanner scanner = FileScannerFactory.getScanner(root.getPath());
		ArrayList<FileScannerFactory.FileInfo> top = scanner.listTopLevel();
		assertEquals(3, top.size());
		for (FileScannerFactory.FileInfo info : top) {
			if (info.getName().equals("song.mp3")) assertEquals(FileTypes.TYPE_AUDIO, info.getFileType());
			if (info.getName().equals("photo.jpg")) assertEquals(FileTypes.TYPE_IMAGE, info.getFileType());
			// A folder such as music has file type 0, apart from the typed files.
			if (info.getName().equals("music")) assertEquals(0, info.getFileType());
		}
		ArrayList<FileScannerFactory.FileInfo> folders = scanner.listRecursive();
		// Only the two folders, music and music/live, are listed, and the files are left out;
		// live, nested in music, comes second at depth 2.
		assertEquals(2, folders.size());
		assertEquals("live", folders.get(1).getName());
		assertEquals(2, folders.get(1).getDepth());
	}
}
