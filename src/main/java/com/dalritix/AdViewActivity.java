/*
 * Hosts the ad screen. onCreate sets the layout, creates an AdFrameController, adds its page
 * fragment into frameBody and attaches the in-app manager to the host, and the pause, resume and
 * refresh callbacks forward to that controller.
 */
package com.dalritix;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.InAppManager;
import com.lib.frag.parent.ParentAct;
import com.mcu.game.cat.tower.free.R;

public class AdViewActivity extends ParentAct {

	private static int instanceCount = 1;
	private AdFrameController controller;

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void onChildResult(int code) {
	}

	@Override
	public void refreshFragment() {
		controller.refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.pauseAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.resumeAds();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.a_act_body_adview);
		// refreshFragment, onPause, onResume and initAfterLayout all use controller without a null
		// check, so it must be assigned here first.
		controller = new AdFrameController(context);
		// createPage both builds and stores the page, so the controller can refresh it once the
		// fragment's view exists.
		host.addFragment(R.id.frameBody, controller.createPage());
		InAppManager.get(context).attach(host);
	}

	@Override
	public void initAfterLayout() {
		controller.setCloseListener(new AdFrameController.OnAdCloseListener() {
			@Override
			public void onClose() {
			}
		});
	}
}
