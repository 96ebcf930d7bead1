/*
 * Lists entries under a start directory, or under external storage when it is mounted, as FileInfo
 * records. Each record holds a name, path, type, size, formatted date, depth, and hidden and
 * unreadable flags. DirectoryScanner is an inner class, so the static getters lazily create one
 * factory and build a new scanner on each call; the constructors throw when the root cannot be
 * used. FileInfo also carries sort helpers that reorder a caller's list in place.
 */
package com.lib.with.util;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileScannerFactory {

	private static FileScannerFactory instance;

	private FileScannerFactory() {

	}

	private DirectoryScanner createDefaultScanner() throws Exception {

		return new DirectoryScanner();
	}

	private DirectoryScanner createScanner(String startPath) throws Exception {

		return new DirectoryScanner(startPath);
	}

	public static DirectoryScanner getScanner(String startPath) throws Exception {

		if (instance == null) {
			instance = new FileScannerFactory();
		}

		return instance.createScanner(startPath);
	}

	public static DirectoryScanner getDefaultScanner() throws Exception {

		if (instance == null) {
			instance = new FileScannerFactory();
		}

		return instance.createDefaultScanner();
	}

	public static class FileInfo implements Serializable {

		private static final long serialVersionUID = -8501133932345126329L;
		private String name;
		private String path;
		private long size;
		private String date;
		/**
		 * 0 marks a directory, set by buildFileInfo; other values come from the FileTypes
		 * detector.
		 */
		private int fileType;
		private long allocatedSize;
		private boolean marked;
		/**
		 * 0 for listTopLevel entries, 1 for children of the root in listRecursive, and one more
		 * for each nested level.
		 */
		private int depth;
		private boolean hidden;
		private boolean unreadable;

		public String getDate() {

			return date;
		}

		public int getFileType() {

			return fileType;
		}

		public int getDepth() {

			return depth;
		}

		public long getAllocatedSize() {

			return allocatedSize;
		}

		public String getName() {

			return name;
		}

		public String getPath2() {

			return path;
		}

		public long getSize() {

			return size;
		}

		public boolean isHidden() {

			return hidden;
		}

		public boolean isUnreadable() {

			return unreadable;
		}

		public boolean isMarked() {

			return marked;
		}

		public void setDate(String date) {

			this.date = date;
		}

		public void setFileType(int type) {

			this.fileType = type;
		}

		public void setHidden(boolean hidden) {

			this.hidden = hidden;
		}

		public void setDepth(int depth) {

			this.depth = depth;
		}

		public void setAllocatedSize(long size) {

			this.allocatedSize = size;
		}

		/**
		 * A leading dot sets hidden, as for ".cache"; a name without a dot leaves the flag
		 * unchanged rather than clearing it.
		 */
		public void setName(String name) {

			this.name = name;

			if (name != null && name.length() > 0) {
				if (name.substring(0, 1).equals(".")) {
					setHidden(true);
				}
			}
		}

		public void setPath(String path) {

			this.path = path;
		}

		public void setUnreadable(boolean flag) {

			this.unreadable = flag;
		}

		public void setMarked(boolean marked) {

			this.marked = marked;
		}

		public void setSize(long size) {

			this.size = size;
		}

		public void reverseOrder(ArrayList<FileInfo> list) {

			Collections.reverse(list);
		}

		/**
		 * Collections.sort is stable and this comparator returns 0 within a group, so folders move
		 * ahead of other entries while each group keeps its earlier relative order, for example
		 * from a previous sortByName.
		 */
		public void sortFoldersFirst(ArrayList<FileInfo> list) {

			if (list != null) {

				Collections.sort(list, new Comparator<FileInfo>() {

					private final Collator collator = Collator.getInstance();

					@Override
					public int compare(FileInfo lhs, FileInfo rhs) {

						// type 0 is a folder; folders sort before other entries
						int type = lhs.getFileType();
						String s1 = "0";
						String s2 = "1";

						// An lhs file with an rhs folder gives "1" vs "0", which is positive. An
						// lhs folder with an rhs file keeps "0" vs "1", which is negative. Two
						// folders or two files both end as "1" vs "1", which is zero.
						if (type != 0 && rhs.getFileType() == 0) {
							s2 = "0";
							s1 = "1";
						} else if (lhs.getFileType() != 0 || rhs.getFileType() == 0) {
							s1 = "1";
						}

						return collator.compare(s1, s2);
					}
				});
			}
		}

		public void sortByPath(ArrayList<FileInfo> list) {

			if (list != null) {

				Collections.sort(list, new Comparator<FileInfo>() {

					private final Collator collator = Collator.getInstance();

					@Override
					public int compare(FileInfo lhs, FileInfo rhs) {

						return collator.compare(lhs.getPath2(), rhs.getPath2());
					}
				});
			}
		}

		public void sortByName(ArrayList<FileInfo> list) {

			if (list != null) {

				Collections.sort(list, new Comparator<FileInfo>() {

					private final Collator collator = Collator.getInstance();

					@Override
					public int compare(FileInfo lhs, FileInfo rhs) {

						return collator.compare(lhs.getName(), rhs.getName());
					}
				});
			}
		}

		/**
		 * Compares the formatted date strings with the collator, not the underlying timestamps.
		 */
		public void sortByDate(ArrayList<FileInfo> list) {

			if (list != null) {

				Collections.sort(list, new Comparator<FileInfo>() {

					private final Collator collator = Collator.getInstance();

					@Override
					public int compare(FileInfo lhs, FileInfo rhs) {

						return collator.compare(lhs.getDate(), rhs.getDate());
					}
				});
			}
		}

		private String padZeros(int num) {

			String padding = "";

			for (int i = 0; i < num; i++) {
				padding += "0";
			}

			return padding;
		}

		public void sortBySize(ArrayList<FileInfo> list) {

			if (list != null) {

				Collections.sort(list, new Comparator<FileInfo>() {

					private final Collator collator = Collator.getInstance();

					@Override
					public int compare(FileInfo lhs, FileInfo rhs) {

						// left-pad with zeros so the sizes compare numerically as strings
						String lhsSize = lhs.getSize() + "";
						String rhsSize = rhs.getSize() + "";
						int lhsSizeLen = lhsSize.length();
						int rhsSizeLen = rhsSize.length();

						// Example: sizes 5 and 123 become "005" and "123", so the collator sees
						// strings of equal length and orders them digit by digit. Equal lengths
						// are padded with zero zeros.
						if (lhsSizeLen > rhsSizeLen) {
							rhsSize = padZeros(lhsSizeLen - rhsSizeLen) + rhsSize;
						} else {
							lhsSize = padZeros(rhsSizeLen - lhsSizeLen) + lhsSize;
						}

						return collator.compare(lhsSize, rhsSize);
					}
				});
			}
		}
	}

	public class DirectoryScanner {

		private String path;
		private File root;
		private ArrayList<FileInfo> results;

		/**
		 * Throws a plain Exception when external storage is not mounted, so callers must catch it
		 * before any listing.
		 */
		private DirectoryScanner() throws Exception {

			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				path = Environment.getExternalStorageDirectory().getPath();
			} else {
				throw new Exception();
			}

			root = new File(path);
		}

		/**
		 * Throws a plain Exception if the start path does not exist. If the path is a file,
		 * listFiles returns null and both listings come back empty.
		 */
		private DirectoryScanner(String startPath) throws Exception {

			this.path = startPath;
			this.root = new File(path);

			if (!root.exists()) {
				throw new Exception();
			}
		}

		private FileInfo buildFileInfo(File file, int depth) {

			FileInfo f = new FileInfo();
			f.setDepth(depth);
			f.setName(file.getName());
			f.setPath(file.getPath());
			f.setFileType(file.isDirectory() ? 0 : FileTypes.detectorForPath(file.getPath()).detectType());

			// Marked unreadable only when the file can be neither read nor written; a file that is
			// readable but not writable stays false.
			if (!file.canRead() && !file.canWrite()) {
				f.setUnreadable(true);
			}

			f.setSize(file.length());
			f.setDate(DateTimeFactory.ofMillis(file.lastModified()).format());

			return f;
		}

		/**
		 * Walks depth-first in pre-order, adding each directory before its own subdirectories and
		 * skipping plain files. A null result from listFiles ends that branch.
		 */
		private void collectDirectories(File rootDir, int depth) {

			File[] children = rootDir.listFiles();

			if (children != null) {
				for (File child : children) {
					if (child.isDirectory()) {
						results.add(buildFileInfo(child, depth));
						collectDirectories(child, depth + 1);
					}
				}
			}
		}

		/**
		 * Replaces results on each call, so a list already returned is not changed by later calls;
		 * only directories appear in it.
		 */
		public ArrayList<FileInfo> listRecursive() {

			results = new ArrayList<>();

			collectDirectories(root, 1);

			return results;
		}

		/**
		 * Adds every direct child, files and directories alike, at depth 0, in the order listFiles
		 * gives them.
		 */
		public ArrayList<FileInfo> listTopLevel() {

			results = new ArrayList<>();
			File[] children = root.listFiles();

			if (children != null) {
				int len = children.length;

				for (int i = 0; i < len; i++) {
					results.add(buildFileInfo(children[i], 0));
				}
			}

			return results;
		}
	}
}
