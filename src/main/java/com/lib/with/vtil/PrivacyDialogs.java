/*
 * Shows a non-cancelable privacy-policy dialog holding a WebView page until the user agrees, and
 * remembers the agreement in SharedPreferences. The layout and WebView are built once in the
 * constructor; checkAndShow reads the stored flag and only then loads the page and shows the
 * dialog. Agree stores true under the key "agree", and Exit finishes the hosting Activity.
 * PrivacyWebClient keeps link navigation inside the same WebView.
 */
package com.lib.with.vtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class PrivacyDialogs {

    private PrivacyDialogs() {
    }

    public static PrivacyDialog create(Context context) {
        return new PrivacyDialog(context);
    }

    public static class PrivacyDialog {
        private Context context;
        private LinearLayout layout;
        private WebView webView;
        /**
         * Private preferences file holding the agreement flag; it is public, so callers can also
         * read or write other keys through it.
         */
        public SharedPreferences prefs;

        private String title;
        private String agreeText;
        private String exitText;

        /**
         * Loaded into the WebView each time the dialog is shown.
         */
        private static final String PRIVACY_URL = "https://firebasestorage.googleapis.com/v0/b/privacy-app.example/o/privacy_none.html?alt=media&token=STORAGE_TOKEN_PLACEHOLDER";

        private PrivacyDialog(Context context) {
            this.context = context;
            prefs = context.getSharedPreferences("WDialogPrivacyNo", Context.MODE_PRIVATE);

            title = "개인정보취급방침(Privacy Policy)";
            agreeText = "동의(Agree)";
            exitText = "종료(Exit)";
            buildLayout();
        }

        /**
         * Vertical container that fills its parent, with the WebView as its only child.
         */
        private void buildLayout() {
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
            layout.setLayoutParams(layoutParam);
            layout.setOrientation(LinearLayout.VERTICAL);

            webView = new WebView(context);
            webView.setWebViewClient(new PrivacyWebClient());
            // JavaScript is on for the loaded page; a wide viewport with overview mode fits the
            // page to the view width, and zoom is turned off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDefaultFontSize(50);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);

            LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
            webView.setLayoutParams(viewParam);
            layout.addView(webView);
        }

        /**
         * The dialog is not cancelable, so back or an outside tap cannot dismiss it and the user
         * must press Agree or Exit. Any exception while loading or showing is printed and
         * swallowed, the flag stays false, and the next checkAndShow tries again.
         */
        private void showDialog(){
            try{
                webView.loadUrl(PRIVACY_URL);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title)
                        .setView(layout)
                        .setCancelable(false)
                        .setPositiveButton(agreeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setAgreed(true);
                            }
                        })
                        .setNegativeButton(exitText, new DialogInterface.OnClickListener() {
                            // The cast requires the dialog to have been created with an Activity
                            // context; finishing it closes the screen that asked for consent.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity)context).finish();
                            }
                        })
                        .show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns this whether or not the dialog was shown, so callers can chain without knowing
         * the stored state.
         */
        public PrivacyDialog checkAndShow(){
            if(!isAgreed())
                showDialog();
            return this;
        }

        public boolean isAgreed(){
            return getBoolean("agree", false);
        }

        /**
         * The default applies when the key is missing, so before any choice isAgreed reads false.
         */
        public boolean getBoolean(String key, boolean defValue){
            return prefs.getBoolean(key, defValue);
        }

        public void setAgreed(boolean agree){
            putBoolean("agree", agree);
        }

        /**
         * commit writes to storage before returning and reports success, which is ignored here.
         */
        public void putBoolean(String key, boolean value){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }

    /**
     * Returning true after loading the URL itself makes every link open in this WebView instead of
     * being handed elsewhere.
     */
    public static class PrivacyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
