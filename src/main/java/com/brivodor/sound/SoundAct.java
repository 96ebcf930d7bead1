/*
 * Builds a screen that lists sound resources: onCreate sets the ad-bearing layout, tints the
 * background with the skin's theme color, adds the sound fragment's body and attaches ads, and
 * initAfterLayout then fills the list through refreshFragment.
 */
package com.brivodor.sound;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.InAppManager;
import com.lib.frag.parent.ParentAct;
import com.solvetro.score.SkinManager;
import com.mcu.game.cat.tower.free.R;

public class SoundAct extends ParentAct {

	private SoundFragment soundFragment;
	private static int flag = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_act_body_adview);
		host.setBackgroundColor(this.context, R.id.layAct, SkinManager.getResources(this.context).getThemeColor());

		// The fragment is created here before addFragment, and initAfterLayout and refreshFragment
		// dereference it, so both rely on onCreate having run first.
		soundFragment = new SoundFragment(this.context);
		host.addFragment(R.id.frameBody, soundFragment.createBody());

		InAppManager.get(this.context).attachAds(host);
	}

	@Override
	public void initAfterLayout() {
		// The finish listener is empty, so setting it only replaces any earlier one;
		// refreshFragment afterwards binds the list rows.
		this.soundFragment.setListener(new SoundFragment.OnFinishListener() {
			@Override
			public void onFinish() {
			}
		});
		refreshFragment();
	}

	@Override
	public void onChildResult(int index) {

	}

	@Override
	public void refreshFragment() {
		this.soundFragment.refreshSoundBody();
	}

	@Override
	public Context getActivityContext() {
		return this;
	}
}
