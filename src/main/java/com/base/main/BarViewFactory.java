/*
 * Builds the main screen's top bar by inflating the bar layout and wiring four buttons: rank and
 * score both open leaderboard 0, gold opens the gold shop, and settings opens the main menu.
 * refreshValues fills the score and gold titles from the score and gold managers. It runs again
 * after a gold-shop result of 1, and after the leaderboard flow ends in a sign-out confirmation.
 * The settings button reads host when it is clicked, so setHost must be called before that button
 * is used.
 */
package com.base.main;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.solvetro.score.BestScoreManager;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GooglePlayGames;
import com.lib.frag.parent.FragmentParent;
import com.lib.view.views.ViewConfig;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class BarViewFactory {

	public static class BarView extends ViewConfig {

		public interface BarListener {
			void onChanged(int action);
		}

		BarListener listener;

		FragmentParent.ParentView host;

		ViewBuilders.Builder goldButton;
		ViewBuilders.Builder rankButton;
		ViewBuilders.Builder scoreButton;
		ViewBuilders.Builder settingButton;

		private BarView(Context context, ViewGroup container) {
			super(context, container, R.layout.main_bar);

			// Rank and score buttons get identical handlers, so either one opens leaderboard 0
			// through openRankPanel.
			rankButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groRank)
					.setScaleDefault()
					.setClickListener(new ViewBuilders.Builder.ClickListener() {

						@Override
						public void onClick() {
							openRankPanel();
						}
					});
			scoreButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groScore)
					.setScaleDefault()
					.setClickListener(new ViewBuilders.Builder.ClickListener() {

						@Override
						public void onClick() {
							openRankPanel();
						}
					});
			goldButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groGold)
					.setScaleDefault()
					.setClickListener(new ViewBuilders.Builder.ClickListener() {

						@Override
						public void onClick() {
							openGoldPanel();
						}
					});
			settingButton = ViewBuilders
					.createWithTypeAlt(ctx, group, R.id.groSetting)
					.setScaleDefault()
					.setClickListener(new ViewBuilders.Builder.ClickListener() {

						@Override
						public void onClick() {
							// Passes whatever host holds at click time; until setHost has run,
							// that is null.
							MainMenu.create(ctx).setHost(host).show();
						}
					});

			// The custom typeface goes only on the score and gold buttons, whose titles
			// refreshValues rewrites.
			TypefaceManager.get(ctx).apply(scoreButton)
					.apply(goldButton);

		}

		private void refreshIfNeeded() {
			// Sign-out is confirmed only when already signed in; the values refresh afterwards
			// whatever code comes back.
			if (GooglePlayGames.getGooglePlayGames(ctx).ensureSignedIn()) {
				GooglePlayGames.getGooglePlayGames(ctx).confirmSignOut(
						new GooglePlayGames.GooglePlayClient.StatusListener() {

							@Override
							public void onStatusChanged(int code) {
								refreshValues();
							}

						});
			}
		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onChanged(action);
		}

		private void openGoldPanel() {
			GoldShop.create(ctx)
					.setListener(new GoldShop.GoldShopView.ResultListener() {

						@Override
						public void onResult(int action) {
							switch (action) {
							// Only result 1 refreshes the score and gold titles; every other
							// action is ignored.
							case 1:
								refreshValues();
								break;
							}
						}
					}).bindLabels().show();
		}

		private void openRankPanel() {
			GooglePlayGames.getGooglePlayGames(ctx).openLeaderboard(
					0,
					new GooglePlayGames.GooglePlayClient.StatusListener() {

						@Override
						public void onStatusChanged(int status) {
							// Status 2 ends the flow here; any other status goes on to
							// refreshIfNeeded and its sign-out check.
							if (status == 2)
								return;
							refreshIfNeeded();
						}

					});

		}

		public BarView setListener(BarListener l) {
			listener = l;
			return this;
		}

		public void refreshValues() {
			// Nothing is cached: each call reads the best-score text for index 0 and the gold
			// manager's mid text fresh.
			scoreButton.setTitleText(BestScoreManager.getBestScoreManager(ctx)
					.getBestScoreText(0));

			goldButton.setTitleText(GoldManager.getGoldManager(ctx).getGoldMidText());
		}

		public void setHost(FragmentParent.ParentView host) {
			this.host = host;
		}

	}

	private BarViewFactory() {
	}

	public static BarView create(Context context, ViewGroup container) {
		return new BarView(context, container);
	}

}
