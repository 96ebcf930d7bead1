/*
 * Reads the app's bundled assets through the Context's AssetManager: it lists a folder, reads a
 * file as text or lines, and copies one asset into an external folder. getInstance lazily creates
 * one shared outer object and returns a new AssetReader bound to the given context on every call.
 * listAssets yields AssetEntry objects that keep their folder, so copyAssetTo can reopen each one
 * by its relative path. IO failures are printed and become null, an empty list or false rather
 * than being thrown.
 */
package com.lib.with.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

public class AssetManagerHelper {
	private static AssetManagerHelper instance;

	private AssetManagerHelper() {
	}

	private AssetReader wrap(Context context) {
		return new AssetReader(context);
	}

	public class AssetEntry {
		private String BASE_URL = "file:///android_asset/";
		private String path;
		private String uri;
		private String fileName;

		public AssetEntry(String fileName, String path) {
			this.fileName = fileName;
			this.path = path;
			this.uri = this.BASE_URL + this.path + File.separator + fileName;
		}

		public String getUri() {
			return this.uri;
		}

		public String getName() {
			return this.fileName;
		}

		public String getRelativePath() {
			// An empty path marks the asset root, so the name alone is returned ("a.ttf", not
			// "/a.ttf"), which is the form AssetManager.open expects.
			return this.path.isEmpty() ? this.fileName : this.path + File.separator + this.fileName;
		}
	}

	public class AssetReader {
		private Context context;
		private AssetReader(Context context) {
			this.context = context;
		}

		/**
		 * Copies in 1 KB chunks until read returns -1 at end of stream. A read or write error is
		 * thrown on to copyAssetTo.
		 */
		private void copyStream(InputStream inputStream, File file)  {
			OutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
				    outputStream.write(buffer, 0, length);
				}

			} catch (IOException e) {
				// Rethrown unchecked so that copyAssetTo's catch of Exception reports the failure
				// as false.
				throw new UncheckedIOException(e);
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * The target is the asset's file name inside the external folder targetDir; the asset's
		 * own subfolders are not recreated. Returns false when opening the asset, resolving the
		 * target or copying throws.
		 */
		public boolean copyAssetTo(AssetEntry assetEntry,
										String targetDir) {
			InputStream inputStream = null;
			try {
				inputStream = this.context.getAssets()
						.open(assetEntry.getRelativePath());

				File targetFile = new File(StorageHelper
					.getExternalDirectory(targetDir)
					.resolve(assetEntry.getName()));

				copyStream(inputStream, targetFile);

			} catch(Exception ex) {
				ex.printStackTrace();
				return false;
			} finally {
				// Runs after the catch's return too, so the asset stream is closed on success and
				// on failure alike.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return true;
		}

		/**
		 * path is relative to the asset root; returns null when opening the asset throws.
		 */
		public String readText(String path) {
			try {
				return TextReader.getReader(this.context.getAssets()
					.open(path)).readText();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		public ArrayList<String> readLines(String path) {
			try {
				return TextReader.getReader(this.context.getAssets()
					.open(path)).readLines();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		public ArrayList<AssetEntry> listAssets(String path) {
			ArrayList<AssetEntry> list = new ArrayList<AssetEntry>();

			try {
				if (!StringChecks.isNotEmpty(path)) {
					path = ""; // root
				}

				// list gives only the folder's direct children; if it throws, nothing has been
				// added and an empty list is returned.
				String[] names = this.context.getAssets().list(path);
				for (int i=0; i<names.length; i++) {
					list.add(new AssetEntry(names[i], path));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return list;
		}
	}

	public static AssetReader getInstance(Context context) {
		if (instance == null) {
			instance = new AssetManagerHelper();
		}

		return instance.wrap(context);
	}
}
