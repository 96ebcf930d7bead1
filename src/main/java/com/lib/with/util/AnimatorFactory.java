/*
 * Builds send intents for an e-mail with attachments and for sharing one file. Both turn file
 * paths into content URIs through uriOf and grant read access, so the receiving app can open them;
 * get and getInstance hand out one lazily created instance.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds send intents: an e-mail with attached files, and a file shared to any app. Files are
 * attached as content:// URIs of the app's FileProvider, which the receiving app may read.
 */
public class AnimatorFactory {
	private static AnimatorFactory instance;

	private AnimatorFactory() {
	}

	public static AnimatorFactory get() {
		if (instance == null) {
			instance = new AnimatorFactory();
		}
		return instance;
	}

	public static AnimatorFactory getInstance() {
		return get();
	}

	private Uri uriOf(Context context, File file) {
		// The authority is the package name plus ".fileprovider", so it must match the app's
		// declared provider.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	public Intent createEmailIntent(Context context, String recipient, String subject, String body, ArrayList<String> attachments) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// This type steers the chooser toward e-mail apps.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		ArrayList<Uri> uris = new ArrayList<>();
		for (String path : attachments) {
			// A null path becomes a file named "null" rather than failing here.
			uris.add(uriOf(context, new File(String.valueOf(path))));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		// Without this grant the receiver cannot read the content URIs.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	public Intent shareFileIntent(Context context, String filePath, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Any app that accepts a stream can receive the file.
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, new File(filePath)));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}
}
