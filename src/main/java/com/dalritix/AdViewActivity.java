package com.dalritix;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.InAppManager;
import com.lib.frag.parent.BaseActivity;
import com.mcu.game.cat.tower.free.R;

public class AdViewActivity extends BaseActivity {

	private static int instanceCount = 1;
	private AdFrameController controller;

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void onAction(int code) {
	}

	@Override
	public void loadContent() {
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
		// loadContent, onPause, onResume and initListeners all use controller without a null
		// check, so it must be assigned here first.
		controller = new AdFrameController(context);
		// createPage also stores the page in the controller, and refresh later reads it.
		pageManager.add(R.id.frameBody, controller.createPage());
		InAppManager.get(context).attach(pageManager);
	}

	@Override
	public void initListeners() {
		controller.setCloseListener(new AdFrameController.OnAdCloseListener() {
			@Override
			public void onClose() {
			}
		});
	}
}
