/*
 * Draws the tile grid and turns touches on it into scene moves. buildGrid picks the 5- or 7-column
 * container and collects one view per cell, and refresh repaints every cell from the scene's tiles
 * and stores the runner. The three handlers then hit-test the touch point against the cell views.
 * A successful swipe, tap or row clear changes the scene, runs any resulting sprite moves through
 * applyPieceEvents for gold, switches and goals, reports each move to the listener, repaints the
 * grid and returns the runner to UserInput. buildGrid must run before refresh, and refresh before
 * any handler.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GameRunner;
import com.solvetro.event.SpeedManager;
import com.solvetro.game.AnimationSets;
import com.solvetro.game.SpriteFactory.GridCell;
import com.solvetro.game.SpriteFactory.RobotSprite;
import com.solvetro.game.TileBoard;
import com.brivodor.sound.SoundManager;
import com.lib.fram.anim.SpinAnimations;
import com.lib.view.views.ViewConfig;
import com.lib.with.ctil.GridFactory;
import com.lib.with.util.ResourceResolver;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class GameGridFactory {
    private GameGridFactory() {}

    public static GameGridView create(Context context, ViewGroup parent) {
        return new GameGridView(context, parent);
    }

    public static class GameGridView extends ViewConfig {
        public interface OnPieceMovedListener {
            void onPieceMoved(int type, ArrayList<RobotSprite> sprites, int slot);
        }

        /**
         * When true, refresh writes each cell's index into its title.
         */
        private boolean showIndices = false;
        OnPieceMovedListener listener;
        GameRunner.RunnerState stage;
        /**
         * Index 0 holds the 5-column layout and index 1 the 7-column layout, matching the choice
         * made in buildGrid.
         */
        ArrayList<ViewBuilders.Builder> gridViews;
        /**
         * Indexed by tile index; built by buildGrid and read by refresh, applyPieceEvents and the
         * hit tests.
         */
        ArrayList<ViewBuilders.Builder> cellViews;

        private GameGridView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_grid);
            gridViews = new ArrayList<>();
            gridViews.add(ViewBuilders.createSingle(this.context, this.parent, R.id.groBodyGrid5));
            gridViews.add(ViewBuilders.createSingle(this.context, this.parent, R.id.groBodyGrid7));
        }

        private void notifyPieceMoved(int type, ArrayList<RobotSprite> sprites, int slot) {
            if (listener != null) listener.onPieceMoved(type, sprites, slot);
        }

        public GameGridView setListener(OnPieceMovedListener listener) {
            this.listener = listener;
            return this;
        }

        public GameGridView buildGrid(int rowCount, int columnCount) {
            // Both layouts are reset and only the one matching columnCount is shown; any other
            // column count shows neither.
            for (int i = 0; i < gridViews.size(); i++) {
                gridViews.get(i).resetViews();
            }
            if (columnCount == 5) {
                gridViews.get(0).clearMain();
            } else if (columnCount == 7) {
                gridViews.get(1).clearMain();
            }

            TypefaceManager.get(context);
            // The list is replaced on each call, so earlier cell views are dropped.
            cellViews = new ArrayList<>();
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    // Each view is looked up by a resource name made of the column count and cell
                    // index, so 5 columns and cell 12 give groGrid512.
                    int cellIndex = GridFactory.getGrid(columnCount).indexOf(row, col);
                    cellViews.add(
                            ViewBuilders.createWithTypeAlt(context, parent,
                                    ResourceResolver.get(context).getId(
                                            "groGrid" + columnCount + cellIndex
                                    )
                            )
                    );
                    // get(cellIndex) addresses the list by position, so this relies on indexOf
                    // numbering cells 0, 1, 2 and so on in the loop's row-by-row order.
                    cellViews.get(cellIndex).setTitleShadowDp(3).setTextShadowDp(3);
                }
            }
            return this;
        }

        /**
         * Each frame is a tile index into both the scene tiles and cellViews. Effects are
         * staggered by one pause delay per frame across all sprites. With a 0.2 pause, the third
         * frame overall fires at 0.4.
         */
        public void applyPieceEvents(ArrayList<RobotSprite> sprites) {
            double delay = 0.0;
            for (int i = 0; i < sprites.size(); i++) {
                ArrayList<Integer> frames = sprites.get(i).getFrames();
                for (int j = 0; j < frames.size(); j++) {
                    // Tile flags are read again before each check, so later checks for the same
                    // frame see any change the earlier calls made to that tile.
                    if (stage.getScene().getTiles()
                            .get(frames.get(j)).isGold()) {
                        stage.getScene().collectGold(frames.get(j));
                        SoundManager.getInstance(context).delay(delay).playCollect();
                        cellViews.get(frames.get(j))
                                .startAnimation(
                                        SpinAnimations.single()
                                                .withDelay(delay)
                                                .withDuration(SpeedManager.getSettings(context)
                                                        .getPauseDelay())
                                                .buildSingle(),
                                        null
                                );
                    }
                    if (stage.getScene().getTiles()
                            .get(frames.get(j)).isSwitch()) {
                        // A switch redraws the whole grid at once through refresh instead of
                        // animating one cell, and then skips the meet-her branch.
                        stage.getScene().toggleSwitch(frames.get(j));
                        SoundManager.getInstance(
                                context
                        ).delay(delay).playCollect();
                        refresh(stage, false);
                    } else if (stage.getScene().getTiles()
                            .get(frames.get(j)).isHer()) {
                        stage.getScene().meetHer(frames.get(j));
                        SoundManager.getInstance(context).delay(delay).playCollect();
                        AnimationSets.getSet(context).load().startSwitch(cellViews.get(frames.get(j)).getButton());
                    }
                    if (stage.getScene().getTiles()
                            .get(frames.get(j)).isMouseGoal()) {
                        // A mouse goal spins when reachMouseGoal returns true and plays the mouse
                        // run otherwise; the goal sound plays in both cases, and a plain goal is
                        // checked only when the tile is not a mouse goal.
                        if (stage.getScene().reachMouseGoal(frames.get(j))) {
                            cellViews.get(frames.get(j))
                                    .startAnimation(
                                            SpinAnimations.single()
                                                    .withDelay(delay)
                                                    .withDuration(
                                                            SpeedManager.getSettings(context)
                                                                    .getPauseDelay()
                                                    )
                                                    .buildSingle(),
                                            null
                                    );
                        } else {
                            AnimationSets.getSet(context).load().startMouseRun(cellViews.get(frames.get(j)).getButton());
                        }
                        SoundManager.getInstance(context).delay(delay).playGoal();
                    } else if (stage.getScene().getTiles()
                            .get(frames.get(j)).isGoal()) {
                        stage.getScene().reachGoal(frames.get(j));
                        SoundManager.getInstance(context).delay(delay).playGoal();
                        cellViews.get(frames.get(j))
                                .startAnimation(SpinAnimations.single()
                                .withDelay(delay)
                                .withDuration(SpeedManager.getSettings(context).getPauseDelay())
                                .buildSingle(), null);
                    }
                    // The delay advances once per frame even when nothing happened, so quiet
                    // frames still space out later effects.
                    delay += SpeedManager.getSettings(context).getPauseDelay();
                }
            }
        }

        public GameGridView refresh(GameRunner.RunnerState runner, boolean reverse) {
            // Storing the runner here is what gives the handlers and applyPieceEvents their scene.
            this.stage = runner;
            ArrayList<TileBoard.Tile> tiles = stage.getScene().getTiles();
            // The loop runs over the tiles while indexing cellViews, so there must be at least as
            // many cell views as tiles.
            for (int i = 0; i < tiles.size(); i++) {
                if (showIndices) cellViews.get(i).setTitleText("" + i);
                cellViews.get(i).setBackgroundColor(tiles.get(i).getWayDrawable());
                cellViews.get(i).setFillColor(tiles.get(i).getCodeDrawable());
                ViewBuilders.Builder cellView = cellViews.get(i);
                // reverse clears the title and icon to an empty drawable and resets the cell
                // position, keeping only background and fill, and starts no tile animation.
                if (reverse) {
                    cellView.setTitleTextColorOrBackground(R.drawable.empty);
                    cellViews.get(i).setTextColorOrIcon(R.drawable.empty).resetPosition();
                } else {
                    cellView.setTitleTextColorOrBackground(tiles.get(i).getOverlayDrawable());
                    cellViews.get(i).setTextColorOrIcon(tiles.get(i).getTileDrawable());
                    // At most one animation is started per tile, chosen in the order mouse goal,
                    // goal, gold, moving cart, waiting cart.
                    if (tiles.get(i).isMouseGoal()) {
                        AnimationSets.getSet(context).load().startMouseGoal(cellViews.get(i).getButton());
                    } else if (tiles.get(i).isGoal()) {
                        AnimationSets.getSet(context).load().startGoal(cellViews.get(i).getButton());
                    } else if (tiles.get(i).isGold()) {
                        AnimationSets.getSet(context).load().startGridGold(cellViews.get(i).getButton());
                    } else if (tiles.get(i).isCartMoving()) {
                        AnimationSets.getSet(context).load().startWheel(cellViews.get(i).getButton());
                    } else if (tiles.get(i).isCartWaiting()) {
                        AnimationSets.getSet(context).load().startWheelReverse(cellViews.get(i).getButton());
                    }
                }
            }
            return this;
        }

        public boolean handleSwipe(int x, int y, int direction) {
            // The && short-circuits, so hasGroup is asked only of the cell under the point, and
            // the first such cell decides the result.
            for (int cellIndex = 0; cellIndex < cellViews.size(); cellIndex++) {
                if (cellViews.get(cellIndex).isPointInView(x, y)
                        && stage.getScene().getTiles()
                        .get(cellIndex).hasGroup()) {
                    // Reachability for every cell is captured before merge runs, so it reflects
                    // the board as it stood when swiped rather than after the merge.
                    ArrayList<Boolean> reachable = new ArrayList<>();
                    ArrayList<GridCell> cells = stage.getScene().getCells();
                    for (int k = 0; k < cells.size(); k++) {
                        reachable.add(stage.getScene().canMerge(cellIndex, k));
                    }
                    int mergeType = stage.getScene().merge(cellIndex, direction);
                    // With a merge type of 0 nothing is replayed, repainted or transitioned, yet
                    // true is still returned, so the swipe counts as handled.
                    if (mergeType != 0) {
                        for (int k = 0; k < reachable.size(); k++) {
                            // Each reachable cell k gets its own move list, which drives the tile
                            // events and is passed to the listener with type 1 and slot k.
                            if (reachable.get(k)) {
                                ArrayList<RobotSprite> sprites = stage.getScene()
                                        .buildMoves(direction, mergeType, k);
                                applyPieceEvents(sprites);
                                notifyPieceMoved(1, sprites, k);
                            }
                        }
                        SoundManager.getInstance(context).playMove();
                        refresh(stage, false);
                        stage.transition(GameState.UserInput);
                    }
                    return true;
                }
            }
            return false;
        }

        public boolean handleTap(int x, int y, int event) {
            for (int cellIndex = 0; cellIndex < cellViews.size(); cellIndex++) {
                // rotateRoad runs only for the hit cell and is itself part of the test; when it
                // returns false, the loop keeps checking later cells.
                if (cellViews.get(cellIndex).isPointInView(x, y)
                        && stage.getScene().getTiles()
                        .get(cellIndex).rotateRoad()) {
                    SoundManager.getInstance(context).playRotate();
                    refresh(stage, false);
                    stage.transition(GameState.UserInput);
                    return true;
                }
            }
            return false;
        }

        public boolean handleTouch(int x, int y, int event) {
            boolean tappedSlide = false;
            for (int cellIndex = 0; cellIndex < cellViews.size(); cellIndex++) {
                if (cellViews.get(cellIndex).isPointInView(x, y)) {
                    // Unlike the other handlers, this loop does not stop at the first hit: every
                    // cell under the point overwrites tappedSlide and tries clearRow until one
                    // returns a positive type.
                    tappedSlide = stage.getScene()
                            .getTiles()
                            .get(cellIndex).isSlidePuzzle();
                    // Captured before clearRow for the same reason as in handleSwipe.
                    ArrayList<Boolean> reachable = new ArrayList<>();
                    ArrayList<GridCell> cells = stage.getScene().getCells();
                    for (int k = 0; k < cells.size(); k++) {
                        reachable.add(stage.getScene().canClearRow(cellIndex, k));
                    }
                    // Only a positive row type counts as a clear; zero or a negative value lets
                    // the loop continue.
                    int rowType = stage.getScene().clearRow(cellIndex);
                    if (rowType > 0) {
                        for (int k = 0; k < reachable.size(); k++) {
                            if (reachable.get(k)) {
                                ArrayList<RobotSprite> sprites = stage.getScene()
                                        .buildMoves(rowType, 1, k);
                                applyPieceEvents(sprites);
                                notifyPieceMoved(1, sprites, k);
                            }
                        }
                        // finishRowClear runs only after every move has been built and applied,
                        // and before the repaint.
                        stage.getScene().finishRowClear();
                        SoundManager.getInstance(context).playMove();
                        refresh(stage, false);
                        stage.transition(GameState.UserInput);
                        return true;
                    }
                }
            }
            // Without a clear, the result is whether the last cell hit is a slide-puzzle tile, so
            // a slide tile still consumes the touch.
            return tappedSlide;
        }
    }
}
