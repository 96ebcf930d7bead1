/*
 * Copies one source file into an output stream, a file or a path; the source is opened when the
 * copier is built, from a File or a path. FileCopier is an inner class, so the factory is a lazily
 * created holder, and each get call returns a new copier. Every copy method reports success as a
 * boolean and prints failures rather than throwing them.
 */
package com.lib.with.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileCopierFactory {

	private static FileCopierFactory instance;

	private FileCopierFactory() {

	}

	private FileCopier newCopier(File sourceFile, String sourcePath) {

		return new FileCopier(sourceFile, sourcePath);
	}

	public static FileCopier getCopier(File sourceFile) {

		if (instance == null) {
			instance = new FileCopierFactory();
		}

		return instance.newCopier(sourceFile, null);
	}

	public static FileCopier getCopierByPath(String sourcePath) {

		if (instance == null) {
			instance = new FileCopierFactory();
		}

		return instance.newCopier(null, sourcePath);
	}

	public class FileCopier {

		private FileInputStream input;

		/**
		 * Opens the source at once. When both arguments are given, the path wins because it is
		 * opened last. If opening fails, input stays null, so a later copy fails and returns
		 * false.
		 */
		private FileCopier(File sourceFile, String sourcePath) {

			try {
				if (sourceFile != null) {
					input = new FileInputStream(sourceFile);
				}

				if (sourcePath != null) {
					input = new FileInputStream(sourcePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Copies in 1 KB chunks until end of stream. The output and the input are closed whether or
		 * not the copy succeeds, so a copier works once, and later calls return false.
		 */
		public boolean copyToStream(FileOutputStream output) {

			try {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = input.read(buffer, 0, buffer.length)) != -1) {
					output.write(buffer, 0, length);
				}
				input.close();
				output.close();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		/**
		 * A destination that cannot be opened returns false without calling copyToStream.
		 */
		public boolean copyToFile(File destinationFile) {

			try {
				return copyToStream(new FileOutputStream(destinationFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			return false;
		}

		public boolean copyToPath(String destinationPath) {

			try {
				return copyToStream(new FileOutputStream(destinationPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			return false;
		}
	}
}
