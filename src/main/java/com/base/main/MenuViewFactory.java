/*
 * Builds the main menu panel: a cat board, test and make buttons, a stage button, a start button,
 * a credit label, and a pager of listed apps that loads itself. Stage and start launch activities
 * for result with REFRESH_REQUEST. The test dialog reports any result to the listener as
 * REFRESH_REQUEST, which the body turns into a bar refresh. refresh re-applies the board's cell
 * states every time it runs.
 */
package com.base.main;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.act.GameAct;
import com.comm.init.TypefaceManager;
import com.base.cont.AdsManager;
import com.zalvitia.list.MainListDialog;
import com.brivodor.make.MakeAct;
import com.brivodor.stage.StageAct;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ActivityLauncher;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class MenuViewFactory {

	public static class MenuView extends ViewConfig {

		public interface MenuListener {
			void onChanged(int action);
		}

		CatBoard.CatBoardView catBoard;
		MenuListener listener;

		ViewBuilders.Builder startButton, stageButton, testButton, makeButton,
				createdByLabel;

		private MenuView(Context context, ViewGroup container) {
			super(context, container, R.layout.main_body);

			catBoard = CatBoard.create(ctx, group);

			// Test and make both end with resetViews; they leave that state only when refresh runs
			// with forceRebuild and calls clearMain on them.
			testButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groTest)
					.setClickListenerDefaultAlt(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									MainListDialog.create(ctx)
											.setListener(
													new MainListDialog.MainListView.MainListListener() {

														@Override
														public void onResult(
																int result) {
															// Any result value, not one in particular, becomes a
															// refresh request.
															notifyListener(MainAct.REFRESH_REQUEST);
														}
													}).populate().show();
								}
							}).resetViews();

			makeButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groMake)
					.setClickListenerDefaultAlt(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									ActivityLauncher.of(ctx, MakeAct.class).start();
								}
							}).resetViews();

			// Unlike its neighbours, this button uses plain setClickListener and sets its own
			// title and elevation.
			stageButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groStage)
					.setTitleText("Stage")
					.setElevationLevel(4)
					.setClickListener(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									// Uses REFRESH_REQUEST, the same request code startGame uses
									// for the game screen.
									ActivityLauncher.of(ctx, StageAct.class).startForResult(MainAct.REFRESH_REQUEST);
								}

							});

			startButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groStart)
					.setClickListenerDefaultAlt(
							new ViewBuilders.Builder.ClickListener() {

								@Override
								public void onClick() {
									startGame();
								}
							});

			createdByLabel = ViewBuilders.createWithTypeAlt(ctx, group,
					R.id.groCreateBy).setTitleText("Created by Example Studio");

			// The test and make buttons are left out of the typeface call.
			TypefaceManager.get(ctx)
					.applyAll(startButton, stageButton, createdByLabel);

			// The pager is not kept in a field; its loader and timer callbacks, as inner classes,
			// hold the instance while it fills itself.
			PagerViewFactory.create(ctx, group).loadApps();

		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onChanged(action);
		}

		private void startGame() {
			ActivityLauncher.of(ctx, GameAct.class).startForResult(MainAct.REFRESH_REQUEST);
		}

		public MenuView setListener(MenuListener l) {
			listener = l;
			return this;
		}

		public void refresh() {
			// With forceRebuild, test and make get clearMain on each refresh; otherwise they keep
			// the state the constructor left.
			if (AdsManager.forceRebuild) {
				testButton.clearMain();
				makeButton.clearMain();
			}
			catBoard.applyCellStates();
		}

	}

	private MenuViewFactory() {
	}

	public static MenuView create(Context context, ViewGroup container) {
		return new MenuView(context, container);
	}

}
