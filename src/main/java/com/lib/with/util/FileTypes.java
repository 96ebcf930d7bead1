/*
 * Sorts a file into one of the TYPE_ constants. It first checks for a literal ".apk" or ".zip"
 * path suffix, then asks Android's MimeTypeMap for the MIME type of the file's extension. Callers
 * get a TypeDetector from either static factory and call detectType on it. The factories lazily
 * create one shared FileTypes because TypeDetector is an inner, non-static class and needs an
 * enclosing instance.
 */
package com.lib.with.util;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileTypes {
	private static FileTypes instance;
	
	public static final int TYPE_NONE = 0;
	public static final int TYPE_OTHER = 1;
	public static final int TYPE_APK = 2;
	public static final int TYPE_ZIP = 3;
	public static final int TYPE_AUDIO = 4;
	public static final int TYPE_VIDEO = 5;
	public static final int TYPE_IMAGE = 6;
	
	private FileTypes() {}
	
	private TypeDetector createDetector(File file) { return new TypeDetector(file); }
	private TypeDetector createDetectorFromPath(String filePath) { return new TypeDetector(filePath); }
	
	public static TypeDetector detectorForFile(File file) {
		if (instance == null) instance = new FileTypes();
		return instance.createDetector(file);
	}
	public static TypeDetector detectorForPath(String filePath) {
		if (instance == null) instance = new FileTypes();
		return instance.createDetectorFromPath(filePath);
	}
	
	public class TypeDetector {
		private File file;
		
		private TypeDetector(File file) {
			this.file = file;
		}
		private TypeDetector(String filePath) {
			try {
				// new File(null) throws NullPointerException, which is caught here, leaving file
				// null so that detectType returns TYPE_OTHER.
				file = new File(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public int detectType() {
			if (file != null) {
				String path = file.getPath();
				// The suffix checks are case-sensitive, so "A.APK" skips this branch and goes on
				// to the MIME lookup.
				if (path.endsWith(".apk")) {
					return TYPE_APK;
				}
				if (path.endsWith(".zip")) {
					return TYPE_ZIP;
				}
				
				Uri uri = Uri.fromFile(file);
				MimeTypeMap map = MimeTypeMap.getSingleton();
				String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
				String type = map.getMimeTypeFromExtension(ext);
				
				if (type != null && type.toLowerCase().startsWith("audio/")) {
					return TYPE_AUDIO;
				}
				
				if (type != null && type.toLowerCase().startsWith("video/")) {
					return TYPE_VIDEO;
				}
				
				if (type != null && type.toLowerCase().startsWith("image/")) {
					return TYPE_IMAGE;
				}
			}
			// Reached for a null file, an extension the map does not know (type is null), or a
			// MIME type outside audio, video and image.
			return TYPE_OTHER;
		}
	}
}
