/*
 * Controls the game screen and owns its single body fragment and the event session. buildFragment
 * creates and registers BodyFragment. startSession then creates an EventController bound to that
 * fragment's GameScreenView. Back, pause and resume go to the screen view only once a session
 * exists. GameScreenView inflates the game layout, creates the bar and body views, and passes
 * bindSession, pause, resume and refresh calls to both.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.alpha.TextTyping;
import com.solvetro.event.EventFactory;
import com.solvetro.event.GameRunner.RunnerState;
import com.solvetro.score.GooglePlayGames;
import com.brivodor.sound.SoundManager;
import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.ParentController;
import com.lib.view.views.InflatedLayout;
import com.mcu.game.cat.tower.free.R;

public class GameController extends ParentController {

    BodyFragment bodyFragment;
    EventFactory.EventController gameSession;

    public GameController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts a Google Play Games sign-in with a null argument when the controller is created.
        GooglePlayGames.getGooglePlayGames(context).signIn(null);
    }

    /**
     * With a session, back opens the settings dialog through stopBar; without one, back does
     * nothing, because GameAct does not call the default back handling.
     */
    public void handleBack() {
        if (gameSession != null) {
            bodyFragment.screenView.stopBar();
        }
    }

    public void pauseGame() {
        // The session check stands in for the screen view being wired; before startSession these
        // calls do nothing.
        if (gameSession != null) {
            bodyFragment.screenView.pauseAll();
        }
    }

    public void resumeGame() {
        if (gameSession != null) {
            bodyFragment.screenView.resumeAll();
        }
    }

    public BaseFragment buildFragment() {
        // The assignment inside register keeps the fragment so startSession and the lifecycle
        // handlers can reach its screen view.
        return register(bodyFragment = BodyFragment.newInstance(context));
    }

    // The session is created only once, after the body view exists.
    public void startSession() {
        if (gameSession == null) {
            // Needs createView to have run already. Before that, screenView is still null and is
            // passed to bindHost as null.
            gameSession = EventFactory.create(context).bindHost(bodyFragment.screenView);
        }
    }

    public static class BodyFragment extends BaseFragment {
        public GameScreenViews.GameScreenView screenView;

        public static BodyFragment newInstance(Context context) {
            BodyFragment fragment = new BodyFragment();
            // createView reads context, so a BodyFragment only works when it is built through
            // newInstance.
            fragment.context = context;
            return fragment;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup group) {
            View view = inflateLayout(R.layout.a_body_linear);
            screenView = GameScreenViews.create(context, view);
            return view;
        }
    }

    public static class GameScreenViews {
        private GameScreenViews() {
        }

        public static GameScreenView create(Context context, View parent) {
            return new GameScreenView(context, parent);
        }

        public static class GameScreenView extends InflatedLayout {

            GameBars.GameBarView gameBar;

            GameBodyViews.GameBodyView bodyView;
            RunnerState session;
            TextTyping typing;

            private GameScreenView(Context context, View parentView) {
                super(context, parentView, R.layout.game);
                // Gives the inflated game layout a layout weight of 1 inside its parent.
                setWeight(1);
                // The typing view is looked up once and handed out through getTyping.
                typing = inflatedLayout.findViewById(R.id.textTyping);

                gameBar = GameBars.create(context, inflatedLayout)
                        .setListener(new GameBars.GameBarView.BarListener() {
                            @Override
                            public void onEvent(int status) {

                            }
                        });

                bodyView = GameBodyViews.create(context, inflatedLayout)
                        .setListener(new GameBodyViews.GameBodyView.BodyListener() {
                            @Override
                            public void onEvent(int status) {

                            }
                        });
            }

            public TextTyping getTyping() {
                return typing;
            }

            /**
             * Stops all sound and opens the settings dialog through the bar; the body's onStop
             * hook is empty.
             */
            public void pauseAll() {
                SoundManager.getInstance(viewContext).stopAll();
                gameBar.onPause();
                bodyView.onStop();
            }

            /**
             * Resumes only background sound; the bar and body resume hooks are empty.
             */
            public void resumeAll() {
                SoundManager.getInstance(viewContext).resumeBackground();
                gameBar.onResume();
                bodyView.onStart();
            }

            public void onClose() {

            }

            public void refreshBody() {
                bodyView.sleepGame();
            }

            public void bindSession(RunnerState sess) {
                this.session = sess;
                // The bar is bound before the body, so the bar's end sound and star dialog are
                // handled before the body reacts to the same state.
                gameBar.bindSession(sess);
                bodyView.bindSession(sess);
            }

            /**
             * Re-reads labels and hearts without changing the session state.
             */
            public void refreshAll() {
                gameBar.refreshLabels();
                bodyView.updateHearts();
            }

            public void updateBody() {
                bodyView.resumeGame();
            }

            public void stopBar() {
                gameBar.onPause();
            }

        }
    }
}
