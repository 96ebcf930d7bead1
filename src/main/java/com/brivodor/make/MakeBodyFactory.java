/*
 * Builds a level editor screen: a palette of tool buttons, each bound to an integer tile code, and
 * a 10-by-7 grid of cell views whose codes live in gridValues. Clicking a tool sets selectedValue
 * and moves the check mark. Clicking a grid cell below the first row writes that value, or toggles
 * a block's last digit. refreshCells then reparses the whole list into TileBoard tiles, and
 * refreshGrid repaints every view from those tiles, so gridValues and cells must stay the same
 * length and in step. save validates the parsed tiles, stores the serialized list and may append
 * it as the next stage, while showStageDialog loads a stored stage back into the grid.
 */
package com.brivodor.make;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.DatabaseManager;
import com.base.data.MakeTable;
import com.base.data.GameTableFactory;
import com.solvetro.game.SpriteFactory;
import com.solvetro.game.TileBoard;
import com.solvetro.game.TileBoard.Tile;
import com.zalvitia.list.ListItems;
import com.zalvitia.list.NoButtonListDialog;
import com.lib.view.views.ViewConfig;
import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.IntListFactory;
import com.lib.with.util.Logger;
import com.lib.with.util.ResourceResolver;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class MakeBodyFactory {

    private MakeBodyFactory() {
    }

    public static MakeBodyView create(Context context, ViewGroup parent) {
        return new MakeBodyView(context, parent);
    }

    /**
     * A ViewConfig inflated from R.layout.make_body that holds the editor's state. The tool
     * buttons below are bound in field initializers, which Java runs in declaration order after
     * the superclass constructor and before the constructor body.
     */
    public static class MakeBodyView extends ViewConfig {
        /**
         * Must stay declared above the button fields: bindValueButton adds to it during field
         * initialization, which runs top to bottom, so a later declaration would still be null at
         * that point.
         */
        ArrayList<Builder> toolButtons = new ArrayList<Builder>();
        /**
         * One tile code per grid cell, indexed like gridViews and holding 70 entries after
         * construction. It is serialized to a string for parsing, saving and storing.
         */
        ArrayList<Integer> gridValues = new ArrayList<Integer>();

        /**
         * Tiles parsed from gridValues by refreshCells. refreshGrid and isPuzzleValid read only
         * this list, so it must be reparsed after gridValues changes.
         */
        ArrayList<Tile> cells = new ArrayList<Tile>();
        /**
         * Decides whether save also copies the board into the stage table; it starts true and
         * nothing in this class changes it.
         */
        private boolean addToStages = true;

        /**
         * The code a grid click writes. It starts at 0, the same code the empty tool selects.
         */
        int selectedValue;
        OnGridChangeListener listener;
        ArrayList<Builder> gridViews = new ArrayList<Builder>();

        /**
         * Current block code, a multiple of 10 from 10 to 100. The block button selects it and the
         * plus button cycles it.
         */
        int plusValue = 10;

        /**
         * Each palette button maps to one fixed code. Codes 10 and above come only from the two
         * block buttons set up in the constructor.
         */
        Builder actorGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groActor), -2);
        Builder goalGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groGoal), -1);
        Builder mouseGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groMouse), -4);
        Builder mouseHoleGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groMouseHole), -5);
        Builder mouseSwitchGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groMouseSwitch), -6);
        Builder goldGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groGold), -3);
        Builder towerGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groTower), 1);
        Builder emptyGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groEmpty), 0);
        Builder horGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHor), 2);
        Builder rollerGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groRoller), -7);
        Builder ball1Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groBall1), -11);
        Builder ball2Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groBall2), -22);
        Builder ball3Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groBall3), -33);
        Builder verLeftGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groVerLeft), 3);
        Builder verRightGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groVerRight), 4);
        Builder railGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groRail), 9);
        Builder tramGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groTram), -60);
        Builder wheelGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groWheel), -8);
        Builder hole2Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHole2), -50);
        Builder hole6Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHole6), -52);
        Builder holeRoad26Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad26), -54);
        Builder holeRoad84Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad84), -55);
        Builder holeRoad24Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad24), -56);
        Builder holeRoad46Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad46), -57);
        Builder holeRoad68Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad68), -58);
        Builder holeRoad82Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groHoleRoad82), -59);

        Builder slidePuzzleEmptyGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzleEmpty), -109);

        Builder slidePuzzle0Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle0), -100);
        Builder slidePuzzle1Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle1), -101);
        Builder slidePuzzle2Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle2), -102);
        Builder slidePuzzle3Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle3), -103);
        Builder slidePuzzle4Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle4), -104);
        Builder slidePuzzle5Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle5), -105);
        Builder slidePuzzle6Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle6), -106);
        Builder slidePuzzle7Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle7), -107);
        Builder slidePuzzle8Group = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSlidePuzzle8), -108);

        Builder sleepGroup = bindValueButton(ViewBuilders.createWithTypeAlt(context, parent, R.id.groSleep), -61);

        Builder blockButton;
        Builder blockPlusGroup;

        private MakeBodyView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.make_body);
            // Selects the current block code rather than a fixed one, so its value follows
            // plusValue. The last digit stays 0, the state that a later click on a block cell
            // toggles.
            blockButton = ViewBuilders.createWithTypeAlt(this.context, this.parent, R.id.groBlock).setClickListenerFull(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    selectedValue = plusValue + 0;
                    highlightTool(blockButton);
                }
            });
            toolButtons.add(blockButton);
            // Advances plusValue and selects it without moving the check mark, then repaints so
            // the button's label shows the new number, e.g. 20 becomes 30.
            blockPlusGroup = ViewBuilders.createWithTypeAlt(this.context, this.parent, R.id.groBlockPlus).setClickListenerFull(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    cycleBlockValue();
                    selectedValue = plusValue + 0;
                    refreshGrid();
                }
            });
            toolButtons.add(blockPlusGroup);

            // Builds 10 rows by 7 columns of cell views, looking each up by the resource name
            // groGrid7 followed by its index, e.g. groGrid715 for index 15.
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 7; j++) {
                    final int index = GridFactory.getGrid(7).indexOf(i, j);
                    gridViews.add(ViewBuilders.createWithTypeAlt(this.context, this.parent, ResourceResolver.getInstance(this.context).getId("groGrid7" + index)));
                    // Reading gridViews by index right after adding expects indexOf to number
                    // cells in this loop's order, starting at 0.
                    gridViews.get(index).setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            // The first row is not editable
                            if (index < 7) {
                                return;
                            }
                            // Clicking a block with a block value toggles its last digit between 0 and 1
                            if (selectedValue >= 10 && gridValues.get(index) >= 10) {
                                // With a block selected, a cell holding 30 becomes 31, and a
                                // second click makes it 30 again. A code ending in any other digit
                                // is left unchanged.
                                if (gridValues.get(index) % 10 == 0) {
                                    gridValues.set(index, gridValues.get(index) + 1);
                                } else if (gridValues.get(index) % 10 == 1) {
                                    gridValues.set(index, gridValues.get(index) - 1);
                                }
                            } else {
                                gridValues.set(index, selectedValue);
                            }

                            // Reparse first so refreshGrid paints the new tiles, then report the
                            // cell's final value, which after a toggle differs from selectedValue.
                            refreshCells();
                            refreshGrid();
                            notifyChanged(index, gridValues.get(index));
                        }
                    });
                    // The listener reads gridValues only when a click happens, so adding the
                    // cell's 0 after attaching it is enough.
                    gridValues.add(0);
                }
            }
            // Parse the starting board once so cells is filled before the first refreshGrid.
            refreshCells();
        }

        /**
         * Steps through 10, 20, up to 100 and wraps: from 100 the sum 110 exceeds 100, so the
         * value returns to 10.
         */
        private void cycleBlockValue() {
            plusValue += 10;
            if (plusValue > 100) {
                plusValue = 10;
            }
        }

        /**
         * Clears the icon on every registered tool, then marks only the active one. Passing null,
         * as reset does, leaves none marked.
         */
        private void highlightTool(Builder active) {
            for (int i = 0; i < toolButtons.size(); i++) {
                toolButtons.get(i).setTextColorOrIcon(R.drawable.empty);
            }
            if (active != null) {
                active.setTextColorOrIcon(R.drawable.icon_check_green);
            }
        }

        /**
         * Told after each grid click, with the cell index and the value stored there. Loading a
         * stage and reset do not call it.
         */
        public interface OnGridChangeListener {
            void onChanged(int index, int value);
        }

        private void notifyChanged(int index, int value) {
            if (listener != null) {
                listener.onChanged(index, value);
            }
        }

        /**
         * Counts tile kinds in one pass over cells and fails on the first missing requirement,
         * showing a toast that names it.
         */
        private boolean isPuzzleValid() {
            int goalCount = 0;
            int actorCount = 0;
            int mouseGoalCount = 0;
            int switchCount = 0;
            int mouseHoleCount = 0;
            int goldCount = 0;
            int towerCount = 0;

            for (int j = 0; j < cells.size(); j++) {
                // The branches are exclusive and checked in order: a mouse goal counts as both
                // goal and mouse goal, then a non-goal with mouse hole 1 counts as a hole, then
                // switches, then non-goal gates count as actors and non-goal gold as gold, and any
                // remaining goal counts as a goal.
                if (cells.get(j).isMouseGoal() == true) {
                    goalCount++;
                    mouseGoalCount++;
                } else if (cells.get(j).isGoal() == false && cells.get(j).getMouseHole() == 1) {
                    mouseHoleCount++;
                } else if (cells.get(j).isSwitch() == true) {
                    switchCount++;
                } else if (cells.get(j).isGoal() == false) {
                    if (cells.get(j).isGate() == true) {
                        actorCount++;
                    } else if (cells.get(j).isGold() == true) {
                        goldCount++;
                    }
                } else {
                    goalCount++;
                }
                // Towers are counted apart from the chain above, by subtype 1, on any cell.
                if (cells.get(j).getSubtype() == 1) {
                    towerCount++;
                }

            }

            if (goalCount == 0) {
                ToastUtil.messageText(context, "No Goal.!!").show();
                return false;
            }
            if (actorCount == 0) {
                ToastUtil.messageText(context, "No Actor.!!").show();
                return false;
            }
            if (goldCount == 0) {
                ToastUtil.messageText(context, "No Gold.!!").show();
                return false;
            }
            if (towerCount == 0) {
                ToastUtil.messageText(context, "No Tower.!!").show();
                return false;
            }
            // Mouse holes must match mouse goals one to one, with at least as many switches. For
            // example, 2 goals, 2 holes and 3 switches pass; 2 goals with 1 hole fail; a board
            // with none of the three passes.
            if (mouseGoalCount == mouseHoleCount && mouseGoalCount <= switchCount) {
            } else {
                ToastUtil.messageText(context, "No Mouse Pair.!!").show();
                return false;
            }
            return true;
        }

        private void refreshCells() {
            // Serializes the codes and parses them as a 10-row, 7-column board, replacing cells
            // with the new tile list.
            String k = IntListFactory.fromList(gridValues).asString();
            cells = TileBoard.getParser().parse(k, 10, 7).getTiles();
        }

        /**
         * A click selects value and moves the check mark to this button. The button is also added
         * to toolButtons so highlightTool can clear it later.
         */
        private Builder bindValueButton(Builder builder, final int value) {
            builder.setClickListenerFull(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    selectedValue = value;
                    highlightTool(builder);
                }
            });
            toolButtons.add(builder);
            return builder;
        }

        public void reset() {
            // Resets each tile in place and zeroes its code, so cells stays in step without a
            // reparse. The loop walks cells.size(), which must equal the length of gridValues.
            // selectedValue keeps its last value and the listener is not notified.
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).reset();
                gridValues.set(i, 0);
            }
            plusValue = 10;
            highlightTool(null);
            refreshGrid();
        }

        public MakeBodyView setListener(OnGridChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Lists stored stages in reverse of the order getAll returns, each subtitled with its
         * comma form of codes. Choosing one replaces gridValues with the parsed subtitle and
         * redraws, without notifying the listener.
         */
        public void showStageDialog() {
            ListItems.ItemListBuilder builder = ListItems.getInstance();
            final ArrayList<GameTableFactory.GameRecord> stages = DatabaseManager.getInstance(context).getStageTable().getAll();
            for (int i = stages.size() - 1; i >= 0; i--) {
                builder.addItemWithSubtitle("Stage: " + stages.get(i).getStage(), stages.get(i).getAtomComma());
            }
            NoButtonListDialog.create(context).setListener(new NoButtonListDialog.NoButtonListView.NoButtonListListener() {
                @Override
                public void onResult(int index) {

                }

                @Override
                public void onItemSelected(ListItems.ListItem item) {
                    // The parsed list replaces gridValues entirely. refreshGrid reads one tile per
                    // grid view, so the stored string is expected to hold 70 codes.
                    gridValues = IntListFactory.fromString(item.getSubtitle()).asList();
                    refreshCells();
                    refreshGrid();
                }
            }).populate("스테이지 선택", builder.getItems()).show();
        }

        /**
         * Repaints every cell view from its tile. The index is the title; the way drawable is the
         * background, or a plain background in the first row and the grid background elsewhere
         * when the way is empty; then the code, overlay and tile drawables are applied.
         */
        public void refreshGrid() {
            for (int i = 0; i < gridViews.size(); i++) {
                gridViews.get(i).setTitleText("" + i);

                if (cells.get(i).getWayDrawable() == R.drawable.empty) {
                    if (i < 7) {
                        gridViews.get(i).setBackgroundColor(R.drawable.empty);
                    } else {
                        gridViews.get(i).setBackgroundColor(R.drawable.game_grid_group_back);
                    }
                } else {
                    gridViews.get(i).setBackgroundColor(cells.get(i).getWayDrawable());
                }
                gridViews.get(i).setFillColor(cells.get(i).getCodeDrawable());
                gridViews.get(i).setTitleTextColorOrBackground(cells.get(i).getOverlayDrawable());
                gridViews.get(i).setTextColorOrIcon(cells.get(i).getTileDrawable());

                // Gates get walking sprite frame 0, and a positive group number replaces the index
                // title.
                if (cells.get(i).isGate() == true) {
                    SpriteFactory.getSpriteSet(context).load().showWalk(gridViews.get(i).getButton(), 0);
                }
                if (cells.get(i).getGroup() > 0) {
                    gridViews.get(i).setTitleText("" + cells.get(i).getGroup());
                }
            }
            // Keeps the plus button's label equal to the current block code.
            blockPlusGroup.setTextString("" + plusValue);
        }

        /**
         * Serializes the codes before validation. Only a valid board is stored in the make table,
         * logged entry by entry, optionally appended as a new stage and then cleared by reset. An
         * invalid board stays on screen after its toast.
         */
        public void save() {
            String k = IntListFactory.fromList(gridValues).asString();
            if (isPuzzleValid() == true) {
                DatabaseManager.getInstance(context).getMakeTable().insert(k);
                ArrayList<MakeTable.MakeEntity> allStages = DatabaseManager.getInstance(context).getMakeTable().getAll();
                for (int i = 0; i < allStages.size(); i++) {
                    Logger.error(i + 1, allStages.get(i).getManCom());
                }
                if (addToStages == true) {
                    ArrayList<GameTableFactory.GameRecord> stages = DatabaseManager.getInstance(context).getStageTable().getAll();
                    // The new stage copies game, rows and cols from the last stored stage and
                    // takes the next number. For example, after stage 12 it is stored as 13.
                    GameTableFactory.GameRecord last = stages.get(stages.size() - 1);
                    DatabaseManager.getInstance(context).getStageTable().insert(last.getGame(), last.getStage() + 1, last.getRows(), last.getCols(), k);
                    ToastUtil.messageText(context, "스테이지에 추가." + (last.getStage() + 1)).show();
                }
                reset();
            }

        }
    }

}
