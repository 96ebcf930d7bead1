/*
 * Hosts the main screen. onCreate sets the layout and background and registers MainFragment's
 * body, and later callbacks route refresh requests into MainFragment.refreshBody. After layout,
 * initAfterLayout runs startup work in order (database backup, ads setup, parameter store load,
 * Play Games sign-in) unless debug mode is on. The sign-in and activity-result callbacks both sync
 * scores when the status is 2 and refresh the body for any status.
 */
package com.base.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.cont.AdsManager;
import com.base.cont.DatabaseManager;
import com.base.data.MakeTable;
import com.comm.adview.InAppManager;
import com.comm.fire.ParamFire;
import com.solvetro.score.GooglePlayGames;
import com.lib.frag.parent.ParentAct;
import com.lib.with.util.Logger;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class MainAct extends ParentAct {

	/**
	 * Request code shared with the menu's game and stage launches and with the body's refresh
	 * routing.
	 */
	public final static int REFRESH_REQUEST = 1;

	private MainFragment mainFragment;

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void initAfterLayout() {

		// Debug mode skips all startup work, including sign-in, so no refresh arrives from the
		// sign-in callback.
		if (AdsManager.debugMode)
			return;

		DatabaseManager.getInstance(context).backupIfNeeded();
		AdsManager.getInstance(context).setup(context, false);
		ParamFire.createStore(context).load(null);

		GooglePlayGames.getGooglePlayGames(context).signIn(
				new GooglePlayGames.GooglePlayClient.StatusListener() {
					@Override
					public void onStatusChanged(int status) {

						if (status == 2) {
							GooglePlayGames.getGooglePlayGames(context)
									.syncScoresToGooglePlay();
						}

						mainFragment.refreshBody();
					}

				});

		if (AdsManager.forceRebuild) {
			// Logs each table-D row's getManCom with a 1-based index; three rows log as 1, 2 and
			// 3.
			ArrayList<MakeTable.MakeEntity> entities = DatabaseManager.getInstance(context)
					.getTableD().getAll();
			for (int i = 0; i < entities.size(); i++) {
				Logger.warn(i + 1, entities.get(i).getManCom());
			}
		}

	}

	@Override
	public void onChildResult(int action) {
		switch (action) {
		case REFRESH_REQUEST:
			mainFragment.refreshBody();
			break;
		}
	}

	@Override
	public void refreshFragment() {
		mainFragment.refreshBody();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result is forwarded to GooglePlayGames whatever its request code; the
		// callback mirrors the sign-in one.
		GooglePlayGames.getGooglePlayGames(context).onActivityResult(requestCode,
				data, new GooglePlayGames.GooglePlayClient.StatusListener() {

					@Override
					public void onStatusChanged(int status) {

						if (status == 2) {
							GooglePlayGames.getGooglePlayGames(context)
									.syncScoresToGooglePlay();
						}

						mainFragment.refreshBody();

					}

				});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_act_body_adview);

		host.setBackground(context, R.id.layAct, R.drawable.main_back);

		// mainFragment must be assigned here, before any callback calls refreshBody on it.
		mainFragment = new MainFragment(context);
		host.addFragment(R.id.frameBody, mainFragment.createView(host));

		InAppManager.get(context).attach(host, false);

	}

}
