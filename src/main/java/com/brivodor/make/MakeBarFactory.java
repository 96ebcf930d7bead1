/*
 * Builds the Make toolbar: home, title, delete-all, clear, load and save buttons bound to views in
 * make_bar. Delete-all asks for confirmation through a YesNoDialog and then calls deleteAll on
 * getTableD() of the DatabaseManager. Clear, load and save are forwarded to the MakeBodyView given
 * to setHandler, which MakeLayout.bindContent supplies. That handler must be set before any of
 * those three buttons is tapped.
 */
package com.brivodor.make;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.DatabaseManager;
import com.comm.init.TypefaceManager;
import com.dialog.yesno.YesNoDialogs;
import com.lib.view.views.ViewConfig;
import com.lib.with.util.NavigationHelper;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class MakeBarFactory {
    private MakeBarFactory() {}

    public static MakeBar create(Context context, ViewGroup parent) {
        return new MakeBar(context, parent);
    }

    public static class MakeBar extends ViewConfig {
        ViewBuilders.Builder homeButton, titleButton;
        ViewBuilders.Builder deleteAllButton;
        ViewBuilders.Builder clearButton, loadButton, saveButton;
        /**
         * Only read by notifyResult; it stays null unless setListener is called, and in that case
         * notifyResult does nothing.
         */
        ResultListener listener;
        /**
         * Null until setHandler runs; clear, load and save dereference it on click without a
         * check, so a tap before bindContent throws.
         */
        MakeBodyFactory.MakeBodyView handler;

        private MakeBar(Context context, ViewGroup parent) {
            super(context, parent, R.layout.make_bar);

            homeButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groHome)
                .setClickListenerFull(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    NavigationHelper.get(MakeBar.this.context).goHome();
                }
            });
            titleButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groTitle)
                    .setTitleText("Make");
            deleteAllButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groDelAll)
                    .setClickListenerFull(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    YesNoDialogs.create(MakeBar.this.context)
                            .setListener(new YesNoDialogs.YesNoDialog.ResultListener() {
                        @Override
                        public void onResult(int result) {
                            // The && short-circuits, so deleteAll runs only on a yes (result 1).
                            // The toast appears only when deleteAll returns true, and any other
                            // result code (0, 2, 8, 9) leaves the data untouched.
                            if (result == 1 && DatabaseManager.getInstance(MakeBar.this.context).getTableD().deleteAll()) {
                                ToastUtil.messageText(MakeBar.this.context, "Delete ok").show();
                            }
                        }
                    }).bind("삭제", "DMake 데이터를 모두 삭제할까요?").show();
                }
            });
            clearButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groClear)
                    .setClickListenerFull(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    handler.reset();
                }
            });
            loadButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groLoad)
                    .setClickListenerFull(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    handler.showStageDialog();
                }
            });
            saveButton = ViewBuilders.createWithTypeAlt(this.context, layout, R.id.groSave)
                    .setClickListenerFull(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    handler.save();
                }
            });

            // Only the home and title buttons are passed here; the other four buttons are not
            // given the custom typeface.
            TypefaceManager.get(this.context).applyAll(
                    homeButton, titleButton
            );
        }

        private void notifyResult(int result) {
            if (listener != null) listener.onResult(result);
        }

        /**
         * Returns this so it can be chained after create.
         */
        public MakeBar setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Replaces any earlier handler; bindContent calls it on every refresh with the same body
         * view.
         */
        public void setHandler(MakeBodyFactory.MakeBodyView handler) {
            this.handler = handler;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}
