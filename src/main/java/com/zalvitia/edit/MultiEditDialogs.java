/*
 * Three-field version of the edit dialog, built from the dit_edit3 layout with a label group and
 * an input group for each field. bind or bindWithEdits fills the labels and optional starting
 * values and focuses the first field, and setListener receives the outcome. Button and back
 * handling go through dispatchResult, which plays a click, passes a code and three strings to the
 * listener and closes on request. The close button gives 0 with null texts, and yes gives 1 with
 * all three texts. Back or cancel gives 9 and leaves the dialog open.
 */
package com.zalvitia.edit;

import android.content.Context;

import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class MultiEditDialogs {
    private MultiEditDialogs() {}

    public static MultiEditDialog create(Context context) {
        return new MultiEditDialog(context);
    }


    public static class MultiEditDialog extends DialogView {
        Builder edit1Group;
        Builder edit2Group;
        Builder edit3Group;
        Builder body1Group;
        Builder body2Group;
        Builder body3Group;
        MultiResultListener listener;

        private MultiEditDialog(Context context) {
            super(context, R.layout.dit_edit3, 0);
            // initLayout runs before any of the inherited panel and button fields get listeners.
            initLayout();
            mainPanel.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {

                }
            });
            closeButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    dispatchResult(0, true, null, null, null);
                }
            });

            // Body and edit groups are paired by number. Only the body groups get the typeface set
            // below.
            body1Group = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody1);
            edit1Group= ViewBuilders.createWithTypeAlt(context, contentView, R.id.groEdit1);
            body2Group = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody2);
            edit2Group= ViewBuilders.createWithTypeAlt(context, contentView, R.id.groEdit2);
            body3Group = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody3);
            edit3Group= ViewBuilders.createWithTypeAlt(context, contentView, R.id.groEdit3);

            yesButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    // Only the first field is required. If it is empty, a toast is shown and
                    // nothing is reported; fields 2 and 3 are passed on even when empty.
                    MultiEditDialog.this.releaseInput();
                    String text1 = edit1Group.getEditTextString();
                    if (StringChecks.isNotEmpty(text1)) {
                        String text2 = edit2Group.getEditTextString();
                        String text3 = edit3Group.getEditTextString();
                        dispatchResult(1, true, text1, text2, text3);
                    }
                    else {
                        ToastUtil.messageText(context, ResourceStrings.getString2(
                                context, R.string.mcu_please_enter_a_value)).show();
                    }
                }
            });
            TypefaceManager.get(context).apply(titleView).apply(body1Group).apply(body2Group)
                    .apply(body3Group).apply(yesButton);
        }

        /**
         * The listener runs before close and gets the three values in field order.
         */
        private void dispatchResult(int result, boolean dismiss, String value1, String value2, String value3) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) {
                listener.onResult(result, value1, value2, value3);
            }
            if (dismiss == true) {
                close();
                releaseInput();
            }
        }

        @Override
        public void onCancelOrBack() {
            // Does not dismiss, the same as the single-field dialog.
            dispatchResult(9, false, null, null, null);
        }


        public MultiEditDialog setListener(MultiResultListener listener) {
            this.listener = listener;
            return this;
        }



        /**
         * Sets labels only, so the edit fields keep whatever they held. Input focus goes to field
         * 1.
         */
        public MultiEditDialog bind(String title, String yes, String body1, String body2, String body3) {
            titleView.setTitleText(title);
            yesButton.setTitleText(yes);
            body1Group.setTitleText(body1);
            body2Group.setTitleText(body2);
            body3Group.setTitleText(body3);
            focusInput(edit1Group);
            return this;
        }

        /**
         * Calls bind first, so focus is already set, then writes each starting value. Unlike
         * EditDialog.bind, it does not skip empty values.
         */
        public MultiEditDialog bindWithEdits(String title, String yes, String body1, String body2, String body3, String stroke1, String stroke2, String stroke3) {
            bind(title, yes, body1, body2, body3);
            edit1Group.setTitleText(stroke1);
            edit2Group.setTitleText(stroke2);
            edit3Group.setTitleText(stroke3);
            return this;
        }


        public interface MultiResultListener {
            // resultCode: 0 closed, 1 confirmed, 9 cancelled
            void onResult(int resultCode, String text1, String text2, String text3);
        }
    }
}
