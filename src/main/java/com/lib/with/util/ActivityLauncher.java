package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Starts an activity from a context, for a result when a request code is given; also finds the
 * activity behind a context to finish it.
 */
public class ActivityLauncher {

	private final Context context;
	private final Intent intent;
	private int requestCode = -1;
	private boolean transition;

	ActivityLauncher(Context context, Class<?> cls) {
		this.context = context;
		intent = cls == null ? null : new Intent(context, cls);
	}

	public static ActivityLauncher of(Context context, Class<?> cls) {
		return new ActivityLauncher(context, cls);
	}

	public static ActivityLauncher start(Context context, Class<?> cls) {
		return of(context, cls);
	}

	public static ActivityLauncher intent(Context context, Class<?> cls) {
		return of(context, cls);
	}

	public static ActivityLauncher get(Context context) {
		return new ActivityLauncher(context, null);
	}

	public ActivityLauncher withTransition() {
		transition = true;
		return this;
	}

	public ActivityLauncher withClearTop() {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return this;
	}

	public ActivityLauncher withRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public void launch() {
		Activity activity = current();
		if (activity == null) {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		if (requestCode >= 0)
			activity.startActivityForResult(intent, requestCode);
		else
			activity.startActivity(intent);
		if (transition)
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void start() {
		launch();
	}

	public void start(int requestCode) {
		withRequestCode(requestCode).launch();
	}

	public void startForResult(int requestCode) {
		start(requestCode);
	}

	/**
	 * The activity the context belongs to, or null.
	 */
	public Activity current() {
		Context c = context;
		while (c instanceof ContextWrapper && !(c instanceof Activity))
			c = ((ContextWrapper) c).getBaseContext();
		return c instanceof Activity ? (Activity) c : null;
	}

	/**
	 * Closes the current screen, back to the one that opened it.
	 */
	public void goHome() {
		current().finish();
	}

}
