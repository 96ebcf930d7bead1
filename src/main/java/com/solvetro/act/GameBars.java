/*
 * Builds the top bar of the game screen. A GameBarView inflates game_bar and wires settings,
 * stage, score, speed and reset buttons, a settings dialog, an end-of-round star dialog and a
 * HintBarView. bindSession stores the runner state and reacts to it: Start plays the star
 * animation, while each end state plays a sound, saves the result and opens the star dialog. That
 * dialog's callback opens a reward dialog whose answer moves to the next stage, retries or
 * finishes the activity. Most handlers read gameSession without a null check, so bindSession has
 * to run before the user can press anything.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AdsManager;
import com.solvetro.alpha.GameState;
import com.solvetro.alpha.StageController;
import com.solvetro.event.GameRunner.RunnerState;
import com.solvetro.event.SpeedManager;
import com.solvetro.score.ProgressManager;
import com.solvetro.score.StageManager;
import com.comm.init.TypefaceManager;
import com.zalvitia.game.AdEndStarFactory;
import com.zalvitia.game.RewardFactory;
import com.zalvitia.grid2.SettingFactory;
import com.brivodor.sound.SoundManager;
import com.brivodor.stage.StageAct;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.ActivityHelper;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class GameBars {
    /**
     * Only the static create method builds bars.
     */
    private GameBars() {}

    public static GameBarView create(Context context, ViewGroup parent) {
        return new GameBarView(context, parent);
    }

    public static class GameBarView extends ViewConfig {

        private static int baseId = 9001;

        BarListener listener;
        Builder settingButton;
        Builder stageButton;
        Builder scoreButton;
        Builder secButton;
        SettingFactory.SettingView settingView;
        Builder resetButton;
        /**
         * Set by bindSession; only the settings quit path checks it for null before use.
         */
        RunnerState gameSession;
        AdEndStarFactory.AdEndStarView starView;
        HintBars.HintBarView hintHolder;

        private GameBarView(Context context, ViewGroup parentView) {
            super(context, parentView, R.layout.game_bar);
            // A click plays the click sound and reopens the settings dialog after resetting it.
            settingButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groSetting)
                    .setClickListenerFull(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(viewContext).playClick();
                            settingView.reset().show();
                        }
                    });

            scoreButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groScore);
            // When AdsManager.forceRebuild is false, the score and stage buttons get no handlers
            // and only show their labels.
            if (AdsManager.forceRebuild) {
                scoreButton.setLongClickHandler(new Builder.LongClickHandler() {
                    @Override
                    public boolean onLongClick() {
                        gameSession.getScene().onScoreLongPress();
                        // Returns false, so the long press is not reported as consumed.
                        return false;
                    }
                });
            }

            stageButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groStage);
            if (AdsManager.forceRebuild) {
                stageButton.setClickListenerFull(new Builder.ClickListener() {
                    @Override
                    public void onClick() {
                        // Opens StageAct through ActivityHelper.
                        ActivityHelper.intent(viewContext, StageAct.class).start(1);
                    }
                });
            }

            secButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groSec)
                    .setClickListenerFull(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(viewContext).playClick();

                            // The speed setting is cycled first and then read back, so the label
                            // shows the newly chosen speed.
                            SpeedManager.getSettings(viewContext).cycle();
                            secButton.setTitleText(SpeedManager.getSettings(viewContext).getLabel());
                        }
                    });

            resetButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groReset)
                    .setClickListenerFull(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            // Reset does not restart directly; it forces the round into EndFail.
                            gameSession.transition(GameState.EndFail);
                        }
                    });

            settingView = SettingFactory.create(viewContext)
                    .setCallback(new SettingFactory.SettingView.SettingCallback() {
                        @Override
                        public void onResult(int callbackMode) {
                            // Mode 1 fails the round with a click sound; mode 2 closes the scene
                            // if there is one and then finishes the current activity; any other
                            // mode does nothing.
                            if (callbackMode == 1) {
                                SoundManager.getInstance(viewContext).playClick();
                                gameSession.transition(GameState.EndFail);
                            } else if (callbackMode == 2) {
                                // The runner state is used as a StageController, and this is the
                                // only path that guards against a missing session.
                                StageController gameScene = gameSession;
                                if (gameScene != null) {
                                    gameScene.close();
                                }
                                ActivityHelper.get(viewContext).current().finish();
                            }
                        }
                    });

            starView = AdEndStarFactory.create(viewContext)
                    .setCallback(new AdEndStarFactory.AdEndStarView.AdEndStarCallback() {
                        @Override
                        public void onResult(int callbackMode) {
                            // The title follows the state when the dialog reports: EndFail gives
                            // "Game Fail", and every other state, EndTime included, gives "Game
                            // Clear".
                            String txt = gameSession.isIn(GameState.EndFail) ? "Game Fail" : "Game Clear";
                            // The reward dialog shows the title, the current score from
                            // ProgressManager and the buttons "Next" and "Retry". Mode 1 calls
                            // nextStage and then create; mode 2 calls create on the same stage;
                            // any other mode finishes the activity and returns before create.
                            RewardFactory.create(viewContext).setCallback(new RewardFactory.RewardView.RewardCallback() {
                                @Override
                                public void onResult(int mode) {
                                    if (mode == 1) {
                                        gameSession.getScene().nextStage();
                                    } else if (mode != 2) {
                                        ActivityHelper.get(viewContext).current().finish();
                                        return;
                                    }
                                    gameSession.create();
                                }
                            }).setPlainResult(gameSession, txt, "" + ProgressManager.getProgressManager(viewContext).getScore(),
                                    "Next", "Retry"
                                    ).show();
                        }
                    });

            hintHolder = HintBars.create(viewContext, parent).setListener(new HintBars.HintBarView.HintListener() {
                @Override
                public void onEvent(int stat) {
                    // HintBarView sends 1 after a hint item is spent and 2 after a heart item is
                    // spent. For 1 the hint is applied and the whole bar is rebound, which also
                    // refreshes the item counts; for 2 the session restarts.
                    if (stat == 1) {
                        gameSession.applyHint();
                        bindSession(gameSession);
                    } else if (stat == 2) {
                        gameSession.restart();
                    }
                }
            });

            // Applies the shared typeface to the four labelled bar buttons.
            TypefaceManager.get(viewContext).applyAll(
                    settingButton,
                    stageButton,
                    scoreButton,
                    secButton
            );
        }


        private void notifyListener(int status) {
            BarListener listen = this.listener;
            if (listen != null) {
                listen.onEvent(status);
            }
        }

        /**
         * Opening the settings dialog on pause means the game comes back with settings showing.
         * GameController also calls this for the back key.
         */
        public void onPause() {
            settingView.reset().show();
        }

        public void onResume() {

        }

        public void onDestroy() {

        }

        public GameBarView setListener(BarListener l) {
            this.listener = l;
            return this;
        }

        /**
         * Nothing plays in Create. Start plays the star animation. EndTime, EndFail and EndClear
         * map to updateSound codes 2, 1 and 0. Labels are refreshed in every state, including
         * states not listed here.
         */
        public void bindSession(RunnerState session) {
            this.gameSession = session;
            if (!session.isIn(GameState.Create)) {
                if (gameSession.isIn(GameState.Start)) {
                    starView.playStars();
                } else if (gameSession.isIn(GameState.EndTime)) {
                    updateSound(2);
                } else if (gameSession.isIn(GameState.EndFail)) {
                    updateSound(1);
                } else if (gameSession.isIn(GameState.EndClear)) {
                    updateSound(0);
                }
            }

            refreshLabels();
        }

        /**
         * Code 0 (clear) plays the mode-2 end sound and codes 1 and 2 play the mode-0 sound. Only
         * code 1 saves the result as false. For example, EndTime gives code 2, the mode-0 sound
         * and saveResult(true). Every code then shows the star dialog in star mode.
         */
        private void updateSound(int status) {
            SoundManager.SoundController sound = SoundManager.getInstance(viewContext);
            if (status == 0) {
                sound.playEndSoundMode2();
            } else {
                sound.playEndSoundMode0();
            }

            if (status == 1) {
                gameSession.getScene().saveResult(false);
            } else {
                gameSession.getScene().saveResult(true);
            }

            starView.setStarMode(true).show();
        }

        public void refreshLabels() {
            // Rebinding the hint bar also refreshes its item counts.
            hintHolder.bindSession(gameSession);
            // Builds labels such as "St.3" when the current stage is 3 and "Score: 120" when the
            // score is 120; the speed label comes from SpeedManager.
            stageButton.setTitleText("St." + StageManager.getStageManager(viewContext).getCurrentStage().getStage());
            secButton.setTitleText(SpeedManager.getSettings(viewContext).getLabel());
            scoreButton.setTitleText("Score: " + ProgressManager.getProgressManager(viewContext).getScore());
        }

        /**
         * Called through notifyListener, which skips the call when no listener is set.
         */
        public interface BarListener {
            void onEvent(int status);

        }
    }
}
