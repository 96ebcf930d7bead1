/*
 * Base state machine for one stage: it keeps the current GameState and a blocking flag derived
 * from it, and routes every change through the abstract transition that subclasses implement.
 * create must come first, since createEvent builds the subclass's resources before the Create
 * state is entered. EndClear, EndFail, EndTime and Close count as ended; transitionIfActive and
 * clearEnd do nothing once ended, while close and transition are unguarded.
 */
package com.solvetro.alpha;

import android.content.Context;

import com.solvetro.act.GameController;
import com.solvetro.event.GameRunner;

import java.util.ArrayList;

public abstract class StageController {

    protected Context context;
    protected GameController.GameScreenViews.GameScreenView host;
    protected GameState state;
    protected boolean blocking;

    protected StageController(Context context) {
        this.context = context;
    }

    public void close() {
        transition(GameState.Close);
    }

    public StageController setHost(GameController.GameScreenViews.GameScreenView host) {
        this.host = host;
        return this;
    }

    public void transitionIfActive(GameState state) {
        if (!isEnded()) {
            transition(state);
        }
    }

    public void clearEnd() {
        if (!isEnded()) {
            transition(GameState.EndClear);
        }
    }

    public void create() {
        createEvent();
        transition(GameState.Create);
    }

    public void start() {
        // Skips only a repeat of Start, so it still moves out of an ended state.
        if (!this.isIn(GameState.Start)) {
            transition(GameState.Start);
        }
    }

    public abstract GameRunner.RunnerState transition(GameState state);

    protected abstract GameRunner.RunnerState createEvent();

    public String getLabel() {
        return state.getLabel();
    }

    public GameState getState() {
        return state;
    }

    /**
     * True when the current state is identical to any argument; no arguments gives false, and a
     * null current state matches only a null argument.
     */
    public boolean isIn(GameState... states) {
        ArrayList<GameState> stateList = new ArrayList<>();
        for (GameState state : states) {
            stateList.add(state);
        }

        for (int i = 0; i < stateList.size(); i++) {
            if (state == stateList.get(i)) {
                return true;
            }
        }

        return false;
    }

    public boolean isEnded() {
        return state == GameState.EndClear || state == GameState.EndFail || state == GameState.EndTime || state == GameState.Close;
    }

    public boolean isBlocking() {
        return blocking;
    }

    /**
     * Sets blocking from the state's 0/1 flag, replacing any value given to setBlocking; a null
     * state throws here.
     */
    public void setState(GameState state) {
        this.state = state;
        if (state.isBlocking() == 1) {
            blocking = true;
        } else {
            blocking = false;
        }
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }
}
