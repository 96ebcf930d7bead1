/*
 * Drives the play area of the game screen. A GameBodyView inflates game_body and owns three heart
 * indicators, a sleep button with a five-tick countdown, two cat buttons, the grid view, the actor
 * view and a gesture surface. Taps, swipes and cat clicks go to the grid or to collectItems, which
 * schedules per-slot step animations on one-shot timers and then moves the session forward.
 * bindSession updates the display from the session state: it builds the grid on Create, slides the
 * cats in on Start, refreshes on UserInput, runs the sleep countdown on GameSleep and slides the
 * cats out on each end state.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AdsManager;
import com.comm.init.TypefaceManager;
import com.comm.view.ViewGesture;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GameRunner.RunnerState;
import com.solvetro.event.SpeedManager;
import com.solvetro.game.SpriteFactory.RobotSprite;
import com.solvetro.score.RewardFlow;
import com.brivodor.sound.SoundManager;
import com.lib.fram.anim.CloseAnim;
import com.lib.fram.anim.PathAnim;
import com.lib.fram.anim.SlideInAnim;
import com.lib.fram.anim.SlideOutAnim;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.Countdowns;
import com.lib.with.util.Timers;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class GameBodyViews {
    private GameBodyViews() {}

    public static GameBodyView create(Context context, ViewGroup parent) {
        return new GameBodyView(context, parent);
    }

    public static class GameBodyView extends ViewConfig {

        BodyListener listener;
        Builder heart1;
        Builder heart2;
        Builder heart3;
        Builder sleepButton;
        /**
         * Holds the running sleep countdown; it is cancelled before a new one starts and whenever
         * the game leaves sleep.
         */
        Countdowns.Countdown countdown;
        Builder catLeftButton;
        Builder catRightButton;
        GameBodyFactory.GameBodyView actorView;
        GameGridFactory.GameGridView gridView;
        Builder helpButton;
        /**
         * Set by bindSession; the gesture handler checks it for null, but the button handlers do
         * not.
         */
        RunnerState gameSession;
        ViewGesture touchView;
        /**
         * A heart count of MAX_HEARTS + 1 (6) or more shows three full hearts; lower counts are
         * mapped one by one in updateHearts.
         */
        private static final int MAX_HEARTS = 5;

        private GameBodyView(Context context, ViewGroup parentView) {
            super(context, parentView, R.layout.game_body);

            heart1 = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHeart1);
            heart2 = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHeart2);
            heart3 = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHeart3);
            // The sleep button spends item 2 through RewardFlow. Only status 0 cancels the
            // countdown and restarts the session; other statuses leave the countdown running.
            sleepButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groSleep)
                    .setClickListenerDefaultAlt(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            RewardFlow.create(viewContext).useItemWithSound(2, new RewardFlow.RewardFlowBuilder.ResultCallback() {
                                @Override
                                public void onResult(int status) {
                                    if (status == 0) {
                                        if (countdown != null) {
                                            countdown.cancel();
                                        }
                                        gameSession.restart();
                                    }
                                }
                            });
                        }
                    }).resetViews();

            catLeftButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groCatLeft)
                    .setClickListenerDefaultAlt(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            // The cat buttons act only while the session reports isBlocking. Left
                            // collects in direction 8 and right in direction 4.
                            if (gameSession.isBlocking()) {
                                collectItems(8);
                            }
                        }
                    }).resetViews();

            catRightButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groCatRight)
                    .setClickListenerDefaultAlt(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            if (gameSession.isBlocking()) {
                                collectItems(4);
                            }
                        }
                    }).resetViews();
            helpButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHelp).resetViews();

            touchView = parent.findViewById(R.id.viewTouch);
            touchView.setGestureListener(new ViewGesture.OnGestureListener() {

                @Override
                public void onGesture(int event, int startX, int startY, int endX, int endY) {
                    // Gestures are dropped before a session is bound and whenever the session is
                    // not blocking.
                    if (gameSession != null && gameSession.isBlocking()) {
                        // -1 is a tap, any other value a swipe direction
                        if (event == -1) {
                            // A tap is first offered to handleTap, which notifies the scene when
                            // it accepts; otherwise handleTouch is tried. If neither accepts, the
                            // method returns before enterUserInput; an accepted tap falls through
                            // to enterUserInput at the end.
                            if (gridView.handleTap(startX, startY, event)) {
                                gameSession.getScene().onGridTap();
                            } else if (!gridView.handleTouch(startX, startY, event)) {
                                return;
                            }
                        } else {
                            // In debug mode helpButton is animated along the swipe, shifted by -30
                            // and -100 pixels. Only when the animation is done does the code
                            // choose between handleSwipe with enterUserInput and collectItems. The
                            // early return keeps the final enterUserInput from running at once.
                            if (AdsManager.debugMode) {
                                helpButton.attachAnimation(PathAnim
                                                .create()
                                                .setFactor(0.5)
                                                .between(startX - 30, startY - 100, endX - 30, endY - 100),
                                        new Builder.AnimDoneCheck() {
                                            @Override
                                            public boolean isDone() {
                                                if (gridView.handleSwipe(startX, startY, event)) {
                                                    gameSession.enterUserInput();
                                                } else {
                                                    collectItems(event);
                                                }
                                                return false;
                                            }
                                        });
                                return;
                            }
                            // handleTouch is tried only when handleSwipe declines. If both
                            // decline, the swipe becomes a directional collect and returns; if
                            // either accepts, control falls through to enterUserInput.
                            if (!gridView.handleSwipe(startX, startY, event) && !gridView.handleTouch(startX, startY, event)) {
                                collectItems(event);
                                return;
                            }
                        }

                        gameSession.enterUserInput();
                    }
                }
            });

            actorView = GameBodyFactory.create(viewContext, parent)
                    .setListener(new GameBodyFactory.GameBodyView.OnActorSelectedListener() {
                        @Override
                        public void onActorSelected(int robotId) {

                        }
                    });
            gridView = GameGridFactory.create(viewContext, parent)
                    .setListener(new GameGridFactory.GameGridView.OnPieceMovedListener() {
                        // Only move type 1 plays actor steps; other types are ignored here.
                        @Override
                        public void onPieceMoved(int type, ArrayList<RobotSprite> itemList, int slot) {
                            if (type == 1) {
                                actorView.playActorSteps(itemList, slot);
                            }
                        }
                    });

            TypefaceManager.get(viewContext).apply(
                    sleepButton
            );
        }

        /**
         * With success true, both cats slide in over 200 using the speed setting's animation
         * length, and the hearts are redrawn when the right cat's animation finishes. With false,
         * the cats slide out and all three hearts are set to the empty drawable at once.
         */
        private void animateCats(boolean success) {
            if (success) {
                catLeftButton.attachAnimation(SlideInAnim.create().setDuration(
                        SpeedManager.getSettings(viewContext).getAnimDuration()
                ).fromLeft(200), null);
                catRightButton.attachAnimation(SlideInAnim.create().setDuration(
                        SpeedManager.getSettings(viewContext).getAnimDuration()
                ).fromRight(200), new Builder.AnimDoneCheck() {
                    @Override
                    public boolean isDone() {
                        updateHearts();
                        return false;
                    }
                });
            } else {
                catLeftButton.attachAnimation(SlideOutAnim.create().setDuration(
                        SpeedManager.getSettings(viewContext).getAnimDuration()
                ).toLeft(200), null);
                catRightButton.attachAnimation(SlideOutAnim.create().setDuration(
                        SpeedManager.getSettings(viewContext).getAnimDuration()
                ).toRight(200), null);

                heart1.setTitleTextColorOrBackground(R.drawable.empty);
                heart2.setTitleTextColorOrBackground(R.drawable.empty);
                heart3.setTitleTextColorOrBackground(R.drawable.empty);
            }
        }

        public void onStart() {

        }

        private void notifyListener(int status) {
            BodyListener listen = this.listener;
            if (listen != null) {
                listen.onEvent(status);
            }
        }

        public void onStop() {

        }

        public GameBodyView setListener(BodyListener l) {
            this.listener = l;
            return this;
        }

        // Plays the steps for a direction one after another; directions 2 and 6 only return to input.
        private void collectItems(int direction) {
            if (direction == 2 || direction == 6) {
                gameSession.enterUserInput();
            } else {
                // getGameItems returns one list per slot. Each non-empty slot is scheduled at
                // secCounter, and the counter grows by the step delay after every slot, empty ones
                // included. For example, a delay of 0.3 and slots [A, empty, B] play A at 0.0 s
                // and B at 0.6 s.
                ArrayList<ArrayList<RobotSprite>> pieces = gameSession.getGameItems(direction);
                double secCounter = 0.0;

                for (int i = 0; i < pieces.size(); i++) {
                    final ArrayList<RobotSprite> itemList = pieces.get(i);
                    // The index is copied into a final local so the timer callback can use it as
                    // the slot.
                    final int slot = i;
                    if (itemList != null && itemList.size() > 0) {
                        Timers.oneShotSeconds(secCounter)
                                .start(new Timers.OneShotTimer.OneShotListener() {
                                    @Override
                                    public void onTimeout() {
                                        gridView.applyPieceEvents(itemList);
                                        actorView.playActorSteps(itemList, slot);
                                    }
                                });
                    }
                    // The step delay is read from SpeedManager on every pass, so each slot uses
                    // the current speed setting.
                    secCounter += SpeedManager.getSettings(viewContext).getStepDelay();
                }

                // Any non-empty step continues the game; otherwise back to user input.
                boolean didPlay = false;
                for (int i = 0; i < pieces.size(); i++) {
                    ArrayList<RobotSprite> itemList = pieces.get(i);
                    if (itemList != null && itemList.size() > 0) {
                        didPlay = true;
                    }
                }
                // This runs right after the timers are scheduled and does not wait for their
                // callbacks.
                if (didPlay) {
                    SoundManager.getInstance(viewContext).playEffectSoundMode2();
                    gameSession.continueGame();
                } else {
                    gameSession.enterUserInput();
                }
            }
        }

        /**
         * Cancels the countdown and resets the actors. If the sleep button is toggled, it also
         * releases ambient sound, plays the close animation and clears the toggle. The session is
         * then forced into UserInput whatever state it was in. GameScreenView.refreshBody calls
         * this.
         */
        public void sleepGame() {
            if (countdown != null) {
                countdown.cancel();
            }
            actorView.resetActors();
            if (sleepButton.isToggled()) {
                SoundManager.getInstance(viewContext).releaseAmbientPlayers();
                sleepButton.attachAnimation(CloseAnim.create()
                        .setDuration(SpeedManager.getSettings(viewContext).getCloseDuration())
                        .build(), null);
                sleepButton.setToggled(false);
            }
            gameSession.transition(GameState.UserInput);
        }

        /**
         * GameScreenView.updateBody calls this to hand control back to the player.
         */
        public void resumeGame() {
            gameSession.enterUserInput();
        }

        public void bindSession(RunnerState session) {
            this.gameSession = session;

            if (session.isIn(GameState.Create)) {
                sleepButton.resetViews();
                // A new round builds the grid from the board's rows and columns before the first
                // full refresh.
                gridView.buildGrid(session.getScene().getBoard().getRows(), session.getScene().getBoard().getCols()).refresh(session, true);
            } else if (session.isIn(GameState.Start)) {
                animateCats(true);
            } else if (session.isIn(GameState.UserInput)) {
                // With zero hearts and no delayed end pending, the session moves to GameSleep. The
                // grid is refreshed in either case.
                if (!session.checkEndDelayed() && session.getScene().getHearts() == 0) {
                    session.transition(GameState.GameSleep);
                }
                gridView.refresh(session, false);
            } else if (session.isIn(GameState.GameSleep)) {
                // The label starts at "5" to match Countdowns.of(5). Each tick writes the current
                // count, and the last tick resumes the session. Any earlier countdown is cancelled
                // first so only one runs.
                sleepButton.setTextString("5");
                SoundManager.getInstance(viewContext).playAmbientSoundMode2();
                sleepButton.setToggled(true).attachAnimation(
                        SlideInAnim.create().setDuration(
                                SpeedManager.getSettings(viewContext).getAnimDuration()
                        ).fromRight(100), null);

                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = Countdowns.of(5).setListener(new Countdowns.Countdown.TickListener() {
                    @Override
                    public void onTick(int indexer, int count, boolean lastCheck) {
                        if (lastCheck) {
                            gameSession.resume();
                        }
                        sleepButton.setTextString(count + "");
                    }
                }).start();

            } else if (session.isIn(GameState.EndTime)) {
                // EndTime, EndFail and EndClear are handled the same way: reset the sleep button,
                // slide the cats out and stop the countdown.
                sleepButton.resetViews();
                animateCats(false);
                if (countdown != null) {
                    countdown.cancel();
                }
            } else if (session.isIn(GameState.EndFail)) {
                sleepButton.resetViews();
                animateCats(false);
                if (countdown != null) {
                    countdown.cancel();
                }
            } else if (session.isIn(GameState.EndClear)) {
                sleepButton.resetViews();
                animateCats(false);
                if (countdown != null) {
                    countdown.cancel();
                }
            }
            // The actor view gets every state, including states not matched above.
            actorView.onStageEvent(session);
        }

        public void updateHearts() {

            int heart = gameSession.getScene().getHearts();
            // maxHeart is hearts minus one. For example, 5 hearts give 4 (full, full, half), 3
            // give 2 (full, half, disabled), 1 gives 0 (half, disabled, disabled), and 0 or fewer
            // give three disabled hearts.
            int maxHeart = (heart - 1);

            if (heart >= (MAX_HEARTS + 1)) {
                heart1.setTitleTextColorOrBackground(R.drawable.game_heart);
                heart2.setTitleTextColorOrBackground(R.drawable.game_heart);
                heart3.setTitleTextColorOrBackground(R.drawable.game_heart);
            } else {
                if (maxHeart == 4) {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_half);
                } else if (maxHeart == 3) {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                } else if (maxHeart == 2) {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart_half);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                } else if (maxHeart == 1) {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                } else if (maxHeart == 0) {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart_half);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                } else {
                    heart1.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                    heart2.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                    heart3.setTitleTextColorOrBackground(R.drawable.game_heart_disa);
                }
            }

            // Also resets the sleep button to its "Sleeping.." title with the starting count of 5.
            sleepButton.setTitleText("Sleeping..").setTextString("5");
        }


        /**
         * Called through notifyListener, which skips the call when no listener is set.
         */
        public interface BodyListener {
            void onEvent(int status);

        }
    }
}
