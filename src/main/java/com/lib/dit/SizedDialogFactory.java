/*
 * Builds a text message dialog whose container size and layout are chosen by a numeric kind, and
 * routes the close, backdrop, yes, no and cancel events to at most one caller-supplied listener.
 * create picks the size and layout in createContainer, and the SizedDialog constructor themes the
 * views found there, leaving yes and no hidden. The setMessage and preset methods then fill the
 * title and body text and show whichever buttons they fill. Each event passes through
 * handleResult, which plays a click, notifies the listener chosen by precedence and, except on
 * cancel, dismisses the dialog.
 */
package com.lib.dit;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.FontManager;
import com.lib.media.ResourceNames;
import com.lib.media.SoundManager;
import com.lib.view.views.DialogBuilder;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.LayoutInflaterHelper;
import com.lib.with.vtil.ViewBuilders;

import res.R;

public class SizedDialogFactory {

    /**
     * The values 0 to 7 match the kind branches in createContainer, ordered by container height.
     */
    public static final int SIZE_0 = 0;
    public static final int SIZE_1 = 1;
    public static final int SIZE_2 = 2;
    public static final int SIZE_3 = 3;
    public static final int SIZE_4 = 4;
    public static final int SIZE_5 = 5;
    public static final int SIZE_6 = 6;
    public static final int SIZE_7 = 7;

    private SizedDialogFactory() {}

    /**
     * Maps kind to a width, a height and a layout with the same height suffix. For example, kind 7
     * gives 1080 by 1700 with dit_message_1700, and kinds 0 to 6 all use width 900 with heights
     * 900, 1000, 1100, 1200, 1300, 1400 and 1600.
     */
    private static ViewGroup createContainer(Context ctx, int kind) {
        int ww, hh, layout;
        LayoutInflaterHelper.Holder bb;
        if (kind == 0) {
            ww = 900;
            hh = 900;
            layout = R.layout.dit_message_900;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 1) {
            ww = 900;
            hh = 1000;
            layout = R.layout.dit_message_1000;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 2) {
            ww = 900;
            hh = 1100;
            layout = R.layout.dit_message_1100;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 3) {
            ww = 900;
            hh = 1200;
            layout = R.layout.dit_message_1200;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 4) {
            ww = 900;
            hh = 1300;
            layout = R.layout.dit_message_1300;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 5) {
            ww = 900;
            hh = 1400;
            layout = R.layout.dit_message_1400;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 6) {
            ww = 900;
            hh = 1600;
            layout = R.layout.dit_message_1600;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else if (kind == 7) {
            ww = 1080;
            hh = 1700;
            layout = R.layout.dit_message_1700;
            bb = LayoutInflaterHelper.withSize(ctx, ww, hh);
        } else {
            ww = 0;
            hh = 0;
            layout = R.layout.dit_message_900;
            bb = LayoutInflaterHelper.withMode(ctx, 0);
        }
        return bb
                .inflate(layout).root;
    }

    /**
     * Passes the inflated container to the private constructor, so instances come only from here.
     */
    public static SizedDialog create(Context ctx, int kind) {
        return new SizedDialog(ctx, createContainer(ctx, kind));
    }

    /**
     * Chainable configuration methods return this; the message setters must be called before
     * showing, because yes and no start hidden.
     */
    public static class SizedDialog extends DialogBuilder {
        public ViewBuilders.Builder yesButton;
        public ViewBuilders.Builder closeButton;
        public ViewBuilders.Builder noButton;
        public ViewBuilders.Builder titleView;
        public ViewBuilders.Builder bodyView;
        public ViewBuilders.Builder backdrop;
        /**
         * At most one of these listeners is notified per event, with choiceListener first, then
         * confirmListener, then acceptListener.
         */
        OnConfirmListener confirmListener;
        OnAcceptListener acceptListener;
        OnChoiceListener choiceListener;

        private SizedDialog(Context ctx, ViewGroup container) {
            super(ctx, container);

            ResourceNames.ThemeResolver tr = ResourceNames.getResolver(ctx);

            // These ids may be absent from the chosen layout, so each builder is null-checked
            // before its themed background is set.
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

            SizedDialog self = this;

            // Tapping the backdrop reports code 8 and dismisses, a code that only a choice
            // listener ever receives.
            backdrop = ViewBuilders.createSingle(ctx, container, R.id.dit_backdrop)
                    .setOnClick(()->self.onBackdropClicked());

            // These chains are not null-checked, so every layout kind must contain the close,
            // title, yes, no and content ids.
            closeButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_close)
                    .asIcon()
                    .setImage(tr.findId("dit_btn_close"))
                    .setOnClick(()->self.onCloseClicked());

            titleView = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_title)
                    .applyTheme(tr.lookupValue("theme_title"));

            // The yes and no buttons stay hidden until a setMessageWithYes or
            // setMessageWithButtons call shows them.
            yesButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_yes)
                    .setImage(tr.findId("dit_btn_yes"))
                    .applyTheme(tr.lookupValue("theme_btnYes"))
                    .setOnPress(()->self.onYesClicked())
                    .hide();
            noButton = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_no)
                    .setImage(tr.findId("dit_btn_no"))
                    .applyTheme(tr.lookupValue("theme_btnNo"))
                    .setOnPress(()->self.onNoClicked())
                    .hide();

            // The body text view is themed with theme_bodyContent, the same key the ListDialog
            // rows use.
            bodyView = ViewBuilders.createWithTypeAlt(ctx, container, R.id.dit_content)
                    .applyTheme(tr.lookupValue("theme_bodyContent"));

        }

        private void onNoClicked() {
            handleResult(2, true);
        }


        private void onYesClicked() {
            handleResult(1, true);
        }


        // code: 0 close, 1 yes, 2 no, 8 backdrop, 9 cancel
        private void handleResult(int code, boolean dismiss) {

            // The click sound plays before any listener and for every code, cancel included.
            SoundManager.getPlayer(context).playClick();

            // Worked case: with only an accept listener, only yes (1) triggers onAccept, while
            // close (0), backdrop (8), no (2) and cancel (9) trigger nothing; a confirm listener
            // maps 1 to true and 2 to false and ignores 0, 8 and 9.
            if(choiceListener!=null) choiceListener.onChoice(code);
            else if(confirmListener!=null) {
                if (code == 1) confirmListener.onConfirm(true);
                else if (code == 2) confirmListener.onConfirm(false);
            }
            else if(acceptListener!=null && code==1) acceptListener.onAccept();

            // Every path except cancel passes true, so the dialog closes after the listener
            // returns.
            if(dismiss)
                dismissDialog();

        }

        private void onBackdropClicked() {
            handleResult(8, true);
        }

        private void onCloseClicked() {
            handleResult(0, true);
        }

        /**
         * Type 1 scales the value into a text size and type 2 into a line height, both through
         * DensityUtils; any other type changes nothing.
         */
        public SizedDialog setBodyStyle(int type, int resId) {
            if(type==1) bodyView.setTextSize(DensityUtils.get(context).scale(resId));
            else if(type==2) bodyView.setLineHeight(DensityUtils.get(context).scale(resId));
            return this;
        }

        public SizedDialog showBody() {
            bodyView.setBold(true);
            return this;
        }

        public SizedDialog setBodyGravity(int gravity) {
            bodyView.setGravity(gravity);
            return this;
        }
        /**
         * Applies the FontManager settings to the body view; its visibility is left as it was.
         */
        public SizedDialog hideBody() {
            FontManager.get(context).apply(bodyView);
            return this;
        }

        public SizedDialog setBodyMargin(int dpMargin) {
            bodyView.setMargin(dpMargin);
            return this;
        }

        /**
         * Delegates to the base builder's setThemeStyle and returns this for chaining.
         */
        public SizedDialog setTitleResId(int resId) {
            setThemeStyle(resId);
            return this;
        }

        public SizedDialog showTitle() {
            titleView.setBold(true);
            return this;
        }

        public SizedDialog hideTitle() {
            FontManager.get(context).apply(titleView);
            return this;
        }

        @Override
        public void onCancelOrBack() {
            // Cancel or back reports code 9 but leaves dismissal to this method's caller.
            handleResult(9, false);
        }

        public SizedDialog setOnChoiceListener(OnChoiceListener choiceListener) {
            this.choiceListener = choiceListener;
            return this;
        }

        public interface OnChoiceListener {
            public void onChoice(int choice);
        }

        public SizedDialog setAcceptListener(OnAcceptListener acceptListener) {
            this.acceptListener = acceptListener;
            return this;
        }

        public SizedDialog setConfirmListener(OnConfirmListener confirmListener) {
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
         * Leaves the buttons in whatever state earlier calls left them.
         */
        public SizedDialog setMessage(String title, String content) {
            titleView.setText(title);
            bodyView.setText(content);
            return this;
        }

        /**
         * Unlike ListDialog, the yes button is shown even when yesText is null or empty.
         */
        public SizedDialog setMessageWithYes(String title, String content, String yesText) {
            titleView.setText(title);
            bodyView.setText(content);
            yesButton.setText(yesText).show();
            return this;
        }
        /**
         * Shows both buttons unconditionally, whatever text is passed.
         */
        public SizedDialog setMessageWithButtons(String title, String content, String yesText, String noText) {
            titleView.setText(title);
            bodyView.setText(content);
            yesButton.setText(yesText).show();
            noButton.setText(noText).show();
            return this;
        }

        /**
         * FontManager styles the yes button before its label is set from the literal key passed
         * through ResourceStrings.passThroughKey.
         */
        public SizedDialog setYesOnly(String title, String content) {
            FontManager.get(context).apply(yesButton);
            return setMessageWithYes(title, content, (ResourceStrings.passThroughKey("Yes")));
        }

        /**
         * The label comes from the dit_yes string resource, and no FontManager styling is applied.
         */
        public SizedDialog setDefaultOkOnly(String title, String content) {
            return setMessageWithYes(title, content,
                    ResourceStrings.getString2(context, R.string.dit_yes));

    }
        /**
         * Both buttons get FontManager styling first, then labels from the literal keys Yes and
         * No.
         */
        public SizedDialog setYesNo(String title, String content) {
            FontManager fm = FontManager.get(context);
            fm.apply(yesButton);
            fm.apply(noButton);
            return setMessageWithButtons(title, content,
                    (ResourceStrings.passThroughKey("Yes")),
                    (ResourceStrings.passThroughKey("No")));
    }

        /**
         * The labels come from the dit_yes and dit_no string resources, with no font styling.
         */
        public SizedDialog setDefaultYesNo(String title, String content) {
            return setMessageWithButtons(title, content,
                    ResourceStrings.getString2(context, R.string.dit_yes),
                    ResourceStrings.getString2(context, R.string.dit_no));
    }

    }
}
