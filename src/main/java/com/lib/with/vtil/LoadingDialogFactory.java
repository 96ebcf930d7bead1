/*
 * Creates ProgressDialog wrappers in two forms. One is a horizontal bar starting at 0 that the
 * user can't cancel; the other is a spinner. Each shows a message that defaults to "Loading...".
 * The factory instance is created lazily only because LoadingDialog is an inner class. show,
 * dismiss and isShowing catch exceptions and print them instead of passing them on.
 */
package com.lib.with.vtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialogFactory {
    private static LoadingDialogFactory instance;

    private LoadingDialog newDialog(Context context, boolean isSpinner, String text) {
        return new LoadingDialog(context,isSpinner,text);
    }

    public static LoadingDialog createLoading(Context context) {
        if (instance == null) {
            instance = new LoadingDialogFactory();
        }
        return instance.newDialog(context,false,"Loading...");
    }
    public static LoadingDialog createLoadingWithText(Context context,String text) {
        if (instance == null) {
            instance = new LoadingDialogFactory();
        }
        return instance.newDialog(context,false,text);
    }

    public static LoadingDialog createSpinner(Context context) {
        if (instance == null) {
            instance = new LoadingDialogFactory();
        }
        return instance.newDialog(context,true,"Loading...");
    }
    public static LoadingDialog createSpinnerWithText(Context context,String text) {
        if (instance == null) {
            instance = new LoadingDialogFactory();
        }
        return instance.newDialog(context,true,text);
    }

    public class LoadingDialog {
        private ProgressDialog progressDialog;

        /**
         * The context must be an Activity. Otherwise the cast fails inside the try, the error is
         * printed and progressDialog stays null; dismiss checks for null, and show and isShowing
         * absorb the failure in their catch.
         */
        public LoadingDialog(Context context, boolean isSpinner, String text) {
            try {
                if (isSpinner) {
                    progressDialog = new ProgressDialog(((Activity) context));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(text);
                } else {
                    progressDialog = new ProgressDialog(((Activity) context));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage(text);
                    // Only the horizontal bar is made non-cancelable; the spinner keeps the
                    // dialog's default.
                    progressDialog.setCancelable(false);
                    progressDialog.setProgress(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public LoadingDialog dismiss() {
            try {
                // Skips a dialog that was never created or isn't showing, so calling dismiss twice
                // does nothing more.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public LoadingDialog show() {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public ProgressDialog getDialog() {
            return progressDialog;
        }

        public boolean isShowing() {
            try {
                // Returns false when the check throws, including when no dialog was created.
                return progressDialog.isShowing();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public LoadingDialog setProgress(int progress) {
            // Matters for the horizontal bar. The value is measured against the dialog's maximum,
            // which is 100 unless it is changed through getDialog.
            progressDialog.setProgress(progress);
            return this;
        }
    }
}
