package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds an intent for the store page of this app, a web link or a text
 * share, and starts it.
 */
public class ShareUtils {

	private final Context context;
	private Intent intent;

	ShareUtils(Context context) {
		this.context = context;
	}

	public static ShareUtils get(Context context) {
		return new ShareUtils(context);
	}

	public static ShareUtils with(Context context) {
		return get(context);
	}

	private String storeLink() {
		return "market://details?id=" + context.getPackageName();
	}

	public ShareUtils rateApp() {
		return setUrl(storeLink());
	}

	public ShareUtils market() {
		return rateApp();
	}

	/** The store page of this app, where the store lists its developer's other apps. */
	public ShareUtils moreApps() {
		return rateApp();
	}

	public ShareUtils setUrl(String url) {
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		return this;
	}

	public ShareUtils url(String url) {
		return setUrl(url);
	}

	/**
	 * A null text shares the store page of this app.
	 */
	public ShareUtils share(String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text == null ? storeLink() : text);
		intent = Intent.createChooser(send, null);
		return this;
	}

	public void launch() {
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void open() {
		launch();
	}

}
