package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivodor.sound.SoundManager;

/**
 * Base of the program's screens. It loads the sounds; a subclass sets its layout and adds its body
 * through host in onCreate; initAfterLayout runs once that layout exists. A child started for a result reports
 * its request code to onChildResult, and refreshFragment runs each time the screen comes back.
 */
public abstract class ParentAct extends Activity {

	public Context context;
	public Activity activity;
	public FragmentParent.ParentView host;

	boolean paused = true;

	public abstract Context getActivityContext();

	public abstract void initAfterLayout();

	public abstract void onChildResult(int action);

	public abstract void refreshFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = getActivityContext();
		host = new FragmentParent.ParentView(this);
		SoundManager.getInstance(this).loadSounds();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initAfterLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onChildResult(requestCode);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refreshFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

}
