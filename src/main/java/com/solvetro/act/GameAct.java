/*
 * Runs the main game screen as an activity that hands its work to a GameController. onCreate sets
 * the layout and background, builds the controller, adds the controller's fragment into frameBody
 * and shows the InAppManager view. Back, pause and resume are forwarded to the controller, and
 * initAfterLayout asks it to start the session. Every override after onCreate uses gameController,
 * which only onCreate assigns.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.InAppManager;
import com.lib.frag.parent.ParentAct;
import com.mcu.game.cat.tower.free.R;

/**
 * Main gameplay screen. Hosts the game via {@link GameController}.
 */
public class GameAct extends ParentAct {

    /**
     * Assigned only in onCreate; the lifecycle overrides below call into it without a null check.
     */
    private GameController gameController;
    private static int launchCount = 1;

    @Override
    public void onChildResult(int action) {
    }

    @Override
    public Context getActivityContext() {
        // The activity is its own context for the parent framework.
        return this;
    }

    @Override
    public void initAfterLayout() {
        // startSession creates the session only on its first call, so a repeated call keeps the
        // existing session.
        gameController.startSession();
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_body_adview);
        host.setBackground(context, R.id.layAct, R.drawable.game_back);
        GameController controller = new GameController(context);
        this.gameController = controller;
        // buildFragment also registers the fragment with the controller, so startSession can later
        // reach its screen view.
        host.addFragment(R.id.frameBody, controller.buildFragment());
        InAppManager.get(context).show(host);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity here; the
        // controller decides what back does.
        gameController.handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The parent's pause runs first, then the controller stops sound and opens the settings
        // dialog.
        gameController.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The parent's resume runs first, then the controller resumes background sound.
        gameController.resumeGame();
    }
}
