/*
 * Builds a themed dialog on top of StyledDialog and exposes its parts as public view builders for
 * callers to fill. Both constructors let the base class run first and then call setupViews, which
 * themes the backdrops, header, close button and title and tries to build the body and the two
 * buttons. The body setters change the body view only when it was built and do nothing otherwise.
 * No click handlers are attached here, so callers wire behavior through the public builder fields.
 */
package com.lib.dit;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.ResourceNames;
import com.lib.view.views.StyledDialog;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import res.R;

public class ThemedDialog extends StyledDialog {
    /**
     * Each is set once in setupViews. bodyView, noButton and yesButton can stay null.
     */
    public ViewBuilders.Builder headerView, titleView, closeButton, bodyView, noButton, yesButton;

    public ThemedDialog(Context context, int style, int theme) {
        super(context, style, theme);
        // setupViews reads this.contentView, so it has to run after the base constructor.
        setupViews(context);
    }

    public ThemedDialog(Context context, ViewGroup container, int theme) {
        super(context, container, theme);
        setupViews(context);
    }

    private void setupViews(Context context) {
        useStyleS5();
        ResourceNames.ThemeResolver resolver = ResourceNames.getResolver(context);
        // Each backdrop gets its themed image only when the lookup returns a builder. A null
        // result skips it.
        ViewBuilders.Builder back1600 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_1600);
        if (back1600 != null) {
            back1600.setImageResource(resolver.findId("dit_back_1600"));
        }
        ViewBuilders.Builder back1500 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_1500);
        if (back1500 != null) {
            back1500.setImageResource(resolver.findId("dit_back_1500"));
        }
        ViewBuilders.Builder back1300 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_1300);
        if (back1300 != null) {
            back1300.setImageResource(resolver.findId("dit_back_1300"));
        }
        ViewBuilders.Builder back1200 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_1200);
        if (back1200 != null) {
            back1200.setImageResource(resolver.findId("dit_back_1200"));
        }
        ViewBuilders.Builder back1000 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_1000);
        if (back1000 != null) {
            back1000.setImageResource(resolver.findId("dit_back_1000"));
        }
        ViewBuilders.Builder back800 = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.back_800);
        if (back800 != null) {
            back800.setImageResource(resolver.findId("dit_back_800"));
        }
        this.headerView = ViewBuilders.createSingle(context, this.contentView, R.id.container);
        // Unlike the list and grid dialogs, no click listener is attached to the close button
        // here.
        this.closeButton = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.btn_close).setScaleDefault().setImageResource(resolver.findId("dit_btn_close"));
        this.titleView = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.title).setTitleBackgroundColor(resolver.lookupValue("theme_title"));
        // Body and both buttons are optional. Any exception while building one leaves that field
        // null, and the later body setters do nothing when bodyView is null.
        try {
            this.bodyView = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.body).setTitleBackgroundColor(resolver.lookupValue("theme_bodyContent"));
        } catch (Exception e) {
        }
        try {
            // Both buttons use the small scale, while the close button uses the default scale.
            this.noButton = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.btn_no).setScaleSmall().setImageResource(resolver.findId("dit_btn_no")).setTitleBackgroundColor(resolver.lookupValue("theme_btnNo"));
        } catch (Exception e2) {
        }
        try {
            this.yesButton = ViewBuilders.createWithTypeAlt(context, this.contentView, R.id.btn_yes).setScaleSmall().setImageResource(resolver.findId("dit_btn_yes")).setTitleBackgroundColor(resolver.lookupValue("theme_btnYes"));
        } catch (Exception e3) {
        }
    }

    public void setHeaderResource(int resourceId) {
        // Hands the resource id to the base class's theme style setter.
        setThemeStyle(resourceId);
    }

    /**
     * The first argument selects the mode: 1 sets the height, 2 sets the padding, and any
     * other value does nothing. The second argument is passed through DensityUtils scaling first.
     */
    public void setBodyResource(int mode, int resourceId) {
        if (this.bodyView == null) {
            return;
        }
        if (mode == 1) {
            // Example: mode 1 with a value of 20 sets the height to DensityUtils' scaled result
            // for 20, not to 20 raw.
            this.bodyView.setHeight(DensityUtils.of(this.context).scale(resourceId));
        } else if (mode == 2) {
            this.bodyView.setPadding(DensityUtils.of(this.context).scale(resourceId));
        }
    }

    /**
     * Passes the value to setTitleGravity on the body. Nothing happens when bodyView is null.
     */
    public void setBodyGravity(int padding) {
        if (this.bodyView == null) {
            return;
        }
        this.bodyView.setTitleGravity(padding);
    }

    /**
     * Passes the value as a dp text size for the body title. Nothing happens when bodyView is
     * null.
     */
    public void setBodyTextSizeDp(int margin) {
        if (this.bodyView == null) {
            return;
        }
        this.bodyView.setTitleTextSizeDp(margin);
    }
}
