/*
 * Checks a FileCache entry for a URL: a returns the file only if it exists, else null, and b
 * deletes it, returning true only if it existed and was deleted.
 */
package com.nostra13.universalimageloader.utils;

import java.io.File;

import cache.FileCache;

public final class a_2 {

	private a_2() { }

	public static File a(String url, FileCache cacheInstance) {
		File imageFile = cacheInstance.get(url);
		if (imageFile != null && imageFile.exists()) {
			return imageFile;
		}
		return null;
	}

	public static boolean b(String url, FileCache cacheInstance) {
		File file = cacheInstance.get(url);
		return !(file == null || !file.exists()) && file.delete();
	}
}
