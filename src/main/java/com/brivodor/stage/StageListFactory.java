/*
 * Shows a four-column grid of stage records for mission 1, split over three tabs by row index, and
 * starts the game for a tapped stage. The rows keep their database order and get no path
 * background. Each StageListItem keeps its GameRecord and parses it into a TileBoard board when it
 * is built, so every refresh parses the board of every kept row. The constructor only picks a tab,
 * so refresh or refreshAndScroll must be called before the grid fills; a tap on a closed item may
 * go through RewardFlow before startStage stores the choice in StageManager and launches GameAct.
 */
package com.brivodor.stage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.cont.AdsManager;
import com.base.cont.DatabaseManager;
import com.base.cont.ThemeColors;
import com.base.data.GameTableFactory;
import com.comm.init.TypefaceManager;
import com.solvetro.act.GameAct;
import com.solvetro.game.TileBoard;
import com.solvetro.score.RewardFlow;
import com.solvetro.score.StageManager;
import com.solvetro.score.StarTable;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ActivityLauncher;
import com.lib.with.vtil.GridViewFactory;
import com.lib.with.vtil.ListAdapterFactory;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class StageListFactory {
	private StageListFactory() {}
	
	public static StageListView create(Context context, ViewGroup parent) {
		return new StageListView(context, parent);
	}
	
	/**
	 * The cells list is shared: loadStages replaces it, and the item binder, click handlers and
	 * refreshAndScroll index into it by grid position.
	 */
	public static class StageListView extends ViewConfig {
		static final int COLUMN_COUNT = 4;
		
        /**
         * Tab 1 keeps rows 0 to 79, tab 2 rows 80 to 159, tab 3 every row from 160 on;
         * updateTabFromStage reads these limits as stage numbers.
         */
        static final int FIRST_LIMIT = 80;
        static final int SECOND_LIMIT = 160;
        static final int THIRD_LIMIT = 240;
		
		ArrayList<StageListItem> cells = new ArrayList<>();
		StageSelectListener      listener;
		GridViewFactory.GridViewBuilder gridAdapter = GridViewFactory.create(context, parent, R.id.gridView, R.layout.stage_body_adapt);
		
		/**
		 * Each tab sets tabIndex before refresh, because refresh uses it to highlight the tab and
		 * to trim the rows.
		 */
		ViewBuilders.Builder tabFirst = ViewBuilders.createWithTypeAlt(context, parent, R.id.groTab1).setClickListener(new ViewBuilders.Builder.ClickListener() {
			@Override
			public void onClick() {
				tabIndex = 1;
				refresh();
			}
		});
		ViewBuilders.Builder tabSecond = ViewBuilders.createWithTypeAlt(context, parent, R.id.groTab2).setClickListener(new ViewBuilders.Builder.ClickListener() {
			@Override
			public void onClick() {
				tabIndex = 2;			
				refresh();
			}
		});
		ViewBuilders.Builder tab3 = ViewBuilders.createWithTypeAlt(context, parent, R.id.groTab3).setClickListener(new ViewBuilders.Builder.ClickListener() {
			@Override
			public void onClick() {
				tabIndex = 3;
				refresh();
			}
		});
		
		/**
		 * 0 until updateTabFromStage sets it; while 0, no tab is highlighted and loadStages keeps
		 * every row.
		 */
		int tabIndex;
		
		/**
		 * Only tabIndex is set here; the grid stays empty until refresh or refreshAndScroll is
		 * called.
		 */
		private StageListView(Context context, ViewGroup parent) {
			super(context, parent, R.layout.stage_body);
			TypefaceManager.get(context).apply(tabFirst)
					.apply(tabSecond)
					.apply(tab3);
			updateTabFromStage(StageManager.getStageManager(context).getCurrentStage().getStage());
		}

		/**
		 * Removal runs from the last index down, so the remaining indices stay valid. Example:
		 * with 100 rows on tab 2, indices 79 to 0 go, leaving the 20 rows that were at 80 to 99.
		 * No reordering follows, so grid position i is the i-th kept row.
		 */
		private void loadStages(int $mission) {
			ArrayList<GameTableFactory.GameRecord> grix = DatabaseManager.getInstance(context).getTableC().loadRows($mission);
			
			if (tabIndex == 1) {
				for (int i =grix.size() - 1; i >= 0; i--) {
					if (i >= FIRST_LIMIT) {
						grix.remove(i);
					}
				}
			} else if (tabIndex == 2) {
				for (int i =grix.size() - 1; i >= 0; i--) {
					if (i >= SECOND_LIMIT || i < FIRST_LIMIT) {
						grix.remove(i);
					}
				}
			} else if (tabIndex == 3) {
				for (int i =grix.size() - 1; i >= 0; i--) {
					if (i < SECOND_LIMIT) {
						grix.remove(i);
					}
				}
			}
			
			cells = new ArrayList<>();
			
			for (int i = 0; i < grix.size(); i++) {
				// State codes: 0 closed by default, 1 open when score is above 0, 2 current, 3
				// secret when stage is 0. Current is tested first, so it wins over the others.
				int state = 0;
				StageManager.Stage currentstage = StageManager.getStageManager(context).findStage($mission);
				if (grix.get(i).getStage() == currentstage.getStage()) state = 2;  // current
				else if (grix.get(i).getStage() == 0) state = 3;  // secret
				else if (grix.get(i).getScore() > 0) state = 1;  // open
				
				// Secret items keep no title, level or stars, only the closed-cell icon. Stars of 100
				// pass through, others go through StarTable.
				if (state == 3) {
					cells.add(new StageListItem(grix.get(i), "", $mission, 0, 0, state, R.drawable.stage_grix_close));
				}
				else {
					// Example: stage 5 with score 100 gives title "5", level 5 and stars 100, with
					// the mission number as id. Every item, secret ones included, gets its record
					// and a parsed board.
					cells.add(new StageListItem(grix.get(i), "" + grix.get(i).getStage(), $mission, grix.get(i).getStage(), grix.get(i).getScore() != 100 ? StarTable.lookup(grix.get(i).getScore()).getValue() : 100, state, 0));
				}
			}
		}

		private void onStageClicked(final int $position) {
			// A closed item costs RewardFlow.useItem with item 3 unless AdsManager.forceRebuild is
			// set, and opens only when the callback reports 0.
			if (cells.get($position).getState() == 0 && !AdsManager.forceRebuild) {
				RewardFlow.create(context).useItem(3, true, false, new RewardFlow.RewardFlowBuilder.ResultCallback() {
					@Override
					public void onResult(int $res) {
						if ($res == 0) {
							startStage($position);
						}
					}
				});
			} else {
				startStage($position);
			}
		}

		private void notifyListener(int $id, int $level) {
			if (listener != null) {
				listener.onSelect($id, $level);
			}
		}

		private void updateTabFromStage(int $stage) {
			// For example, stage 80 selects tab 1 and stage 240 selects tab 3, while 241 and above
			// leave the current tab unchanged.
			if ($stage <= FIRST_LIMIT) tabIndex = 1;
			else if ($stage <= SECOND_LIMIT) tabIndex = 2;
			else if ($stage <= THIRD_LIMIT) tabIndex = 3;
			else return;
		}

		private void updateTabIcons() {
			// With tabIndex 0, no tab drawable changes.
			if (tabIndex == 1) {
				tabFirst.setFillColor(R.drawable.stage_tab_now);
				tabSecond.setFillColor(R.drawable.empty);
				tab3.setFillColor(R.drawable.empty);
			} else if (tabIndex == 2) {
				tabFirst.setFillColor(R.drawable.empty);
				tabSecond.setFillColor(R.drawable.stage_tab_now);
				tab3.setFillColor(R.drawable.empty);
			} else if (tabIndex == 3) {
				tabFirst.setFillColor(R.drawable.empty);
				tabSecond.setFillColor(R.drawable.empty);
				tab3.setFillColor(R.drawable.stage_tab_now);
			}
		}

		private void startStage(int $position) {
			// Secret items have level 0, so this stops them. Otherwise the listener is notified,
			// StageManager gets the mission id and stage, and GameAct launches with request code
			// 1.
			if (cells.get($position).getLevel() == 0) return;  // do nothing on secret
			notifyListener(cells.get($position).getId(), cells.get($position).getLevel());
			StageManager.getStageManager(context).setGame(cells.get($position).getId());
			StageManager.getStageManager(context).setGameStage(cells.get($position).getId(), cells.get($position).getLevel());
			ActivityLauncher.start(context, GameAct.class)
					.withTransition()
					.withClearTop()
					.withRequestCode(1)
					.launch();
		}

		// API ========= //
		
		public StageListView setListener(StageSelectListener $listener) {
			// Chains after create; null turns notification off.
			listener = $listener;
			return this;
		}
		
		public void refresh() {
			// Tab icons, then loadStages(1) replaces cells, then the adapter is reset and bound to
			// the new list.
			updateTabIcons();
			loadStages(1);
			gridAdapter.resetAdapter();
			gridAdapter.bindItems(cells, COLUMN_COUNT)
					.setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
						@Override
						public void bind(View $adaptView, ArrayList items, final int $position) {
							ViewBuilders.createWithTwo(context, $adaptView, R.id.groMain);
							
							ViewBuilders.Builder layoTop = ViewBuilders.createWithTypeAlt(context, $adaptView, R.id.groTop);
							ViewBuilders.Builder layoTitle = ViewBuilders.createWithTypeAlt(context, $adaptView, R.id.groTitle).setScaleSmall()
									.setClickListener(new ViewBuilders.Builder.ClickListener() {
										@Override
										public void onClick() {
											onStageClicked($position);
										}
									})
									.setLongClickHandler(new ViewBuilders.Builder.LongClickHandler() {
										@Override
										public boolean onLongClick() {
											// A long press starts the stage only when forceRebuild
											// is set, and it always returns true.
											if (AdsManager.forceRebuild) startStage($position);
											return true;
										}
									});
							
							// Every bind starts with no title icon, so only the branches below add
							// one; stars outside 1, 2, 3 and 100 show none.
							layoTitle.setTitleText(cells.get($position).getTitle()).setTextColorOrIcon(R.drawable.empty);
							layoTop.setFillColor(R.drawable.empty);
							
							if (cells.get($position).getState() == 0) {  // close
								layoTitle.setFillColor(R.drawable.stage_grix_close)
										.setTitleBackgroundColor(ThemeColors.getInstance(context).getColor(R.color.game_back_light));
							} else if (cells.get($position).getState() == 3) {  // secret
								layoTitle.setFillColor(cells.get($position).getIcon());
							} else if (cells.get($position).getState() == 1) {  // open
								layoTitle.setFillColor(R.drawable.stage_grix_open)
                                        .setTitleBackgroundColor(ThemeColors.getInstance(context).getColor(R.color.red));
								
								if (cells.get($position).getStars() != 100) {
									if (cells.get($position).getStars() == 1) {
										layoTitle.setTextColorOrIcon(R.drawable.stage_star1);
									} else if (cells.get($position).getStars() == 2) {
										layoTitle.setTextColorOrIcon(R.drawable.stage_star2);
									} else if (cells.get($position).getStars() == 3) {
										layoTitle.setTextColorOrIcon(R.drawable.stage_star3);
									}
								} else {
									layoTitle.setTextColorOrIcon(R.drawable.stage_star3);
								}
							} else {  // current
								layoTitle.setFillColor(R.drawable.stage_grix_now)
                                        .setTitleBackgroundColor(ThemeColors.getInstance(context).getColor(R.color.game_back_stage));
								
								cells.get($position).getStars();
							}
							
							TypefaceManager.get(context).apply(layoTitle);
						}
						
					});
		}
		
		public void refreshAndScroll() {
			// Selects the current stage's tab, rebuilds cells, then scrolls to the first item
			// whose level equals the stage; with no match, nothing scrolls.
			int currentStage = StageManager.getStageManager(context).getCurrentStage().getStage();
			updateTabFromStage(currentStage);
			refresh();
			for (int i = 0; i < cells.size(); i++)
			if (currentStage == cells.get(i).getLevel()) {
				gridAdapter.getGridView().smoothScrollToPosition(i);	
				break;
			}
		}
		
		public interface StageSelectListener {
			/**
			 * $id is the mission number stored as the item's id; $clickedItem is its level.
			 */
			public void onSelect(int $id, int $clickedItem);
		}
	}
	
	// adapter class ==================== //
	
	public static class StageListItem {
		/**
		 * id is the mission number, level the record's stage, or 0 for secret items; icon is
		 * nonzero only for secret items.
		 */
		private int id, level, state, icon;
		private int stars;
		private String title;
		/**
		 * stageData backs getStageId; gameStage is parsed once, here, from the record's comma
		 * field with its row and column counts.
		 */
		GameTableFactory.GameRecord stageData;
		TileBoard.BoardParser gameStage;
		
		public StageListItem(GameTableFactory.GameRecord $stageData, String $title, int $id, int $level, int $star, int $state, int $res) {
			title = $title;
			id = $id;
			level = $level;
			stars = $star;
			state = $state;
			icon = $res;
			stageData = $stageData;
			gameStage = TileBoard.getParser().parse(stageData.getAtomComma(), stageData.getRows(), stageData.getCols());
		}
		
		public int getState() {
			return state;
		}
		
		public int getStageId() {
			// This always equals getLevel: non-secret items take their level from this stage, and
			// secret ones have stage 0 and level 0.
			return stageData.getStage();
		}
		
		public int getId() {
			return id;
		}
		
		public ArrayList<TileBoard.Tile> getCards() {
			// Returns the tiles of the board parsed in the constructor.
			return gameStage.getTiles();
		}
		
		public int getIcon() {
			return icon;
		}
		
		public int getLevel() {
			return level;
		}
		
		public int getStars() {
			return stars;
		}
		
		public String getTitle() {
			return title;
		}
		
	}

}
