package com.lib.with.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds send intents: an e-mail with attached files, and a file shared to any app. Files are
 * attached as file:// URIs of their paths.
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

	public Intent createEmailIntent(String recipient, String subject, String body, ArrayList<String> attachments) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		ArrayList<Uri> uris = new ArrayList<>();
		for (String path : attachments) {
			uris.add(Uri.fromFile(new File(String.valueOf(path))));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		return intent;
	}

	public Intent shareFileIntent(String filePath, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		return intent;
	}
}
