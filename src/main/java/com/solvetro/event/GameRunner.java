/*
 * Event state machine for one game. RunnerState extends StageController, owns the board session
 * built in createEvent, and reports each transition to a single StateListener with value 0. Its
 * methods either move the state, guarded by isEnded, or act on the scene and host by adjusting
 * moves and redrawing. bindListener must supply the host and create must build the scene before
 * those methods run, as they use both fields directly.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GameController;
import com.solvetro.alpha.GameState;
import com.solvetro.alpha.StageController;
import com.solvetro.game.SpriteFactory;
import com.lib.with.util.Timers;

import java.util.ArrayList;

/** 事件处理 状态机 **/
public class GameRunner {

    public final static int FIRST_LIMIT = 10;
    public final static int SECOND_LIMIT = 7;

    private GameRunner() {}

    public static RunnerState create(Context context) {
        return new RunnerState(context);
    }

    public static class RunnerState extends StageController {

        StateListener listener;
        EventBoardFactory.BoardSession scene;

        public RunnerState(Context ctx) {
            super(ctx);
        }

        public interface StateListener {
            void onStateEvent(GameState state, int value);
        }

        private void notifyListener(GameState state, int remind) {
            if (listener!=null) {
                listener.onStateEvent(state, remind);
            }
        }

        public void stopTimer() {
            host.onClose();
        }

        public EventBoardFactory.BoardSession getScene() {
            return scene;
        }

        @Override
        protected RunnerState createEvent() {
            scene = EventBoardFactory
                        .create(context)
                        .setListener(new EventBoardFactory.BoardSession.BoardListener() {
                            @Override
                            public void onBoardEvent(GameState state) {
                            }
                        })
                        .loadStage();

            return this;
        }

        @Override
        public RunnerState transition(GameState state) {
            setState(state);
            notifyListener(state,0);
            return this;
        }

        public ArrayList<ArrayList<SpriteFactory.RobotSprite>> getGameItems(int direction) {
            // Moves to GameAnim, unless the stage has ended, before the scene plans the moves for
            // the given direction.
            enterGame();
            return scene.planMoves(direction);
        }

        public RunnerState bindListener(GameController.GameScreenViews.GameScreenView host, RunnerState.StateListener listener) {
            this.listener = listener;
            setHost(host);
            return this;
        }

        public void enterGame() {
            if (!isEnded()) {
                transition(GameState.GameAnim);
            }
        }

        public void enterUserInput() {
            if (!isEnded()) {
                transition(GameState.UserInput);
            }
        }

        /**
         * Returns true when the stage has ended or the scene is ready to finish. In the second
         * case EndClear follows 0.1 s later, and the state is checked again at that point, since
         * an end such as EndTime may arrive in the meantime.
         */
        public boolean checkEndDelayed() {
            if (isEnded()) {
                return true;
            }
            if (scene.isReadyToFinish()) {
                //场景可以结束时，延时0.1秒后切换到 EndClear
                Timers.oneShotSeconds(0.1d).start(new Timers.OneShotTimer.OneShotListener() {
                    @Override
                    public void onTimeout() {
                        if (!isEnded()) {
                            transitionIfActive(GameState.EndClear);
                        }
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        /**
         * restart and resume also call refreshBody after refreshAll, while continueGame only
         * refreshes all.
         */
        public void restart() {
            scene.refillMoves();
            updateHost();
            host.refreshBody();
        }

        public void continueGame() {
            scene.decrementMoves();
            updateHost();
        }

        public void resume() {
            scene.setLowMoves();
            updateHost();
            host.refreshBody();
        }

        public boolean tryPause() {
            if (!isEnded()) {
                host.updateBody();
                return true;
            } else {
                return false;
            }
        }

        /**
         * The hint turns the tunnel roads into a linked route, as taps on them would, then redraws
         * the board through UserInput. A board without such a route is left as it is.
         */
        public void applyHint() {
            if (scene.connectRoads()) {
                scene.onGridTap();
            }
            // Runs whether or not a route was linked, so unless the stage has ended the UserInput
            // transition reaches the listener and through it the host.
            enterUserInput();
        }

        public void updateHost() {
            host.refreshAll();
        }
    }
}
