/*
 * Shows the hint and heart item buttons. Each click spends an item through RewardFlow, and on
 * status 0 the view reports 1 for the hint or 2 for the heart to its listener. GameBarView turns
 * those codes into applyHint or restart. bindSession clears the hint flag on a new round and shows
 * each item's stock as "x" plus the count, or "+" when none is left.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.TypefaceManager;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GameRunner.RunnerState;
import com.solvetro.score.ItemManager;
import com.solvetro.score.RewardFlow;
import com.lib.view.views.ViewConfig;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class HintBars {
    private HintBars() {
    }

    public static HintBarView create(Context context, ViewGroup parent) {
        return new HintBarView(context, parent);
    }

    public static class HintBarView extends ViewConfig {

        HintListener listener;
        Builder heartButton;
        RunnerState gameSession;
        Builder hintButton;
        /**
         * Becomes true after a hint is spent successfully, is passed to useItem on later hint
         * clicks, and is reset when a session in Create state is bound.
         */
        boolean hintShown;

        private HintBarView(Context context, ViewGroup parentView) {
            super(context, parentView, R.layout.game_bar);

            hintButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHint)
                    .setClickListenerFull(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            // Hints work only while the session is blocking; the heart button has
                            // no such check.
                            if (gameSession.isBlocking()) {
                                RewardFlow.create(viewContext).useItem(1, true, hintShown, new RewardFlow.RewardFlowBuilder.ResultCallback() {
                                    @Override
                                    public void onResult(int status) {
                                        if (status == 0) {
                                            hintShown = true;
                                            notifyListener(1);
                                        }
                                    }
                                });
                            }
                        }
                    });

            heartButton = ViewBuilders.createWithTypeAlt(viewContext, parent, R.id.groHeart)
                    .setClickListenerFull(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            RewardFlow.create(viewContext).useItemWithSound(2, new RewardFlow.RewardFlowBuilder.ResultCallback() {
                                @Override
                                public void onResult(int status) {
                                    if (status == 0) {
                                        notifyListener(2);
                                    }
                                }
                            });
                        }
                    });

            TypefaceManager.get(viewContext).applyAll(
                    hintButton,
                    heartButton
            );
        }


        private void notifyListener(int status) {
            HintListener listen = this.listener;
            if (listen != null) {
                listen.onEvent(status);
            }
        }

        public HintBarView setListener(HintListener l) {
            this.listener = l;
            return this;
        }

        public void bindSession(RunnerState session) {
            this.gameSession = session;
            if (session.isIn(GameState.Create)) {
                hintShown = false;
            }

            // Item 1 labels the hint button and item 2 the heart button. A count of 3 shows "x3",
            // and a count of 0 or less shows "+".
            ItemManager.ItemInfo pass = ItemManager.getItemManager(viewContext).getItem(1);
            if (pass.getCount() > 0) {
                hintButton.setTitleText("x" + pass.getCount());
            } else {
                hintButton.setTitleText("+");
            }

            pass = ItemManager.getItemManager(viewContext).getItem(2);
            if (pass.getCount() > 0) {
                heartButton.setTitleText("x" + pass.getCount());
            } else {
                heartButton.setTitleText("+");
            }
        }

        public interface HintListener {
            void onEvent(int status);

        }
    }
}
