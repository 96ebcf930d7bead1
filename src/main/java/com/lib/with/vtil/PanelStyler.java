package com.lib.with.vtil;

import android.view.ViewGroup;

/**
 * Shows a panel's state on its root: ResourceIds.ResourceGroup.States.ACTIVE marks it selected,
 * any other state clears that mark.
 */
public class PanelStyler {
    private final ViewGroup root;

    private PanelStyler(TextViews.PanelHolder holder) {
        this.root = holder.getRoot();
    }

    public static PanelStyler of(TextViews.PanelHolder holder) {
        return new PanelStyler(holder);
    }

    public PanelStyler setState(int state) {
        if (root != null) root.setSelected(state == ResourceIds.ResourceGroup.States.ACTIVE);
        return this;
    }
}
