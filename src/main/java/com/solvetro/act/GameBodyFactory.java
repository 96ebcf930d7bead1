/*
 * Builds the in-game actor layer: up to five actor views, a start animation and a tutorial hand,
 * all driven by the RunnerState passed to onStageEvent. On Create the start view spins and then
 * starts the runner. On Start, refresh builds one sprite chain per visible actor from the scene's
 * paths and plays it, while updateHelp shows the hand on stages 11, 21 and 31. playSequence runs
 * the chains, counts them down in pendingChains and returns the runner to user input when the last
 * one ends, while GameSleep and UserInput only change each actor's pose according to its cell.
 */
package com.solvetro.act;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.GameRunner;
import com.solvetro.event.SpeedManager;
import com.solvetro.game.SpriteFactory;
import com.solvetro.game.SpriteFactory.SpriteSet;
import com.solvetro.game.SpriteFactory.GridCell;
import com.solvetro.game.SpriteFactory.RobotSprite;
import com.solvetro.score.StageManager;
import com.lib.fram.anim.SlideAnimations;
import com.lib.fram.anim.SpinAnimations;
import com.lib.view.views.ViewConfig;
import com.lib.with.vtil.FrameSequences;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class GameBodyFactory {
    private GameBodyFactory() {}

    public static GameBodyView create(Context context, ViewGroup parent) {
        return new GameBodyView(context, parent);
    }

    public static class GameBodyView extends ViewConfig {
        public interface OnActorSelectedListener {
            void onActorSelected(int type);
        }

        SpriteSet actorRenderer;
        /**
         * Set by onStageEvent; refresh, playSequence and the idle updates all read it, so they
         * need an earlier stage event.
         */
        GameRunner.RunnerState stage;
        ArrayList<ViewBuilders.Builder> actorViews = new ArrayList<>();
        /**
         * Field initializers run after the super call, so these read the context and parent fields
         * inherited from ViewConfig rather than the constructor arguments.
         */
        SpeedManager.SpeedSettings config = SpeedManager.getSettings(context);
        Builder startView = ViewBuilders.createWithTypeAlt(context, parent, R.id.groStart).resetViews();
        Builder handView = ViewBuilders.createWithTypeAlt(context, parent, R.id.groHand).resetViews();
        Builder handClickView = ViewBuilders.createWithTypeAlt(context, parent, R.id.groHandClick).resetViews();
        Builder handClick2View = ViewBuilders.createWithTypeAlt(context, parent, R.id.groHandClick2).resetViews();
        /**
         * Alternates plain and clicking hand frames over the base image, timed by the step delay.
         */
        FrameSequences.Sequence handHelper = FrameSequences.create(context)
                .withBase(R.drawable.game_help_hand, config.getStepDelay())
                .withFrames(R.drawable.game_help_hand, R.drawable.game_help_hand_click,
                        R.drawable.game_help_hand, R.drawable.game_help_hand_click);
        OnActorSelectedListener listener;
        /**
         * Number of sprite chains still playing from the last refresh; playSequence decrements it,
         * and only the decrement that reaches zero or below ends the moves.
         */
        int pendingChains = 0;

        private GameBodyView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body);
            initActors();
            actorRenderer = SpriteFactory.getSpriteSet(this.context).load();
        }

        private void notifyPieceMoved(int type) {
            if (listener != null) listener.onActorSelected(type);
        }

        private void initActors() {
            actorViews.clear();
            // The order fixes the actor index i that is passed to the sprite set and matched
            // against cells.get(i) elsewhere.
            actorViews.add(ViewBuilders.createWithTypeAlt(context, parent, R.id.groActor).resetViews());
            actorViews.add(ViewBuilders.createWithTypeAlt(context, parent, R.id.groActor2).resetViews());
            actorViews.add(ViewBuilders.createWithTypeAlt(context, parent,R.id.groActor3).resetViews());
            actorViews.add(ViewBuilders.createWithTypeAlt(context, parent,R.id.groActor4).resetViews());
            actorViews.add(ViewBuilders.createWithTypeAlt(context, parent,R.id.groActor5).resetViews());
        }

        private void moveHand(Builder handView) {
            handHelper.playOn(handView.getTextView());
            handView.attachAnimation(SlideAnimations.create()
                    .withDelay(config.getStepDelay())
                    .withTimes(config.getSwapDelay(), config.getLongDelay(), config.getStepDelay())
                    .repeat(10), null);
        }

        private void updateHelp() {
            // This local config shadows the field but comes from the same getSettings call.
            SpeedManager.SpeedSettings config = SpeedManager.getSettings(context);
            Builder handView;
            // Only stages 11, 21 and 31 show the help hand, and every other stage returns without
            // any animation; stage 11 uses the click hand and stage 31 the second click hand, both
            // played through moveHand.
            if (StageManager.getStageManager(context).getCurrentStage().getStage() == 11) {
                handView = this.handClickView;
            } else if (StageManager.getStageManager(context).getCurrentStage().getStage() == 21) {
                // Stage 21 slides the plain hand directly instead; its done check attaches a
                // further slide without the initial delay and returns false.
                this.handView.attachAnimation(
                        SlideAnimations.create()
                                .withDelay(config.getSwapDelay())
                                .withTimes(config.getSwapDelay(), config.getSwapDelay(), .5)
                                .repeat(100),
                        new Builder.AnimDoneCheck() {
                            @Override
                            public boolean isDone() {
                                GameBodyView.this.handView.attachAnimation(SlideAnimations.create()
                                        .withTimes(config.getSwapDelay(), config.getSwapDelay(), .5)
                                        .repeat(100), null);
                                return false;
                            }
                        }
                );
                return;
            } else if (StageManager.getStageManager(context).getCurrentStage().getStage() == 31) {
                handView = this.handClick2View;
            } else {
                return;
            }
            moveHand(handView);
        }

        private void playSequence(ArrayList<RobotSprite> sprites, Builder actorView) {
            // An empty list does nothing, not even enterGame, which is why refresh counts only
            // non-empty chains.
            if (sprites.size() > 0) {
                stage.enterGame();
                actorView.attachAnimatorCallbackDirect(
                        sprites.get(0).animate(actorView.getTextView()),
                        new Builder.AnimUpdateListener() {
                            @Override
                            public void onUpdate(int animIndex, ValueAnimator animator, Animator animation) {
                                // When the update reports index 5, the first sprite is removed
                                // from the caller's list and the next one plays on the same view,
                                // so the list is consumed in place.
                                if (animIndex == 5) {
                                    if (sprites.size() > 1) {
                                        sprites.remove(0);
                                        playSequence(sprites, actorView);
                                    } else {
                                        // Moves are finished and input re-enabled only after the
                                        // last sprite of the last running chain.
                                        if (--pendingChains <= 0) {
                                            // Clamping to zero keeps chains started through
                                            // playActorSteps, which are never counted, from
                                            // driving the counter negative.
                                            pendingChains = 0;
                                            stage.getScene().finishMoves();
                                            stage.enterUserInput();
                                        }
                                    }
                                }
                            }
                        });
            }
        }

        private void refresh() {
            // Rebuilding all five views first restores any that an earlier refresh removed; the
            // backward loop then drops views beyond the cell count without shifting indices still
            // to be checked, so 3 cells keep views 0 to 2.
            initActors();
            ArrayList<GridCell> cells = stage.getScene().getCells();
            for (int i = actorViews.size() - 1; i >= 0; i--) {
                if (i >= cells.size()) actorViews.remove(i);
            }
            // The counter restarts from zero and each non-empty chain adds one before it starts,
            // so if two of three actors get sprites the count is 2.
            pendingChains = 0;
            for (int j = 0; j < actorViews.size(); j++) {
                ArrayList<RobotSprite> sceneSprites = actorRenderer.createFlat(
                        stage.getScene().getColumns(), stage.getScene().getPath(j)
                );
                if (sceneSprites.size() > 0) pendingChains++;
                playSequence(sceneSprites, actorViews.get(j).clearMain());
            }
        }

        /**
         * Assumes at least as many cells as actor views, which refresh guarantees. Only actors with
         * cart type 0 are shown sleeping.
         */
        public void updateIdleActors() {
            ArrayList<GridCell> cells = stage.getScene().getCells();
            for (int i = 0; i < actorViews.size(); i++) {
                if (cells.get(i).getCartType() == 0) {
                    actorRenderer.showSleep(actorViews.get(i).getTextView(), i);
                }
            }
        }

        public void resetActors() {
            for (int i = 0; i < actorViews.size(); i++) {
                // Shows every actor in its walking pose, whatever its cell.
                actorRenderer.showWalk(actorViews.get(i).getTextView(), i);
            }
        }

        public void playActorSteps(ArrayList<RobotSprite> sprites, int actorIndex) {
            // Plays a chain without adding to pendingChains, so when no refresh chains are
            // pending, this chain's last sprite ends the moves on its own.
            playSequence(sprites, actorViews.get(actorIndex));
        }

        // Chain-style setup
        public GameBodyView setListener(OnActorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public GameBodyView onStageEvent(GameRunner.RunnerState stage) {
            this.stage = stage;
            // Only the four states below react; any other state just replaces the stored runner.
            if (stage.isIn(GameState.Create)) {
                // Actor views are reset here, but the runner is started only from the start spin's
                // done check, so Start follows the spin rather than this call.
                for (int i = 0; i < actorViews.size(); i++) {
                    actorViews.get(i).resetViews();
                }
                startView.attachAnimation(
                        SpinAnimations.chain()
                                .withTimes(config.getSwapDelay(), config.getFullDelay(), config.getRestDelay())
                                .build(),
                        new Builder.AnimDoneCheck() {
                            @Override
                            public boolean isDone() {
                                stage.start();
                                return false;
                            }
                        }
                );
            } else if (stage.isIn(GameState.Start)) {
                // Start rebuilds and plays the actor chains, then adds the help hand for the
                // current stage.
                refresh();
                updateHelp();
            } else if (stage.isIn(GameState.GameSleep)) {
                updateIdleActors();
            } else if (stage.isIn(GameState.UserInput)) {
                ArrayList<GridCell> cells = stage.getScene().getCells();
                for (int i = 0; i < actorViews.size(); i++) {
                    // Cart type 1 jumps up and 2 jumps down. Otherwise a span of 1 sleeps and
                    // anything else walks.
                    if (cells.get(i).getCartType() == 1) {
                        actorRenderer.showJumpUp(actorViews.get(i).getTextView(), i);
                    } else if (cells.get(i).getCartType() == 2) {
                        actorRenderer.showJumpDown(actorViews.get(i).getTextView(), i);
                    } else if (cells.get(i).getSpan() == 1) {
                        actorRenderer.showSleep(actorViews.get(i).getTextView(), i);
                    } else {
                        actorRenderer.showWalk(actorViews.get(i).getTextView(), i);
                    }
                }
            }
            return this;
        }
    }
}
