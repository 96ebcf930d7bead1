/*
 * Yes/no dialog built on the dit_yesno_gold layout that reports which control closed it through an
 * optional ResultListener. Each button and the main panel call closeWith, which notifies the
 * listener first and then dismisses the dialog.
 */
package com.dialog.yesno;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class GoldYesNoDialogs {
    private GoldYesNoDialogs() {}

    public static GoldYesNoDialog create(Context context) {
        return new GoldYesNoDialog(context);
    }

    /**
     * Same result codes as YesNoDialog: 1 for yes, 2 for no, 0 from the close button, 8 from a
     * main panel tap and 9 on cancel. It differs in its own layout and in bind's yesText.
     */
    public static class GoldYesNoDialog extends DialogView {
        ResultListener listener;
        ViewBuilders.Builder bodyView;

        private GoldYesNoDialog(final Context context) {
            super(context, R.layout.dit_yesno_gold, 0);

            initDialog();

            // Each listener passes true, so every button and panel tap both reports a result and
            // dismisses the dialog.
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
                    closeWith(1, true);
                }
            });
            noButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(2, true);
                }
            });

            bodyView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody);
            // All four text views get the shared typeface; mainPanel and closeButton are not
            // included.
            TypefaceManager.get(context).apply(titleView).apply(bodyView).apply(noButton).apply(yesButton);
        }

        private void closeWith(int result, boolean dismiss) {
            // With no listener set, closing still dismisses the dialog but the result is dropped.
            if (listener != null) listener.onResult(result);
            if (dismiss) dismissDialog();
        }

        @Override
        public void onCancelOrBack() {
            // Unlike the buttons, cancel passes dismiss as false, so only the listener is called
            // here.
            closeWith(9, false);
        }

        public GoldYesNoDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns this so setListener and show can be chained.
         */
        public GoldYesNoDialog bind(String title, String body, String yesText) {
            titleView.setTitleText(title);
            bodyView.setTitleText(body);
            // The yes button shows a fixed "Yes" title plus yesText in its text slot; the no
            // button has only a title.
            yesButton.setTitleText("Yes").setTextString(yesText);
            noButton.setTitleText("No");
            return this;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
