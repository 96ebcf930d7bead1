/*
 * Generic confirm dialog on the dit_yesno layout with fixed Yes and No labels, where bind supplies
 * the title and body. Results go to the optional listener: 1 for yes, 2 for no, 0 from the close
 * button, 8 from a main panel tap and 9 on cancel or back. Callers such as MakeBar act only on 1.
 */
package com.dialog.yesno;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class YesNoDialogs {
    private YesNoDialogs() {}

    public static YesNoDialog create(Context context) {
        return new YesNoDialog(context);
    }

    public static class YesNoDialog extends DialogView {
        ResultListener listener;
        ViewBuilders.Builder bodyView;

        private YesNoDialog(final Context context) {
            super(context, R.layout.dit_yesno, 0);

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
            noButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(2, true);
                }
            });

            bodyView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody);
            // The no and yes buttons get the typeface along with the title and the body.
            TypefaceManager.get(context).apply(titleView).apply(bodyView).apply(noButton).apply(yesButton);
        }

        private void closeWith(int result, boolean dismiss) {
            // The listener runs first and the dialog is dismissed afterwards, so the listener's
            // work happens before dismissDialog.
            if (listener != null) listener.onResult(result);
            if (dismiss) dismissDialog();
        }

        @Override
        public void onCancelOrBack() {
            // Cancel or back reports 9 but passes false, so dismissDialog is not called here.
            closeWith(9, false);
        }

        public YesNoDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns this so show can be chained, as in create(context).bind(title, body).show().
         */
        public YesNoDialog bind(String title, String body) {
            titleView.setTitleText(title);
            bodyView.setTitleText(body);
            yesButton.setTitleText("Yes");
            noButton.setTitleText("No");
            return this;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
