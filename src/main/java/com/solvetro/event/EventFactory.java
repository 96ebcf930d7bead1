/*
 * Builds EventController, which links a GameScreenView to a GameRunner.RunnerState. Each runner
 * transition reaches changeState, which counts as a start, so onStateChange types the state's
 * label through startIf and then hands the runner to the host with bindSession. Typing progress
 * arrives with start false, so it neither retypes the label nor notifies the host again.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GameController;
import com.solvetro.alpha.GameState;
import com.solvetro.alpha.TypingController;
import com.lib.with.util.Logger;

public class EventFactory {

    private EventFactory() {}

    public static class EventController extends TypingController {
        private GameController.GameScreenViews.GameScreenView host;
        private GameRunner.RunnerState runner;

        private EventController(Context ctx) {
            super(ctx);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStateChange(GameState state, boolean start, int secLeft, boolean endAnim) {
            super.onStateChange(state, start, secLeft, endAnim);
            Logger.debug("onEvent",state.getName(),"isStart: "+start, "secLeft: "+secLeft, "isEnd: "+endAnim);
            if (startIf(start, state)) {
                notifyHost(runner);
            }
        }

        private void notifyHost(GameRunner.RunnerState runner) {
            // A null argument falls back to the runner field.
            if (runner == null) {
                runner = this.runner;
            }
            if (host!=null) {
                host.bindSession(runner);
            }
        }

        @Override
        public void onEnd() {
            //结束游戏流程时
        }

        public EventController bindHost(GameController.GameScreenViews.GameScreenView host) {
            this.host = host;
            // Order matters here: runner.create fires the Create transition at once, which types
            // through this view and notifies the host, so the typing view and the runner field are
            // set before create is called.
            setTyping(host.getTyping());
            this.runner = GameRunner.create(context)
                    .bindListener(host, new GameRunner.RunnerState.StateListener() {
                        @Override
                        public void onStateEvent(GameState state, int count) {
                            changeState(state);
                        }
                    });
            runner.create();
            return this;
        }

        public GameRunner.RunnerState getRunner() {
            return runner;
        }
    }

    public static EventController create(Context context) {
        return new EventController(context);
    }
}
