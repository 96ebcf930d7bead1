/*
 * Builds a 10-row by 7-column board view in which a cat sprite moves between cells in answer to
 * gestures. The constructor inflates the layout and scales it to the screen width. It wraps each
 * cell and the cat, wheel, swim, fly and hand views in builders, and installs a gesture listener.
 * Each gesture updates posRow and posCol, stores its type in gestureType, and asks moveController
 * for a list of sprite steps. playSteps animates these one at a time on the cat view and, after
 * the last one, picks a rest pose or side animation from the cell reached. posRow, posCol,
 * gestureType and pendingAction are the shared state, changed only from the gesture and animation
 * callbacks.
 */
package com.base.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.cont.AdsManager;
import com.comm.view.ViewGesture;
import com.solvetro.game.AnimationSets;
import com.solvetro.game.AnimationSets.AnimationSet;
import com.solvetro.game.SpriteFactory;
import com.solvetro.game.SpriteFactory.RobotSprite;
import com.solvetro.game.SpriteFactory.SpriteSet;
import com.solvetro.game.TileBoard;
import com.solvetro.game.TileBoard.Tile;
import com.lib.fram.anim.SlideAnimations;
import com.lib.view.views.ViewConfig;
import com.lib.with.ctil.GridFactory;
import com.lib.with.util.ResourceResolver;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class CatBoard {

    private CatBoard() {

    }

    /**
     * Only way to build the view, since both constructors are private; parent is handed to the
     * ViewConfig base along with the layout.
     */
    public static CatBoardView create(Context context, ViewGroup parent) {
        return new CatBoardView(context, parent);
    }

    public static class CatBoardView extends ViewConfig {
        private static final String cellLayout = "0,0,0,0,0,0,0,1,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\n";
        /**
         * One builder per board cell, added row by row, so cell (row, col) sits at index row * 7 +
         * col; applyCellStates pairs this list with cellStates by index.
         */
        ArrayList<Builder> cellViews = new ArrayList<>();
        Builder catView;
        Builder wheelView;
        Builder swimView;
        Builder flyView;
        Builder handView;
        SpriteSet moveController;
        ViewGesture touchGesture;
        ArrayList<Tile> cellStates;
        /**
         * posRow and posCol are the cat's current cell and start at 0, 0, the int defaults;
         * gestureType is the type of the latest gesture.
         */
        int gestureType;
        int posRow;
        int posCol;
        StepListener stepListener;
        /**
         * Latest side animation set started in playSteps, kept so a later plain walk can stop it;
         * only one is held, so a new one replaces the reference.
         */
        AnimationSet pendingAction;

        public interface StepListener {
            void onStep(int type);
        }

        private CatBoardView(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.main_body_cat);
            // The board is laid out at 140 px a tile, the unit of the cat's moves, and drawn
            // scaled to the screen's width.
            View board = rootView.getChildAt(0);
            // Example: with a screen 1080 px wide and a board laid out 980 px wide (7 tiles of
            // 140), scale is about 1.102.
            float scale = (float) context.getResources().getDisplayMetrics().widthPixels / board.getLayoutParams().width;
            // Pivot at the top-left corner so scaling grows the board right and down from its
            // origin instead of around its centre.
            board.setPivotX(0);
            board.setPivotY(0);
            board.setScaleX(scale);
            board.setScaleY(scale);
            // Scaling does not change layout size, so the root's height is set by hand to the
            // scaled board height, e.g. 1400 px (10 tiles) times 1.102 gives 1543.
            rootView.getLayoutParams().height = Math.round(board.getLayoutParams().height * scale);
            // Builds 70 cell builders; each resource id is chosen from the index GridFactory gives
            // for that row and column.
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 7; col++) {
                    int cellType = GridFactory.getGrid(7).indexOf(row, col);
                    cellViews.add(ViewBuilders.createWithTypeAlt(context, rootView, ResourceResolver.get(context)
                            .getId("groGrid7" + cellType)));
                }
            }
            catView = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groCat);
            wheelView = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groWheel);
            swimView = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groSwim);
            flyView = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groFly);
            // The hand view is reset at creation; it is the view the debug-mode gestures slide.
            handView = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groHand).resetViews();
            moveController = SpriteFactory.getSpriteSet(context)
                    .load();
            // The cat starts in the walk pose, matching the starting cell 0, 0.
            moveController.showWalk(catView.getTextView(), 0);
            touchGesture = rootView.findViewById(R.id.viewTouch);
            touchGesture.setGestureListener(new ViewGesture.OnGestureListener() {
                @Override
                public void onGesture(int type, int fromX, int fromY, int toX, int toY) {
                    // In debug mode the hand view slides forward on type 4 and backward on type 8,
                    // in addition to the normal move below.
                    if (AdsManager.debugMode) {
                        if (type == 4) {
                            handView.attachAnimation(SlideAnimations.create()
                                    .slideForward(100), null);
                        } else if (type == 8) {
                            handView.attachAnimation(SlideAnimations.create()
                                    .slideBackward(100), null);
                        }
                    }
                    // Stored before any branch because moveCat, refreshRange and refreshPath read
                    // gestureType rather than taking it as an argument.
                    gestureType = type;
                    // Cells with a turn or jump get their own move; all others step by one row
                    if (posRow == 0 && posCol == 0) {
                        // From 0, 0, type 4 turns to 2, 3; type 8 leaves the cell unchanged and
                        // falls through to the plain two-part step at the end; any other type does
                        // nothing.
                        if (type == 4) {
                            posRow += 2;
                            posCol += 3;
                            refreshRange(posRow - 1, posCol - 3, 1);
                            return;
                        } else if (type != 8) {
                            return;
                        }
                    } else if (posRow == 4 && posCol == 3) {
                        if (type == 4) {
                            posRow -= 1;
                            posCol += 3;
                            refreshRange(posRow + 2, posCol - 3, 1);
                            return;
                        } else if (type == 8) {
                            posRow -= 1;
                        } else {
                            return;
                        }
                    } else if (posRow == 5 && posCol == 0) {
                        if (type == 4) {
                            posRow += 1;
                            posCol += 6;
                            refreshRange(posRow, posCol - 6, 3);
                            return;
                        } else if (type == 8) {
                            posRow -= 1;
                        } else {
                            return;
                        }
                    } else if (posRow == 5 && posCol == 6) {
                        if (type == 4) {
                            posRow += 1;
                            posCol -= 6;
                            refreshRange(posRow, posCol + 6, 2);
                            return;
                        } else if (type == 8) {
                            posRow -= 1;
                        } else {
                            return;
                        }
                    } else if (posRow == 1 && posCol == 3) {
                        if (type == 4) {
                            posRow += 1;
                        } else if (type == 8) {
                            posRow -= 1;
                            posCol -= 1;
                            refreshPath(1, true);
                            return;
                        } else {
                            return;
                        }
                    } else if (posRow == 0 && posCol == 2) {
                        if (type == 4) {
                            posRow += 1;
                            posCol -= 1;
                            refreshPath(1, true);
                            return;
                        } else if (type != 8) {
                            return;
                        }
                    } else if (posRow == 1 && posCol == 1) {
                        if (type == 4) {
                            posRow += 1;
                            posCol += 2;
                            refreshRange(posRow, posCol - 2, 1);
                            return;
                        } else if (type == 8) {
                            posRow -= 1;
                            posCol -= 1;
                            refreshPath(1, true);
                            return;
                        } else {
                            return;
                        }
                    } else if (posRow == 4 && posCol == 0) {
                        if (type == 4) {
                            posRow += 1;
                        } else if (type == 8) {
                            posRow -= 1;
                            posCol += 3;
                            refreshRange(posRow, posCol - 3, 1);
                            return;
                        } else {
                            return;
                        }
                    } else if (posRow == 0 && (posCol == 6 || posCol == 5)) {
                        if (type == 4) {
                            posRow += 1;
                            posCol = 6;
                            refreshRange(posRow, posCol, 1);
                        }
                        return;
                    } else {
                        // Every cell without a special case moves along its column through
                        // moveCat.
                        moveCat(false);
                        return;
                    }
                    // Reached only by branches that change posRow, or keep the cell, without
                    // returning; each then plays a two-part step flagged false.
                    refreshPath(2, false);
                }
            });
            // Parsed as 10 rows of 7 to match cellViews; applyCellStates reads index i of both
            // lists, so this list must not be longer than the 70 cell views.
            cellStates = TileBoard.getParser()
                    .parse("0,0,0,0,0,0,0,1,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0",
                            10, 7)
                    .getTiles();
        }

        /**
         * Replaces any earlier listener; returns this for chaining.
         */
        public CatBoardView setStepListener(StepListener listener) {
            stepListener = listener;
            return this;
        }

        private void notifyListener(int type) {
            if (stepListener != null) {
                stepListener.onStep(type);
            }
        }

        /**
         * Copies four drawables from each tile to the cell builder at the same index, one per
         * setter, so entry i of cellStates styles entry i of cellViews; returns this for chaining.
         */
        public CatBoardView applyCellStates() {
            for (int i = 0; i < cellStates.size(); i++) {
                cellViews.get(i)
                        .setBackgroundColor(cellStates.get(i).getWayDrawable());
                cellViews.get(i)
                        .setFillColor(cellStates.get(i).getCodeDrawable());
                cellViews.get(i)
                        .setTitleTextColorOrBackground(cellStates.get(i).getOverlayDrawable());
                cellViews.get(i)
                        .setTextColorOrIcon(cellStates.get(i).getTileDrawable());
            }
            return this;
        }

        /**
         * Moves one row inside the column, with rows clamped to 0..6. Type 4 at row 6 or type 8 at
         * row 0 keeps the cell but still plays the step. Any other gesture type plays nothing.
         * cat is passed to createStep unchanged.
         */
        private void moveCat(boolean cat) {
            if (gestureType == 4) {
                if (posRow != 6) {
                    posRow += 1;
                }
            } else if (gestureType != 8) {
                return;
            } else {
                if (posRow != 0) {
                    posRow -= 1;
                }
            }
            refreshPath(2, cat);
        }

        /**
         * Asks moveController for a turn built from the given cell, the current cell, gestureType
         * and newDIr, and plays it; e.g. type 4 from 0, 0 passes 1, 0 against the new 2, 3.
         */
        private void refreshRange(int row, int col, int newDIr) {
            playSteps(moveController.createRobotTurn(row, col, posRow, posCol, gestureType, newDIr));
        }

        /**
         * Builds a straight step list for the current cell and gestureType, forwarding newStep and
         * cat unchanged, and plays it.
         */
        private void refreshPath(int newStep, boolean cat) {
            playSteps(moveController.createStep(posRow, posCol, gestureType, newStep, cat));
        }

        /**
         * Animates robStep one sprite at a time: only the head is played, and when its callback
         * reports part 5 the head is removed and the rest is played, so the list is consumed in
         * place. An empty list plays nothing and skips the arrival handling.
         */
        private void playSteps(final ArrayList<RobotSprite> robStep) {
            if (robStep.size() > 0) {
                catView.attachAnimatorCallbackDirect(robStep.get(0).animate(catView.getTextView()),
                        new Builder.AnimUpdateListener() {
                            @Override
                            public void onUpdate(int part, ValueAnimator update, Animator animate) {
                                if (part == 5) {
                                    // The last sprite has finished, so the cell just reached picks
                                    // what happens next.
                                    if (robStep.size() <= 1) {
                                        // 3, 3 starts the wheel and 2, 6 the swim, each kept in
                                        // pendingAction; 5, 6 shows sleep; 4, 0 shows laying and
                                        // starts the fly animation.
                                        if (posRow == 3 && posCol == 3) {
                                            pendingAction = AnimationSets.getSet(context).load()
                                                    .startWheel(wheelView.getTextView());
                                        } else if (posRow == 2 && posCol == 6) {
                                            pendingAction = AnimationSets.getSet(context).load()
                                                    .startSwim(swimView.getTextView());
                                        } else if (posRow == 5 && posCol == 6) {
                                            moveController.showSleep(catView.getTextView(), 0);
                                        } else if (posRow == 4 && posCol == 0) {
                                            moveController.showLaying(catView.getTextView());
                                            pendingAction = AnimationSets.getSet(context).load()
                                                    .startFly(flyView.getTextView());
                                        } else if (posRow == 0 && posCol == 6) {
                                            // At 0, 6 a further double step from 0, 5 to 0, 6 is
                                            // played instead of a rest pose, and the return skips
                                            // the walk reset below.
                                            playSteps(moveController.createDoubleStep(posRow,
                                                    posCol - 1,
                                                    posRow,
                                                    posCol,
                                                    gestureType));
                                            return;
                                        } else {
                                            // Any other cell goes back to walking and, if a side
                                            // animation was started, stops all three and restores
                                            // their first frames; pendingAction itself is not
                                            // cleared.
                                            moveController.showWalk(catView.getTextView(), 0);
                                            if (pendingAction != null) {
                                                pendingAction.stopWheel();
                                                wheelView.setTitleTextColorOrBackground(R.drawable.game_cat_wheel1);
                                                pendingAction.stopSwim();
                                                swimView.setTitleTextColorOrBackground(R.drawable.game_cat_swim1);
                                                pendingAction.stopFly();
                                                flyView.setTitleTextColorOrBackground(R.drawable.game_cat_fly);
                                            }
                                        }
                                    } else {
                                        // More sprites are left, so the finished head is dropped
                                        // and the same list is played again from its new head.
                                        robStep.remove(0);
                                        playSteps(robStep);
                                    }
                                }
                            }
                        });
            }
        }

    }
}
