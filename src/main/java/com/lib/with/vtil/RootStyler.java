package com.lib.with.vtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Styles and sizes the root of a ViewBuilders panel. Sizes are in pixels. Each call does nothing
 * when the panel has no root.
 */
public class RootStyler {
    private final ViewGroup root;

    private RootStyler(TextViews.PanelHolder holder) {
        this.root = holder.getRoot();
    }

    public static RootStyler of(TextViews.PanelHolder holder) {
        return new RootStyler(holder);
    }

    /** side 0 left, 1 top, 2 right, 3 bottom, anything else all four. */
    static void margin(View v, int px, int side) {
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (side == 0) p.leftMargin = px;
        else if (side == 1) p.topMargin = px;
        else if (side == 2) p.rightMargin = px;
        else if (side == 3) p.bottomMargin = px;
        else p.setMargins(px, px, px, px);
        v.setLayoutParams(p);
    }

    /** Whether value is a resource id (a drawable passed by its id) rather than a colour. */
    static boolean isResource(View v, int value) {
        try {
            v.getResources().getResourceTypeName(value);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private void size(int width, int height) {
        ViewGroup.LayoutParams p = root.getLayoutParams();
        if (p == null) p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width != Integer.MIN_VALUE) p.width = width;
        if (height != Integer.MIN_VALUE) p.height = height;
        root.setLayoutParams(p);
    }

    /** A colour, or a drawable resource id. */
    public RootStyler setBackgroundColor(int color) {
        if (root != null && isResource(root, color)) root.setBackgroundResource(color);
        else if (root != null) root.setBackgroundColor(color);
        return this;
    }

    public RootStyler clearBackground() {
        if (root != null) root.setBackground(null);
        return this;
    }

    /** A framed background: stroke width and colour, corner radius, and a dash (0 for solid). */
    public RootStyler setBorder(int width, int color, int radius, int dashWidth, int dashGap) {
        if (root != null) {
            GradientDrawable shape = ShapeBackground.shapeOf(root);
            shape.setStroke(width, color, dashWidth, dashGap);
            shape.setCornerRadius(radius);
            // The normal shape of a state list (setSelectedColor) is changed in place.
            if (ShapeBackground.normalOf(root.getBackground()) != shape) root.setBackground(shape);
        }
        return this;
    }

    public RootStyler setWidth(int px) {
        if (root != null) size(px, Integer.MIN_VALUE);
        return this;
    }

    public RootStyler setHeight(int px) {
        if (root != null) size(Integer.MIN_VALUE, px);
        return this;
    }

    public RootStyler setSize(int width, int height) {
        if (root != null) size(width, height);
        return this;
    }

    public RootStyler setLayoutSize(int width, int height) {
        return setSize(width, height);
    }

    /** The width as a share of the screen width, e.g. 0.5 for half. */
    public RootStyler setWidthRatio(Context context, double ratio) {
        return setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * ratio));
    }

    public RootStyler setPadding(int px) {
        if (root != null) root.setPadding(px, px, px, px);
        return this;
    }

    public RootStyler setMargin(int px) {
        if (root != null) margin(root, px, -1);
        return this;
    }

    public RootStyler setGravity(int gravity) {
        if (root instanceof LinearLayout) ((LinearLayout) root).setGravity(gravity);
        else if (root instanceof RelativeLayout) ((RelativeLayout) root).setGravity(gravity);
        return this;
    }

    /** LinearLayout.HORIZONTAL (0) or VERTICAL (1). */
    public RootStyler setOrientation(int orientation) {
        if (root instanceof LinearLayout) ((LinearLayout) root).setOrientation(orientation);
        return this;
    }

    public RootStyler setElevation(int px) {
        if (root != null) root.setElevation(px);
        return this;
    }

    /** While pressed the root shrinks to scale over durationMs, and grows back on release. */
    public RootStyler setPressEffect(final float scale, final int durationMs) {
        if (root != null) root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(scale).scaleY(scale).setDuration(durationMs).start();
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(durationMs).start();
                }
                return !v.isClickable() && !v.isLongClickable();
            }
        });
        return this;
    }

    public RootStyler setPressScale(float scale) {
        return setPressEffect(scale, 100);
    }

    /** While pressed the root dims to alpha over durationMs, and comes back on release. */
    public RootStyler setPressColor(final int durationMs, final float alpha) {
        if (root != null) root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().alpha(alpha).setDuration(durationMs).start();
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().alpha(1f).setDuration(durationMs).start();
                }
                return !v.isClickable() && !v.isLongClickable();
            }
        });
        return this;
    }
}
