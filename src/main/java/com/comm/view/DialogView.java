/*
 * A styled dialog that applies style S5, then binds view builders for the main panel, close
 * button, title and optional No and Yes buttons by resource id. It exposes them as public fields
 * for callers to configure.
 */
package com.comm.view;

import android.content.Context;

import com.lib.view.views.StyledDialog;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class DialogView extends StyledDialog {
    public ViewBuilders.Builder mainPanel;
    public ViewBuilders.Builder closeButton;
    public ViewBuilders.Builder titleView;
    public ViewBuilders.Builder noButton;
    public ViewBuilders.Builder yesButton;

    public DialogView(Context context, int themeResId, int viewId) {
        super(context, themeResId, viewId);

        useStyleS5();

        // The main panel uses createSingle while the other parts use createWithTypeAlt.
        mainPanel = ViewBuilders.createSingle(context, contentView, R.id.groMain);
        // Only the close button gets the default scale; No and Yes are made clickable instead.
        closeButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groClose).setScaleDefault();
        titleView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groTitle);
        // Any exception while binding noButton or yesButton leaves that field null instead of failing
        // the dialog, so callers must null-check both.
        try {
            noButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groNo).enableClick();
        } catch (Exception e) {

        }
        try {
            yesButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groYes).enableClick();
        } catch (Exception e) {
        }
    }

}
