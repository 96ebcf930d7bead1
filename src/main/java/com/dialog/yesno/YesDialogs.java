/*
 * Single-button notice dialog on the dit_yes layout; bind sets the title, the body and the button
 * text. Every way of closing reports a code to the optional listener: 1 for yes, 0 from the close
 * button, 8 from the main panel and 9 on cancel or back.
 */
package com.dialog.yesno;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.brivodor.sound.SoundManager;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class YesDialogs {
    private YesDialogs() {}

    public static YesDialog create(Context context) {
        return new YesDialog(context);
    }

    public static class YesDialog extends DialogView {
        ResultListener listener;
        ViewBuilders.Builder bodyView;

        private YesDialog(final Context context) {
            super(context, R.layout.dit_yes, 0);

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
                    closeWith(1, true);
                }
            });

            bodyView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody);
            // Only the title, the body and the yes button get the typeface.
            TypefaceManager.get(context).apply(titleView).apply(bodyView).apply(yesButton);
        }

        private void closeWith(int result, boolean dismiss) {
            // The click sound plays before the listener is notified, on every close path including
            // cancel; the yes/no dialogs play no sound in closeWith.
            SoundManager.getInstance(context).playClick();
            if (listener != null) listener.onResult(result);
            if (dismiss) dismissDialog();
        }

        @Override
        public void onCancelOrBack() {
            // Passes false, so closeWith does not dismiss the dialog on cancel or back.
            closeWith(9, false);
        }

        /**
         * Returns this; a null listener is allowed and simply drops results.
         */
        public YesDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        public YesDialog bind(String title, String body, String yesText) {
            titleView.setTitleText(title);
            bodyView.setTitleText(body);
            // yesText becomes the button's title, not its text slot as it does in GoldYesNoDialog.
            yesButton.setTitleText(yesText);
            return this;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
