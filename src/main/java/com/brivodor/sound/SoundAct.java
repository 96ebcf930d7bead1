package com.brivodor.sound;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.ThemeColors;
import com.comm.adview.InAppManager;
import com.lib.frag.parent.BaseActivity;
import com.mcu.game.cat.tower.free.R;

/**
 * Activity that hosts the sound list screen inside the shared ad-bearing body layout.
 */
public class SoundAct extends BaseActivity {

	private SoundFragment soundFragment;
	private static int flag = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_act_body_adview);
		viewHost.setBackground(this.context, R.id.layAct, ThemeColors.getInstance(this.context).getBackgroundColor());

		// The fragment is created here before attachFragment, and onPrepare and onRefresh
		// dereference it, so both rely on onCreate having run first.
		soundFragment = new SoundFragment(this.context);
		viewHost.attachFragment(R.id.frameBody, soundFragment.createBody());

		InAppManager.get(this.context).attachAds(viewHost);
	}

	@Override
	public void onPrepare() {
		this.soundFragment.setListener(new SoundFragment.OnFinishListener() {
			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	public void onIndexChanged(int index) {

	}

	@Override
	public void onRefresh() {
		this.soundFragment.refreshSoundBody();
	}

	@Override
	public Context getHostContext() {
		return this;
	}
}
