/*
 * Ties GameState values to a TextTyping view: typeState types a state's label with that state's
 * timing. Every typing progress callback comes back into onStateChange as a non-start event, which
 * records currentState and calls onEnd once it is finished. changeState reports a start without
 * typing anything. The typing view must be set, by the constructor or setTyping, before any typing
 * call.
 */
package com.solvetro.alpha;

import android.content.Context;

public abstract class TypingController {

    public Context context;
    public GameState currentState;
    public GameState nextState;
    public TextTyping typing;

    private static final int DEFAULT_DELAY = 60;

    public TypingController(Context context) {
        this.context = context;
    }

    public TypingController(TextTyping typing) {
        this.typing = typing;
    }

    public boolean startIf(boolean cond, GameState state) {
        if (cond) {
            startState(state);
            return true;
        }
        return false;
    }

    public boolean startIfWith(boolean cond, GameState state, String val) {
        if (cond) {
            typeStateWith(state, val);
            return true;
        }
        return false;
    }

    /**
     * start and finish are checked separately, so one call can run both hooks; secLeft is not used
     * here.
     */
    public void onStateChange(GameState state, boolean start, int secLeft, boolean finish) {
        currentState = state;
        if (start) {
            onStart();
        }
        if (finish) {
            onEnd();
        }
    }

    public void changeState(GameState state) {
        onStateChange(state, true, 0, false);
    }

    public void startState(GameState state) {
        typeState(state, state.getLabel());
    }

    public void typeState(final GameState state, String label) {
        // Resets the view's per-character delay to 60 ms on each call.
        typing
            .setCharDelay(DEFAULT_DELAY)
            .typeText(
                    state.getStartDelay(),
                    label,
                    state.getLoops(),
                    state.getEndDelay(),
                    new TextTyping.TypingListener() {
                        @Override
                        public void onProgress(int secLeft, boolean finish) {
                            onStateChange(state, false, secLeft, finish);
                        }
                }
            );
    }

    public void typeStateWith(GameState state, String val) {
        // Replaces every "##" in the label with val before typing.
        typeState(state, state.getLabel().replace("##", val));
    }

    public abstract void onStart();

    public abstract void onEnd();

    public void setTyping(TextTyping typing) {
        this.typing = typing;
    }
}
