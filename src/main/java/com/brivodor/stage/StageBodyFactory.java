/*
 * Builds a stage-select screen: a four-column grid of stage records for mission 1, laid out as a
 * snaking path, with three tabs that each show one slice of the records. create returns a
 * StageBodyView whose constructor only picks a tab from the current stage, so refresh or
 * refreshAndScroll must run before the grid has content. Each refresh reloads the rows, trims them
 * to the tab, reverses every second row, turns each row into a StageCell with a state code, and
 * binds the cells to the grid. A tap runs onStageClicked, which may first go through RewardFlow;
 * startStage then stores the choice in StageManager and launches GameAct.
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

public class StageBodyFactory {
	private StageBodyFactory() {}
	
	public static StageBodyView create(Context context, ViewGroup parent) {
		return new StageBodyView(context, parent);
	}
	
	/**
	 * Inflates R.layout.stage_body and owns the grid and tab builders. The cells list is the state
	 * shared here: loadStages replaces it, while the item binder, the click handlers and
	 * refreshAndScroll all index into it by grid position.
	 */
	public static class StageBodyView extends ViewConfig {
		/**
		 * The % 8 arithmetic in loadStages and applyWayBackground treats each block of 8 positions
		 * as two rows of this width, so changing the column count means changing those checks too.
		 */
		static final int COLUMN_COUNT = 4;
		
        /**
         * Used as row indices in loadStages and as stage numbers in updateTabFromStage.
         */
        static final int FIRST_LIMIT  = 80;
        /**
         * With these values tab 1 holds rows 0 to 79, tab 2 rows 80 to 159, and tab 3 every row
         * from 160 on; THIRD_LIMIT only bounds stage numbers in updateTabFromStage.
         */
        static final int SECOND_LIMIT = 160;
        static final int THIRD_LIMIT = 240;
		
		/**
		 * Its positions match grid positions after the snake reordering, not the row order
		 * returned by the database.
		 */
		ArrayList<StageCell> cells = new ArrayList<>();
		StageSelectListener  listener;
		GridViewFactory.GridViewBuilder gridAdapter = GridViewFactory.create(context, parent, R.id.gridView, R.layout.stage_body_adapt);
		
		/**
		 * Each tab sets tabIndex before calling refresh, because refresh reads it both to
		 * highlight the tab and to trim the rows. A later refreshAndScroll overwrites this choice
		 * with the current stage's tab.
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
		ViewBuilders.Builder tabThird = ViewBuilders.createWithTypeAlt(context, parent, R.id.groTab3).setClickListener(new ViewBuilders.Builder.ClickListener() {
			@Override
			public void onClick() {
				tabIndex = 3;
				refresh();
			}
		});
		
		/**
		 * Stays 0 until updateTabFromStage sets it. It also stays 0 when the first stage number is
		 * above THIRD_LIMIT; then no tab is highlighted and loadStages keeps every row.
		 */
		int tabIndex;
		
		/**
		 * The field initializers that build the grid and the tabs run once super returns, so the
		 * tabs already exist when the typeface is applied here. Only tabIndex is set; the grid
		 * stays empty until refresh or refreshAndScroll is called.
		 */
		private StageBodyView(Context context, ViewGroup parent) {
			super(context, parent, R.layout.stage_body);
			TypefaceManager.get(context).apply(tabFirst)
					.apply(tabSecond)
					.apply(tabThird);
			updateTabFromStage(StageManager.getStageManager(context).getCurrentStage().getStage());
		}

		/**
		 * Removal walks from the last index down, so the indices still to be tested keep their
		 * meaning as rows are removed. Example: with 200 rows on tab 2, indices 199 to 160 and 79
		 * to 0 go, leaving the 80 rows that were at 80 to 159. Because trimming happens first, the
		 * 8-position blocks below start at the tab's first kept row.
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
			
			// reverse every second row so the path snakes through the grid
			for (int k = 0; k < grix.size(); k++) {
				if (k % 8 == 4) {
					GameTableFactory.GameRecord temp = new GameTableFactory.GameRecord();
					if (grix.size() > k + 3) {
						temp = grix.get(k + 3);
						grix.set(k + 3, grix.get(k));
						grix.set(k, temp);
					}
				} else if (k % 8 == 5) {
					GameTableFactory.GameRecord temp = new GameTableFactory.GameRecord();
					if (grix.size() > k + 1) {
						temp = grix.get(k + 1);
						grix.set(k + 1, grix.get(k));
						grix.set(k, temp);
					}
				}
			}
			
			cells = new ArrayList<>();
			
			for (int i = 0; i < grix.size(); i++) {
				// State codes: 0 closed (the default, for a nonzero stage with score 0 or below),
				// 1 open, 2 current, 3 secret. Current is tested first, so it wins over secret and
				// open.
				int state = 0;
				StageManager.Stage currentstage = StageManager.getStageManager(context).findStage($mission);
				if (grix.get(i).getStage() == currentstage.getStage()) state = 2;  // current
				else if (grix.get(i).getStage() == 0) state = 3;  // secret
				else if (grix.get(i).getScore() > 0) state = 1;  // open
				
				// Secret cells carry no title, level or stars, only the closed-cell icon (the table
				// holds no icon); other cells get icon 0. A stars value of 100 is kept as is, any other goes through
				// StarTable.
				if (state == 3) {
					cells.add(new StageCell("", $mission, 0, 0, state, R.drawable.stage_grix_close));
				}
				else {
					// Example: a row with stage 12 and score 100 gives title "12", level 12 and
					// stars 100; the mission number, not the stage, goes into the cell's id.
					cells.add(new StageCell("" + grix.get(i).getStage(), $mission, grix.get(i).getStage(), grix.get(i).getScore() != 100 ? StarTable.lookup(grix.get(i).getScore()).getValue() : 100, state, 0));
				}
			}
		}

		/**
		 * A closed cell (state 0) requires RewardFlow.useItem with item 3 unless
		 * AdsManager.forceRebuild is set. The stage opens only when the callback reports 0; any
		 * other result leaves the screen as it is. All other states go straight to startStage,
		 * which ignores secret cells itself.
		 */
		private void onStageClicked(final int $position) {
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

		/**
		 * The listener is optional; without one, startStage still goes on to the game.
		 */
		private void notifyListener(int $id, int $level) {
			if (listener != null) {
				listener.onSelect($id, $level);
			}
		}

		/**
		 * Picks the path drawable under a cell from its grid position. With four columns,
		 * remainders 3 and 7 sit in the rightmost column and 4 and 0 in the leftmost, where the
		 * path turns; other remainders get stage_way_center. The last four positions use
		 * end-of-path variants. For 80 cells, position 3 gets stage_way_69, 76 gets stage_way_3,
		 * 77 gets the center drawable and 79 gets stage_way_09.
		 */
		private void applyWayBackground(View $view, int $position) {
            ViewBuilders.Builder wayLayer = ViewBuilders.createWithTypeAlt(context, $view, R.id.groWay);
			
			if ($position > cells.size() - 1 - 4) {  // last part
			
				if ($position % 8 % 8 == 3) {
					wayLayer.setFillColor(R.drawable.stage_way_9);
					return;
					
				} else if ($position % 8 % 8 == 7) {
					wayLayer.setFillColor(R.drawable.stage_way_09);
					return;
					
				} else if ($position % 8 % 8 == 4) {
					wayLayer.setFillColor(R.drawable.stage_way_3);
					return;
					
				} else if ($position % 8 % 8 == 0) {
					wayLayer.setFillColor(R.drawable.stage_way_03);
					return;
				}
				
			} else if ($position == cells.size() - 1) {  // last cell
			
				if ($position % 8 % 8 == 3) {
					wayLayer.setFillColor(R.drawable.stage_way_9);
					return;
				} else {
					return;
				}
				
			} else if ($position == 0) {  // first column
				// Position 0 reaches this branch only with more than four cells; with four or
				// fewer it falls into the first branch, where remainder 0 gives stage_way_03.
				wayLayer.setFillColor(R.drawable.stage_way_3);
				return;
				
			} else {  // center rect
			
				if ($position % 8 % 8 == 3) {
					wayLayer.setFillColor(R.drawable.stage_way_69);
					return;
					
				} else if ($position % 8 % 8 == 7) {
					wayLayer.setFillColor(R.drawable.stage_way_09);
					return;
					
				} else if ($position % 8 % 8 == 4) {
					wayLayer.setFillColor(R.drawable.stage_way_36);
					return;
					
				} else if ($position % 8 % 8 == 0) {
					wayLayer.setFillColor(R.drawable.stage_way_03);
					return;
				}
			}
			
			wayLayer.setFillColor(R.drawable.stage_way_center);
		}

		/**
		 * Maps a stage number to a tab: up to 80 (including 0 and negatives) to tab 1, 81 to 160
		 * to tab 2, 161 to 240 to tab 3. For example, stage 161 selects tab 3, while stage 241
		 * leaves tabIndex unchanged.
		 */
		private void updateTabFromStage(int $stage) {
			if ($stage <= FIRST_LIMIT) tabIndex = 1;
			else if ($stage <= SECOND_LIMIT) tabIndex = 2;
			else if ($stage <= THIRD_LIMIT) tabIndex = 3;
			else return;
		}

		/**
		 * With tabIndex 0, no branch runs, so the tabs keep whatever drawable they already had.
		 */
		private void updateTabIcons() {
			if (tabIndex == 1) {
				tabFirst.setFillColor(R.drawable.stage_tab_now);
				tabSecond.setFillColor(R.drawable.empty);
				tabThird.setFillColor(R.drawable.empty);
			} else if (tabIndex == 2) {
				tabFirst.setFillColor(R.drawable.empty);
				tabSecond.setFillColor(R.drawable.stage_tab_now);
				tabThird.setFillColor(R.drawable.empty);
			} else if (tabIndex == 3) {
				tabFirst.setFillColor(R.drawable.empty);
				tabSecond.setFillColor(R.drawable.empty);
				tabThird.setFillColor(R.drawable.stage_tab_now);
			}
		}

		private void startStage(int $position) {
			// Secret cells have level 0, so this guard stops them whether they are reached by a
			// tap or a long press. Otherwise the listener is notified first, then StageManager
			// gets the mission id and stage, and GameAct starts with clear-top and request code 1.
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
		
		public StageBodyView setListener(StageSelectListener $listener) {
			// Returns this so the call can chain after create; it replaces any earlier listener,
			// and passing null turns notification off.
			listener = $listener;
			return this;
		}
		
		/**
		 * The order matters: tab icons first, then loadStages(1) replaces cells, then the adapter
		 * is reset and bound to that new list. The binder reads cells each time it binds a
		 * position.
		 */
		public void refresh() {
			updateTabIcons();
			loadStages(1);
			gridAdapter.resetAdapter();
			gridAdapter.bindItems(cells, COLUMN_COUNT)
					.setItemBinder(new ListAdapterFactory.ListAdapter.ItemBinder() {
						@Override
						public void bind(View $adaptView, ArrayList items, final int $position) {
		                    ViewBuilders.createWithTwo(context, $adaptView, R.id.groMain);
                            applyWayBackground($adaptView, $position);
							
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
											// A long press skips RewardFlow only when
											// AdsManager.forceRebuild is set, and returns true in
											// every case, so the press is always consumed.
											if (AdsManager.forceRebuild) startStage($position);
											return true;
										}
									});
							
							// Each bind starts with no title icon and an empty top layer, so only
							// the state branches below add drawables. A stars value other than 1,
							// 2, 3 or 100 leaves the title without a star.
							layoTitle.setTitleText(cells.get($position).getTitle()).setTextColorOrIcon(R.drawable.empty);
                            layoTop.setFillColor(R.drawable.empty);
							
							if (cells.get($position).getState() == 0) {  // close
                                layoTitle.setFillColor(R.drawable.stage_grix_close)
										.setTitleBackgroundColor(ThemeColors.getInstance(context).getColor(R.color.game_back_light));
							} else if (cells.get($position).getState() == 3) {  // secret
                                // For secret cells this is the icon loadStages stored,
                                // stage_grix_close.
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
		
		/**
		 * Recomputes the tab from the current stage so the grid opens on the slice holding it. It
		 * then scrolls to the first cell whose level equals that stage, after refresh has rebuilt
		 * cells; when no cell matches, nothing scrolls.
		 */
		public void refreshAndScroll() {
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
			 * $id receives the cell's id, which loadStages fills with the mission number;
			 * $clickedItem receives its level, the stage number.
			 */
			public void onSelect(int $id, int $clickedItem);
		}
	}
	
	// adapter class ==================== //
	
	public static class StageCell {
		/**
		 * level is the record's stage, or 0 for secret cells; icon is a drawable id, nonzero only
		 * for secret cells.
		 */
		private int id, level, state, icon;
		/**
		 * A StarTable value, 100 passed through unchanged, or 0 for secret cells.
		 */
		private int stars;
		private String title;
		
		/**
		 * The parameter order differs from the field order: title, id (mission), level, stars,
		 * state, icon.
		 */
		public StageCell(String $title, int $id, int $level, int $star, int $state, int $res) {
			title = $title;
			id = $id;
			level = $level;
			stars = $star;
			state = $state;
			icon = $res;
		}
		
		public int getState() {
			return state;
		}
		
		public int getId() {
			return id;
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
