package com.comm.view;

import android.content.Context;

import com.lib.view.views.StyledDialog;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class DialogView extends StyledDialog {
    public ViewBuilders.Builder groMain;
    public ViewBuilders.Builder groClose;
    public ViewBuilders.Builder groTitle;
    public ViewBuilders.Builder groNo;
    public ViewBuilders.Builder groYes;

    public DialogView(Context context, int themeResId, int viewId) {
        super(context, themeResId, viewId);

        useStyleS5();

        groMain = ViewBuilders.createSingle(context, rootView, R.id.groMain);
        groClose = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groClose).setScaleDefault();
        groTitle = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groTitle);
        // Any exception while binding groNo or groYes leaves that field null instead of failing
        // the dialog, so callers must null-check both.
        try {
            groNo = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groNo).enableClick();
        } catch (Exception e) {

        }
        try {
            groYes = ViewBuilders.createWithTypeAlt(context, rootView, R.id.groYes).enableClick();
        } catch (Exception e) {
        }
    }

}
