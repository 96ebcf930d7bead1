/*
 * Shows a non-cancelable progress dialog whose closing is controlled by two timers started when
 * the builder is created, not when it is shown. completeTimer sets the earliest point at which a
 * requested close can happen, and dismissTimer forces a close if nothing closes the dialog first.
 * tick requests the close: while completeTimer is still running, the request is only recorded and
 * is carried out when that timer completes. Once completeTimer has stopped, tick closes the dialog
 * at once if dismissTimer is still running. Every close path dismisses the dialog and calls the
 * onDone listener given to show.
 */
package com.lib.with.vtil;

import com.mcu.game.cat.tower.free.R;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lib.view.views.BasePanel;
import com.lib.with.util.StringChecks;
import com.lib.with.util.Timers;

public class ProgressDialogs {

    private ProgressDialogs() {

    }

    public static ProgressDialogBuilder create(Context context, int completeSeconds, int dismissSeconds) {
        return new ProgressDialogBuilder(context, null, completeSeconds, dismissSeconds);
    }

    public static ProgressDialogBuilder createWithMessage(Context context, String message, int completeSeconds, int dismissSeconds) {
        return new ProgressDialogBuilder(context, message, completeSeconds, dismissSeconds);
    }

    public static class ProgressDialogBuilder {
        /**
         * Set by tick while completeTimer runs and read when completeTimer completes.
         */
        private boolean cancelRequested;
        private Context context;
        private ViewGroup progressContainer;
        private ProgressView contentView;
        private AlertDialog.Builder builder;
        private AlertDialog dialog;
        private Timers.CountingTimer completeTimer;
        private Timers.CountingTimer dismissTimer;
        private OnProgressDoneListener listener;

        private ProgressDialogBuilder(Context context, String message, int completeSeconds, int dismissSeconds) {
            this.context = context;

            contentView = new ProgressView(context).setMessage(message);
            progressContainer = contentView.getPanel();


            builder = new AlertDialog.Builder(context);
            builder.setView(progressContainer).setCancelable(false);
            dialog = builder.create();

            completeTimer = Timers.countingSeconds(1, completeSeconds).start(new Timers.CountingTimer.CountingListener() {
                @Override
                public void onTick(int seconds) {

                }

                @Override
                public void onComplete() {
                    // Closes only if tick was called earlier. dismissTimer is cancelled, because
                    // its own completion would otherwise dismiss the dialog and call onDone again.
                    // Without a tick, the dialog stays until dismissTimer completes.
                    if (cancelRequested) {
                        try {
                            dialog.dismiss();
                            dismissTimer.cancel();
                            if (listener != null) {
                                listener.onDone();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            dismissTimer = Timers.countingSeconds(1, dismissSeconds).start(new Timers.CountingTimer.CountingListener() {
                @Override
                public void onTick(int seconds) {

                }

                @Override
                public void onComplete() {
                    // Forced close, whether or not tick was called.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            });
        }


        public ProgressDialogBuilder tick() {
            try {
                // If neither timer is running, tick does nothing.
                if (completeTimer.isRunning()) {
                    cancelRequested = true;
                } else if (dismissTimer.isRunning()) {
                    dialog.dismiss();
                    dismissTimer.cancel();

                    if (listener != null) {
                        listener.onDone();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Stores the listener read by all three close paths, then shows the dialog; a failure to
         * show is printed, not thrown.
         */
        public ProgressDialogBuilder show(OnProgressDoneListener listener) {
            this.listener = listener;
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        public ProgressDialogBuilder setProgressValue(int value) {
            contentView.setBottomValue(value);
            return this;
        }

        public ProgressDialogBuilder setGravity(int value) {
            // Writes gravity straight into the window's attribute object. This works before show
            // because the dialog was created in the constructor.
            dialog.getWindow().getAttributes().gravity = value;
            return this;
        }

        public ProgressDialogBuilder hideProgressBar(int hide) {
            contentView.hideProgressBar(hide);
            return this;
        }

        public ProgressDialogBuilder setMessageSize(int size) {
            contentView.setMessageSize(size);
            return this;
        }


        public interface OnProgressDoneListener {
            void onDone();
        }

    }

    public static class ProgressView extends BasePanel {
        private ViewBuilders.Builder topCounter;
        private ViewBuilders.Builder messageView;
        private ViewBuilders.Builder bottomCounter;
        private ProgressBar progressBar;

        private ProgressView(Context context) {
            super(context);
            // initViews runs after super(context) because it looks up children of panel, which
            // must already be filled.
            initViews();
        }

        private void initViews() {
            topCounter = ViewBuilders.createWithTwo(context, panel, R.id.top_layout);
            messageView = ViewBuilders.createWithFive(context, panel, R.id.message_layout, R.id.message_text)
                    .setTitleBackgroundColor(ColorPalettes.grayColors().mediumGray());
            bottomCounter = ViewBuilders.createWithFour(context, panel, R.id.bottom_layout, R.id.bottom_text);
            progressBar = panel.findViewById(R.id.progress_bar);
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_progress;
        }

        public ProgressView setMessage(String message) {
            // An empty or null message leaves the message view unchanged.
            if (StringChecks.isNotEmpty(message)) {
                messageView.setTitleText(message);
            }

            return this;
        }

        public ProgressView setBottomValue(int value) {
            bottomCounter.setTextColorOrIcon(value);
            return this;
        }

        public ProgressView hideProgressBar(int hide) {
            progressBar.setVisibility(View.GONE);
            return this;
        }

        public ProgressView setMessageSize(int value) {
            messageView.setTitleMaxLines(value);
            return this;
        }

    }

}
