/*
 * Single-field text input dialog. create builds an EditDialog from the dit_edit layout, bind fills
 * the title, body, button and field and focuses input, and setListener receives the outcome. Every
 * exit goes through dispatchResult, which plays a click, reports a code and text to the listener
 * and, if asked, closes the dialog. The close button reports 0 and closes, and the yes button
 * reports 1 with non-empty text and closes. Back or cancel reports 9 without closing.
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

public class EditDialogs {
    private EditDialogs() {}

    public static EditDialog create(Context context) {
        return new EditDialog(context);
    }


    public static class EditDialog extends DialogView {
        Builder bodyGroup;
        Builder editGroup;
        ResultListener listener;

        private EditDialog(Context context) {
            super(context, R.layout.dit_edit, 0);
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
                    dispatchResult(0, true, null);
                }
            });

            bodyGroup = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody);
            editGroup = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groEdit);

            yesButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    // Input is released before the text is read. Empty input shows a toast and
                    // leaves the dialog open, with no result sent.
                    EditDialog.this.releaseInput();
                    String text = editGroup.getEditTextString();
                    if (StringChecks.isNotEmpty(text)) {
                        dispatchResult(1, true, text);
                    }
                    else {
                        ToastUtil.messageText(context, ResourceStrings.getString2(
                                context, R.string.mcu_please_enter_a_value)).show();
                    }
                }
            });
            TypefaceManager.get(context).apply(titleView).apply(bodyGroup).apply(yesButton);
        }

        /**
         * The listener is called before close. Without a listener, only the sound and the
         * dismissal happen.
         */
        private void dispatchResult(int result, boolean dismiss, String value) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) {
                listener.onResult(result, value);
            }
            if (dismiss == true) {
                close();
                releaseInput();
            }
        }

        @Override
        public void onCancelOrBack() {
            // Passes dismiss false, so this path does not call close.
            dispatchResult(9, false, null);
        }


        public EditDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }



        /**
         * A non-empty stroke becomes the field's text and text is ignored. Otherwise a non-empty
         * text becomes the hint. With both empty, the field is left as it was.
         */
        public EditDialog bind(String title, String body, String yes, String stroke, String text) {
            titleView.setTitleText(title);
            bodyGroup.setTitleText(body);
            yesButton.setTitleText(yes);
            if (StringChecks.isNotEmpty(stroke)) {
                editGroup.setTitleText(stroke);
            }
            else
            if (StringChecks.isNotEmpty(text)) {
                editGroup.setHint(text);
            }
            focusInput(editGroup);
            return this;
        }


        public interface ResultListener {
            // resultCode: 0 closed, 1 confirmed, 9 cancelled
            void onResult(int resultCode, String text);
        }
    }
}
