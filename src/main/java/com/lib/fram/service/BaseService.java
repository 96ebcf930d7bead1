/*
 * Maps the Android service lifecycle onto four abstract hooks, and the service cannot be bound.
 */
package com.lib.fram.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service: onStart runs for each start request, onStop when the service is destroyed.
 */
public abstract class BaseService extends Service {

	public Context context;

	public abstract void onStart(Intent intent);

	public abstract int getServiceId();

	public abstract void onStop();

	public abstract Context getContext();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here from the subclass's getContext, so context stays null until onCreate has run.
		context = getContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent);
		// START_STICKY asks the system to restart the service if it is killed, and onStart may
		// then get a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		onStop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
