/*
 * Shows a test menu of nine fixed rows, and each row changes an ad flag, a stored value or a Play
 * Games action. setListener stores the listener and appends the row titles, and populate binds
 * those titles to the list, so setListener must run before populate or the list is empty. A row
 * tap goes to onMenuSelected, which acts by position and then reports code 1 without closing. The
 * close button and the main panel report 0 and close the dialog, and back or cancel reports 9 and
 * leaves it open.
 */
package com.zalvitia.list;

import android.content.Context;
import android.view.View;

import com.base.cont.AdsManager;
import com.comm.view.DialogView;
import com.solvetro.score.BestScoreManager;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GooglePlayGames;
import com.solvetro.score.ItemManager;
import com.brivodor.sound.SoundAct;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ActivityLauncher;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class MainListDialog {

	private MainListDialog() {
	}

	public static MainListView create(Context parent) {
		return new MainListView(parent);
	}

	public static class MainListView extends DialogView {
		MainListListener listener;
		ListViewHelper.ListBinder listAdapter;
		ArrayList<String> menuTitles = new ArrayList<>();

		private MainListView(Context context) {
			super(context, R.layout.dit_list_main_test, 0);

			this.listAdapter = ListViewHelper.create(context, this.contentView, R.id.listView, R.layout.dit_list_main_test_adapt);

			this.mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					// 무조건 종료되게 함.

					notifyResult(0, true);
					// notifyResult has already dismissed the dialog here, so this is a second
					// dismissDialog call.
					dismissDialog();
				}
			});

			this.closeButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
				@Override
				public void onClick() {
					// 무조건 종료되게 함.

					notifyResult(0, true);
					dismissDialog();
				}
			});

			this.titleView.setTitleText("테스트");
		}

		/**
		 * Adds gold through addPay1Gold and shows a toast, then calls populate to rebind the list.
		 */
		private void grantGoldPayment() {
			GoldManager.getGoldManager(context).addPay1Gold();

			ToastUtil.messageText(context, "forGold_addPay1!").show();

			// refresh List
			populate();
		}

		private void updateGoogleScore() {
			// Runs only while forceRebuild is true. The flag is cleared around the submitBestScore
			// call with 0 and 10 and set back to true afterwards, so its value is the same when
			// the method returns.
			if( AdsManager.forceRebuild ) {
				AdsManager.forceRebuild = false;

				GooglePlayGames.getGooglePlayGames(context).submitBestScore(0, 10);

				AdsManager.forceRebuild = true;

				ToastUtil.messageText(context, "Google Game Update score!").show();
			}
		}

		/**
		 * Positions follow the order of menuTitles in setListener. A position outside 0 to 8
		 * changes nothing but still reports 1.
		 */
		private void onMenuSelected(int position) {
			if (position == 0) {
				if (AdsManager.adsHidden) {
					AdsManager.adsHidden = false;

					ToastUtil.messageText(context, "광고 활성화").show();
				} else {
					AdsManager.adsHidden = true;

					ToastUtil.messageText(context, "광고 제거").show();
				}
			} else if (position == 1) {
				// Cycles the best score at index 0. A score of 0 to 999 becomes 1000, 1000 to 1999
				// becomes 2000, 2000 to 2999 keeps the default 10000, and 3000 or more becomes 0.
				// A negative score is written back unchanged. For example, 0 goes to 1000, then
				// 2000, then 10000, then back to 0.
				int currMax = BestScoreManager.getBestScoreManager(context).getBestScore(0);
				int newValue = 10000;

				if (currMax >= 3000) {
					newValue = 0;
				} else if (currMax < 2000) {
					if (currMax >= 1000) {
						newValue = 2000;
					} else if (currMax >= 0) {
						newValue = 1000;
					} else {
						newValue = currMax;
					}
				}

				BestScoreManager.getBestScoreManager(context).setBestScore(0, newValue);
			} else if (position == 2) {
				// Applies the same cycle to the value from getGoldMid and writes the result with
				// setGold.
				int currMax = GoldManager.getGoldManager(context).getGoldMid();
				int newValue = 10000;

				if (currMax >= 3000) {
					newValue = 0;
				} else if (currMax < 2000) {
					if (currMax >= 1000) {
						newValue = 2000;
					} else if (currMax >= 0) {
						newValue = 1000;
					} else {
						newValue = currMax;
					}
				}

				GoldManager.getGoldManager(context).setGold(newValue);
			} else if (position == 3) {
				// Cycles the count of item 1. A count of 0 to 9 becomes 10, 10 to 29 becomes 30,
				// and 30 or more becomes 0; a negative count stays as it is. So 0 goes to 10, then
				// 30, then 0. The toast reads the count back after it is written.
				int currHint = ItemManager.getItemManager(context).getItem(1).getCount();
				int newValue = 10;

				if (currHint >= 30) {
					newValue = 0;
				} else if (currHint >= 10) {
					newValue = 30;
				} else if (currHint < 0) {
					newValue = currHint;
				}

				ItemManager.getItemManager(context).setCount(1, newValue);

				ToastUtil.messageText(context,
						"Hint: " + ItemManager.getItemManager(context).getItem(1).getCount()).show();
			} else if (position == 4) {
				connectGoogleGame();
			} else if (position == 5) {
				updateGoogleScore();
			} else if (position == 6) {
				grantGoldPayment();
			} else if (position == 7) {
				(ActivityLauncher.of(context, SoundAct.class)).start();
			} else if (position == 8) {
				// ScoreBest
				for (int i = 0; i < 10; i++) {
					// Writes 0 to the best score at each index from 0 through 9.
					BestScoreManager.getBestScoreManager(context).setBestScore(i, 0);
				}
			}

			// Every menu choice ends here, so the listener receives 1 and the dialog stays open.
			notifyResult(1, false);
		}

		private void connectGoogleGame() {
			// Acts only when ensureSignedIn is true. Any status change then repopulates the list.
			if (GooglePlayGames.getGooglePlayGames(context).ensureSignedIn()) {
				GooglePlayGames.getGooglePlayGames(context).confirmSignOut(
						new GooglePlayGames.GooglePlayClient.StatusListener() {

							@Override
							public void onStatusChanged(int statusCode) {
								populate();
							}
						});
			}
		}

		/**
		 * Plays the click sound first, then calls the listener if one is set, and dismisses only
		 * when isDismiss is true.
		 */
		private void notifyResult(int type, boolean isDismiss) {
			SoundManager.getInstance(context).playClick();

			if (this.listener != null) {
				this.listener.onResult(type);
			}

			if (isDismiss) {
				dismissDialog();
			}
		}

		@Override
		public void onCancelOrBack() {
			notifyResult(9, false);
		}

		public MainListView setListener(MainListListener listener) {
			// Each call appends another nine titles, so calling this twice shows every row twice.
			this.listener = listener;

			// set Title
			menuTitles.add("광고 활성화");
			menuTitles.add("Score");
			menuTitles.add("Gold");
			menuTitles.add("Hint");
			menuTitles.add("connectGoogleGame");
			menuTitles.add("updateScoreGoogleGame");
			menuTitles.add("goldPay1");
			menuTitles.add("Sound");
			menuTitles.add("Score Best all 0");

			return this;
		}

		public MainListView populate() {

			// Both the row and its title route taps to onMenuSelected with the position bound for
			// that row.
			this.listAdapter.setData(menuTitles).setItemBinder(
					new ListAdapterFactory.ListAdapter.ItemBinder() {
						@Override
						public void bind(View view, ArrayList list, final int position) {
							// on Main
							ViewBuilders.createWithTwo(context, view, R.id.groMain).setClickListenerDefaultAlt(
									new ViewBuilders.Builder.ClickListener() {
										@Override
										public void onClick() {
											onMenuSelected(position);
										}
									});

							ViewBuilders.createWithTypeAlt(context, view, R.id.groTitle).setTitleText(menuTitles.get(position)).setClickListenerDefaultAlt(
									new ViewBuilders.Builder.ClickListener() {
										@Override
										public void onClick() {
											onMenuSelected(position);
										}
									});
						}
					});

			return this;
		}

		public static interface MainListListener {
			public abstract void onResult(int result);
		}
	}
}
