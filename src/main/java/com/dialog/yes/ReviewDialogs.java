/*
 * Asks the player to rate the game and, on yes, opens the market through StoreHelper. Results go
 * to the optional listener: 1 for yes, 0 from the close button, 8 from a main panel tap and 9 on
 * cancel or back.
 */
package com.dialog.yes;

import android.content.Context;

import com.comm.view.DialogView;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.StoreHelper;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class ReviewDialogs {
    private ReviewDialogs() {}

    public static ReviewDialog create(Context context) {
        return new ReviewDialog(context);
    }

    public static class ReviewDialog extends DialogView {
        ResultListener listener;
        ViewBuilders.Builder descView;

        private ReviewDialog(final Context context) {
            super(context, R.layout.dit_review, 0);

            initDialog();

            mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(8, true);
                }
            });
            closeButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(0, true);
                }
            });
            yesButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    // The listener hears 1 and the dialog is dismissed before the market is
                    // opened.
                    closeWith(1, true);
                    StoreHelper.get(context).market().open();
                }
            });

            // descView gets its text only in bind.
            descView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groDesc);
        }

        private void closeWith(int result, boolean dismiss) {
            if (listener != null) listener.onResult(result);
            if (dismiss) dismissDialog();
        }

        @Override
        public void onCancelOrBack() {
            // Cancel or back reports 9 and does not dismiss here.
            closeWith(9, false);
        }

        public ReviewDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Takes no arguments because every text is fixed; returns this for chaining.
         */
        public ReviewDialog bind() {

            titleView.setTitleText(ResourceStrings.getString2(context, R.string.mcu_5_star));
            // The description is a fixed literal, while the title comes from a string resource.
            descView.setTitleText("게임이 마음에 드시나요?\n\n리뷰를 남기러 가 볼까요?");
            yesButton.setTitleText("Yes");

            return this;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
