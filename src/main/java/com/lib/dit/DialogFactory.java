/*
 * Builds a list-style message dialog on a fixed 900 by 1100 container and routes its button, close
 * and cancel events to at most one caller-supplied listener. create inflates the container, and
 * the ListDialog constructor binds themed images and styles to the views found in it, keeping the
 * yes and no buttons hidden. The setMessage family then fills the title, puts the content into a
 * one-item list and reveals only the buttons given non-empty text. Every close, yes, no or cancel
 * event goes through handleResult, which plays a click, notifies the listener and, except on
 * cancel, dismisses the dialog.
 */
package com.lib.dit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.media.FontManager;
import com.lib.media.ResourceNames;
import com.lib.media.SoundManager;
import com.lib.view.views.DialogBuilder;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.LayoutInflaterHelper;
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

import res.R;

public class DialogFactory {

    public static final int THEME_KIND = 2;

    private DialogFactory() {}

    /**
     * The kind argument plays no part here: every call inflates dit_list_1100 inside a helper
     * sized with 900 and 1100, the same pair SizedDialogFactory uses for its kind 2.
     */
    private static ViewGroup createContainer(Context ctx, int kind) {
        return LayoutInflaterHelper.withSize(ctx, 900, 1100)
                .inflate(R.layout.dit_list_1100).root;
    }

    /**
     * The fresh container is handed to the private constructor, so this factory is the only way to
     * obtain a ListDialog.
     */
    public static ListDialog create(Context ctx, int kind) {
        return new ListDialog(ctx, createContainer(ctx, kind));
    }

    /**
     * Configuration methods return this so calls can be chained, and they are meant to run before
     * the dialog is shown, because the constructor leaves the yes and no buttons hidden.
     */
    public static class ListDialog extends DialogBuilder {
        public ViewBuilders.Builder titleView;
        public ViewBuilders.Builder yesButton;
        public ViewBuilders.Builder closeButton;
        public ViewBuilders.Builder noButton;
        /**
         * The list adapter gets its rows from items and draws each one with bindItem.
         */
        ListViewHelper.ListBinder listView;
        public ViewBuilders.Builder header;
        /**
         * Replaced with a new one-item list on each setMessageWithButtons call; stays null until
         * the first such call.
         */
        ArrayList<DialogItems.Item> items;
        /**
         * Only one of the three listeners is used per event, and choiceListener wins over
         * confirmListener, which wins over acceptListener.
         */
        OnConfirmListener confirmListener;
        OnAcceptListener acceptListener;
        OnChoiceListener choiceListener;

        private ListDialog(Context ctx, ViewGroup container) {
            super(ctx, container);

            ResourceNames.ThemeResolver tr = ResourceNames.getResolver(ctx);

            // Each background builder is null-checked because the inflated layout may not contain
            // every one of these ids; only the backgrounds that are found get the themed image of
            // the same name.
            ViewBuilders.Builder back1600 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_1600);
            if(back1600!=null) back1600.setImage(tr.findId("dit_back_1600"));
            ViewBuilders.Builder back1500 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_1500);
            if(back1500!=null) back1500.setImage(tr.findId("dit_back_1500"));
            ViewBuilders.Builder back1300 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_1300);
            if(back1300!=null) back1300.setImage(tr.findId("dit_back_1300"));
            ViewBuilders.Builder back1200 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_1200);
            if(back1200!=null) back1200.setImage(tr.findId("dit_back_1200"));
            ViewBuilders.Builder back1000 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_1000);
            if(back1000!=null) back1000.setImage(tr.findId("dit_back_1000"));
            ViewBuilders.Builder back800 = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_back_800);
            if(back800!=null) back800.setImage(tr.findId("dit_back_800"));

            // Kept as a public field without any image or click handler, unlike the backdrop in
            // SizedDialog.
            header = ViewBuilders.createSingle(ctx, container, R.id.dit_backdrop);

            ListDialog self = this;

            // No null check on this chain or the ones below, so the layout must contain these ids
            // or the constructor throws a NullPointerException.
            closeButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_close)
                    .asIcon()
                    .setImage(tr.findId("dit_btn_close"))
                    .setOnClick(()->{self.onCloseClicked();});

            titleView = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_title)
                    .applyTheme(tr.lookupValue("theme_title"));

            // Both buttons start hidden; setMessageWithButtons shows them only when their text is
            // non-empty.
            yesButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_yes)
                    .setImage(tr.findId("dit_btn_yes"))
                    .applyTheme(tr.lookupValue("theme_btnYes"))
                    .setOnPress(()->self.onYesClicked()).hide();

            noButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_no)
                    .setImage(tr.findId("dit_btn_no"))
                    .applyTheme(tr.lookupValue("theme_btnNo"))
                    .setOnPress(()->self.onNoClicked()).hide();

            // Each row is inflated from dit_list_item, and the binder is attached later in
            // setMessageWithButtons.
            listView = ListViewHelper.create(ctx, container, R.id.dit_list, R.layout.dit_list_item);

        }

        // code: 0 close, 1 yes, 2 no, 9 cancel
        private void handleResult(int code, boolean dismiss) {
            // The click sound plays for every result code, including a cancel that does not
            // dismiss.
            SoundManager.getPlayer(context).playClick();

            // Worked case: with only a confirm listener set, yes (1) calls onConfirm(true), no (2)
            // calls onConfirm(false), and close (0) or cancel (9) reach no callback; with a choice
            // listener set, it receives the raw code and the other two are ignored.
            if(choiceListener!=null) choiceListener.onChoice(code);
            else if(confirmListener!=null) {
                if (code == 1) confirmListener.onConfirm(true);
                else if (code == 2) confirmListener.onConfirm(false);
            }
            else if(acceptListener!=null && code==1)
                acceptListener.onAccept();

            // Cancel passes false here, so this method never dismisses on cancel or back.
            if(dismiss)
                dismissDialog();

        }

        /**
         * Reads the text from the items field by position rather than from the list argument, and
         * themes the row's title view with theme_bodyContent. With the single item built by
         * setMessageWithButtons, pos is always 0.
         */
        private void bindItem(View item, ArrayList<?> list, int pos) {
            ViewBuilders.createWithTypeAlt(context, item, R.id.dit_title)
                    .setText(items.get(pos).getText())
                    .applyTheme(ResourceNames.getResolver(context).lookupValue("theme_bodyContent"));
        }

        private void onCloseClicked() {
            handleResult(0, true);
        }

        private void onYesClicked() {
            handleResult(1, true);
        }
        private void onNoClicked() {
            handleResult(2, true);
        }


        /**
         * Applies the FontManager settings to the title view; the view's visibility is not changed
         * here.
         */
        public ListDialog hideTitle() {
            FontManager.get(context).apply(titleView);
            return this;
        }

        @Override
        public void onCancelOrBack() {
            // Reports code 9 without dismissing.
            handleResult(9, false);
        }

        public ListDialog setChoiceListener(OnChoiceListener choiceListener) {
            this.choiceListener = choiceListener;
            return this;
        }

        public interface OnChoiceListener {
            public void onChoice(int choice);
        }

        public ListDialog setAcceptListener(OnAcceptListener acceptListener) {
            this.acceptListener = acceptListener;
            return this;
        }

        public ListDialog setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public interface OnAcceptListener {
            public void onAccept();
        }
        public interface OnConfirmListener {
            public void onConfirm(boolean yes);
        }


        /**
         * Shows neither button, because null text fails the non-empty check.
         */
        public ListDialog setMessage(String title, String content) {
            return setMessageWithButtons(title, content, null, null);
        }

        public ListDialog setMessageWithYes(String title, String content, String yesText) {
            return setMessageWithButtons(title, content, yesText, null);
        }
        public ListDialog setMessageWithButtons(String title, String content, String yesText, String noText) {

            titleView.setText(title);

            items = new ArrayList<DialogItems.Item>();
            items.add(new DialogItems.Item(content));
            // The binder is reattached on each call so it always reads the current items list.
            listView.setData(items).setItemBinder((v, list, pos)->bindItem(v, list, pos));

            // Buttons are only ever shown here and never hidden again, so a button revealed by an
            // earlier call stays visible even if a later call passes empty text.
            if(StringChecks.isNotEmpty(yesText)) yesButton.setText(yesText).show();
            if(StringChecks.isNotEmpty(noText)) noButton.setText(noText).show();

            return this;
        }

        /**
         * Delegates to the base builder's setThemeStyle; the title view itself is not touched
         * here.
         */
        public ListDialog setTitleResId(int resId) {
            setThemeStyle(resId);
            return this;
        }

        /**
         * Only makes the title bold; it does not change visibility.
         */
        public ListDialog showTitle() {
            titleView.setBold(true);
            return this;
        }
    }
}
