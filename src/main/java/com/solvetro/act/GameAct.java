package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.InAppManager;
import com.lib.frag.parent.ParentActivity;
import com.mcu.game.cat.tower.free.R;

/**
 * Main gameplay screen. Hosts the game via {@link GameController}.
 */
public class GameAct extends ParentActivity {

    private GameController gameController;
    private static int launchCount = 1;

    @Override
    public void onSelect(int pos) {
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onReady() {
        // startSession creates the session only on its first call, so a repeated onReady keeps the
        // existing session.
        gameController.startSession();
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_body_adview);
        screen.setBackground(actContext, R.id.layAct, R.drawable.game_back);
        // The controller has to exist before buildFragment, because the fragment it returns is
        // registered with this controller.
        GameController controller = new GameController(actContext);
        this.gameController = controller;
        screen.addFragment(R.id.frameBody, controller.buildFragment());
        InAppManager.get(actContext).show(screen);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen here; once a session exists it
        // opens the settings panel, and before that it does nothing.
        gameController.handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameController.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameController.resumeGame();
    }
}
