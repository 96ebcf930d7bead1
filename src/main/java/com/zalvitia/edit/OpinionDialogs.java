/*
 * Feedback dialog built from the dit_opinion layout. bindOpinion sets a fixed title, a body joined
 * from three string resources and a Send button, then focuses the text field. On Send with
 * non-empty text, the text is submitted through a ReviewFire store. When the store's callback
 * arrives, a success or failure toast is shown, result 1 is reported and the dialog closes. The
 * close button reports 0 and closes, back or cancel reports 9 without closing, and all three go
 * through dispatchResult with the optional listener.
 */
package com.zalvitia.edit;

import android.content.Context;

import com.base.data.ReviewTable;
import com.comm.fire.ReviewFire;
import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class OpinionDialogs {
    private OpinionDialogs() {}

    public static OpinionDialog create(Context context) {
        return new OpinionDialog(context);
    }


    public static class OpinionDialog extends DialogView {
        public Builder bodyGroup;
        public Builder editGroup;
        OpinionListener listener;

        private OpinionDialog(Context context) {
            super(context, R.layout.dit_opinion, 0);
            initLayout();
            mainPanel.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {

                }
            });
            closeButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    dispatchResult(0, true);
                }
            });

            bodyGroup = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBody);
            editGroup = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groEdit);

            yesButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    // Reads the raw EditText content rather than getEditTextString. Empty text
                    // does nothing: there is no toast and no result.
                    OpinionDialog.this.releaseInput();
                    String text = editGroup.getEditText().getText().toString();
                    if (StringChecks.isNotEmpty(text)) {
                        ReviewFire.ReviewStore reviewStore = ReviewFire.createStore(context);
                        // The second argument is null. Nothing is reported until the callback
                        // runs, so the dialog stays open until then.
                        reviewStore.submit(text, null, new ReviewFire.ReviewStore.ReviewListener() {
                            @Override
                            public void onResult(boolean isDone, int code, ArrayList<ReviewTable.ReviewEntity> tableItems) {
                                // The success message is the default and is swapped for the retry
                                // message when isDone is false. Result 1 follows either way, so
                                // the listener cannot tell success from failure.
                                int mesgId = R.string.mcu_reflected_thank_you;
                                if (isDone == false) {
                                    mesgId = R.string.mcu_failed_to_save_please_try_again_in_a_few_minutes;
                                }
                                ToastUtil.messageText(context, ResourceStrings.getString2(
                                        context, mesgId)).show();
                                dispatchResult(1, true);
                            }
                        });
                    }
                }
            });
            TypefaceManager.get(context).apply(titleView).apply(yesButton);
        }

        /**
         * Same order as the other dialogs: sound, then listener, then close if asked. The listener
         * receives only the code.
         */
        private void dispatchResult(int result, boolean dismiss) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) {
                listener.onResult(result);
            }
            if (dismiss == true) {
                close();
                releaseInput();
            }
        }

        @Override
        public void onCancelOrBack() {
            dispatchResult(9, false);
        }


        public OpinionDialog setListener(OpinionListener listener) {
            this.listener = listener;
            return this;
        }



        public OpinionDialog bindOpinion() {
            titleView.setTitleText("Opinion");
            // Joins three resource strings with newlines and ends with a period and a newline
            // after the last one.
            String body = ResourceStrings.getString2(context, R.string.mcu_you_have_an_inconvenience)
                    +"\n"+ResourceStrings.getString2(context, R.string.mcu_if_you_let_me_know_i_will_reflect_it_as_much_as_possible)
                    +"\n"+ ResourceStrings.getString2(context, R.string.mcu_thank_you)+".\n";
            bodyGroup.setTitleText(body);
            yesButton.setTitleText("Send");
            focusInput(editGroup);
            return this;
        }


        public interface OpinionListener {
            // resultCode: 0 closed, 1 sent, 9 cancelled
            void onResult(int resultCode);
        }
    }
}
