/*
 * Builds the stage screen: onCreate sets the ad-bearing layout, colors the background with the
 * theme's stage color, adds the stage fragment's body and attaches ads, and the pause, resume and
 * layout callbacks forward to that fragment. Each of these forwarding calls depends on onCreate
 * having created stageFragment.
 */
package com.brivodor.stage;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.ThemeColors;
import com.comm.adview.InAppManager;
import com.lib.frag.parent.ParentAct;
import com.mcu.game.cat.tower.free.R;

public class StageAct extends ParentAct {

	private StageFragment stageFragment;
	public static int stageFlag = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_act_body_adview);
		host.setBackgroundColor(this.context, R.id.layAct, ThemeColors.getInstance(this.context).getColor(R.color.game_back_stage));

		stageFragment = new StageFragment(this.context);
		host.addFragment(R.id.frameBody, stageFragment.createBody());
		InAppManager.get(this.context).attachAds(host);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		stageFragment.pauseBody();
	}

	@Override
	public void initAfterLayout() {
		refreshFragment();
	}

	@Override
	public void onChildResult(int index) {

	}

	@Override
	public void refreshFragment() {
		// Reaches the stage view's release, which refreshes the stage body.
		stageFragment.refreshBody();
	}

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		stageFragment.resumeBody();
	}
}
