/*
 * Builds a full-screen translucent dialog from an app layout with title, message, confirm and
 * cancel views, dimming what is behind it. The constructor wires the click handlers and sets up
 * the cancel view once. showWithTexts then fills or hides the other text views, stores the
 * listener and shows the dialog. Both click paths dismiss the dialog before notifying the
 * listener.
 */
package com.lib.with.vtil;

import com.mcu.game.cat.tower.free.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.util.StringChecks;

public class OverlayDialogFactory {
    private OverlayDialogFactory() {
    }

    public static OverlayDialog create(Context context, String cancelText) {
        return new OverlayDialog(context, cancelText);
    }

    /**
     * The listener is read at click time, so the one stored by the latest showWithTexts call
     * receives the events.
     */
    public static class OverlayDialog extends Dialog {
        private OverlayListener listener;
        private LinearLayout rootLayout;
        private TextView titleView;
        private TextView messageView;
        private TextView confirmView;
        private TextView cancelView;

        public interface OverlayListener {
            void onConfirm();
            void onCancel();
        }

        public OverlayDialog(Context context, String cancelText) {
            // The translucent, title-less theme lets the layout cover the whole screen over the
            // dimmed content.
            super(context, android.R.style.Theme_Translucent_NoTitleBar);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Dim the content behind the dialog
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // 0.7 dims the content behind by 70%.
            layoutParams.dimAmount = 0.7f;
            getWindow().setAttributes(layoutParams);

            // The layout must contain every id looked up below; findViewById returns null for a
            // missing id, and the listener setup that follows would then throw.
            setContentView(R.layout.dialog_overlay);

            this.rootLayout = findViewById(R.id.overlay_root);
            this.titleView = findViewById(R.id.overlay_title);
            this.messageView = findViewById(R.id.overlay_message);
            this.confirmView = findViewById(R.id.overlay_confirm);
            this.cancelView = findViewById(R.id.overlay_cancel);

            // A click on the root layout counts as confirm. The confirm text view gets no handler
            // of its own here.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first means the dialog is already closing when onConfirm or
                    // onCancel runs.
                    OverlayDialog.this.dismiss();
                    if (OverlayDialog.this.listener != null) {
                        OverlayDialog.this.listener.onConfirm();
                    }
                }
            });

            this.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OverlayDialog.this.dismiss();
                    if (OverlayDialog.this.listener != null) {
                        OverlayDialog.this.listener.onCancel();
                    }
                }
            });

            // The cancel view is set up only in the constructor, so every showWithTexts call keeps
            // this label and visibility. Empty cancelText hides the view.
            if (StringChecks.isNotEmpty(cancelText)) {
                this.cancelView.setText(cancelText);
                this.cancelView.setVisibility(View.VISIBLE);
            } else {
                this.cancelView.setVisibility(View.GONE);
            }
        }

        /**
         * Each text view is shown with its text only if StringChecks.isNotEmpty accepts the text;
         * otherwise the view is hidden, so passing an empty message leaves only the title and
         * buttons.
         */
        public OverlayDialog showWithTexts(String titleText, String messageText, String confirmText, OverlayListener listener) {
            this.listener = listener;

            if (StringChecks.isNotEmpty(titleText)) {
                this.titleView.setText(titleText);
                this.titleView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setVisibility(View.GONE);
            }

            if (StringChecks.isNotEmpty(messageText)) {
                this.messageView.setText(messageText);
                this.messageView.setVisibility(View.VISIBLE);
            } else {
                this.messageView.setVisibility(View.GONE);
            }

            if (StringChecks.isNotEmpty(confirmText)) {
                this.confirmView.setText(confirmText);
                this.confirmView.setVisibility(View.VISIBLE);
            } else {
                this.confirmView.setVisibility(View.GONE);
            }

            show();
            return this;
        }
    }
}
