package com.lib.with.vtil;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Styles the text view of a ViewBuilders panel. Each call does nothing when the panel has none.
 */
public class UiStyleApplier {
    private final TextView text;

    private UiStyleApplier(TextViews.PanelHolder holder) {
        this.text = holder.getTextView();
    }

    public static UiStyleApplier of(TextViews.PanelHolder holder) {
        return new UiStyleApplier(holder);
    }

    /** side 0 left, 1 top, 2 right, 3 bottom; pixels. */
    public UiStyleApplier setMargin(int px, int side) {
        if (text != null) RootStyler.margin(text, px, side);
        return this;
    }

    public UiStyleApplier setShadow(float radius, float dx, float dy, int color) {
        if (text != null) text.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    public UiStyleApplier setTextSizePx(int px) {
        if (text != null) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /** A text colour, or, given a drawable resource id, the drawable at the start of the text. */
    public UiStyleApplier setTextColor(int color) {
        if (text != null && RootStyler.isResource(text, color)) text.setCompoundDrawablesRelativeWithIntrinsicBounds(color, 0, 0, 0);
        else if (text != null) text.setTextColor(color);
        return this;
    }

    public UiStyleApplier setBackgroundColor(int color) {
        if (text != null) text.setBackgroundColor(color);
        return this;
    }

    public UiStyleApplier setTypeface(Typeface typeface) {
        if (text != null) text.setTypeface(typeface);
        return this;
    }

    public UiStyleApplier setText(String value) {
        if (text != null) text.setText(value);
        return this;
    }

    public UiStyleApplier setPadding(int horizontal, int vertical) {
        if (text != null) text.setPadding(horizontal, vertical, horizontal, vertical);
        return this;
    }

    public UiStyleApplier setGravity(int gravity) {
        if (text != null) text.setGravity(gravity);
        return this;
    }

    /** A rounded background keeping the current background colour when it is a shape. */
    public UiStyleApplier setCornerRadius(int px) {
        if (text != null) {
            GradientDrawable shape = ShapeBackground.shapeOf(text);
            shape.setCornerRadius(px);
            text.setBackground(shape);
        }
        return this;
    }

    public UiStyleApplier setBold(boolean bold) {
        if (text != null) text.setTypeface(Typeface.create(text.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
        return this;
    }

    public UiStyleApplier setAllCaps(boolean caps) {
        if (text != null) text.setAllCaps(caps);
        return this;
    }
}
