/*
 * Most setters get the root's current shape from shapeOf, set kind and radius again, change one
 * property, and pass the shape to apply. shapeOf reuses a shape background or a state list's
 * default child, or else makes a new shape filled with the plain background colour. apply leaves a
 * state list in place when the shape is its default child, so setSelectedColor's colours survive
 * later calls; otherwise the shape becomes the background. RootStyler.setBorder uses shapeOf and
 * normalOf the same way.
 */
package com.lib.with.vtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Draws the root of a ViewBuilders panel as a shape: kind 0 a rectangle, 1 an oval, with the
 * corner radius value in pixels. Each call keeps what earlier calls set on the same shape.
 */
public class ShapeBackground {
    private final View root;
    private final int kind;
    private final int radius;

    private ShapeBackground(TextViews.PanelHolder holder, int kind, int radius) {
        this.root = holder.getRoot();
        this.kind = kind;
        this.radius = radius;
    }

    public static ShapeBackground of(TextViews.PanelHolder holder, int kind, int radius) {
        return new ShapeBackground(holder, kind, radius);
    }

    /** The view's shape background, or a new one filled with its plain background colour. */
    static GradientDrawable shapeOf(View v) {
        Drawable d = v.getBackground();
        // mutate() gives this view its own drawable state, so edits do not reach other views
        // sharing the resource.
        if (d instanceof GradientDrawable) return (GradientDrawable) d.mutate();
        GradientDrawable normal = normalOf(d);
        if (normal != null) return normal;
        GradientDrawable shape = new GradientDrawable();
        // A plain colour background passes its colour to the new shape; any other drawable, or
        // none, starts transparent.
        shape.setColor(d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : Color.TRANSPARENT);
        return shape;
    }

    /** The default-state shape of a state list background, or null. */
    static GradientDrawable normalOf(Drawable d) {
        if (!(d instanceof StateListDrawable)) return null;
        Drawable.ConstantState cs = d.mutate().getConstantState();
        if (!(cs instanceof DrawableContainer.DrawableContainerState)) return null;
        DrawableContainer.DrawableContainerState st = (DrawableContainer.DrawableContainerState) cs;
        if (st.getChildCount() == 0) return null;
        // setSelectedColor adds the unconditioned state last, so the last child is taken as the
        // normal shape.
        Drawable last = st.getChildren()[st.getChildCount() - 1];
        return last instanceof GradientDrawable ? (GradientDrawable) last : null;
    }

    private GradientDrawable shape() {
        GradientDrawable shape = shapeOf(root);
        // Any kind other than 1 gives a rectangle.
        shape.setShape(kind == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        return shape;
    }

    private ShapeBackground apply(GradientDrawable shape) {
        Drawable bg = root.getBackground();
        // The shape was edited in place inside the list, so the list is only redrawn and the
        // pressed and selected states are kept.
        if (bg instanceof StateListDrawable && normalOf(bg) == shape) {
            bg.invalidateSelf();
            return this;
        }
        root.setBackground(shape);
        return this;
    }

    public ShapeBackground setColor(int color) {
        if (root == null) return this;
        GradientDrawable s = shape();
        s.setColor(color);
        return apply(s);
    }

    /** The fill while the root is pressed or selected; the current shape stays otherwise. */
    public ShapeBackground setSelectedColor(int color) {
        if (root == null) return this;
        // The current shape, with its fill, stroke and gradient, becomes the default state; the
        // selected copy gets only the new colour, with no stroke.
        GradientDrawable normal = shape();
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(normal.getShape());
        selected.setCornerRadius(radius);
        selected.setColor(color);
        // A state list uses the first entry whose states match, so the empty set goes last as the
        // fallback, the order normalOf relies on.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, selected);
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        root.setBackground(states);
        return this;
    }

    public ShapeBackground setStroke(int width, int color) {
        if (root == null) return this;
        GradientDrawable s = shape();
        s.setStroke(width, color);
        return apply(s);
    }

    /** A black stroke of this width. */
    public ShapeBackground setStrokeWidth(int width) {
        return setStroke(width, Color.BLACK);
    }

    /** A stroke whose colour is drawn at alpha (0 to 1). */
    public ShapeBackground setStrokeAlpha(int width, int color, float alpha) {
        // The fraction is scaled to 0-255 and rounded, e.g. 0.5 gives 128, replacing the colour's
        // own alpha.
        return setStroke(width, Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public ShapeBackground setDashedStroke(int width, int color, float dash) {
        if (root == null) return this;
        GradientDrawable s = shape();
        // The dash length also serves as the gap.
        s.setStroke(width, color, dash, dash);
        return apply(s);
    }

    public ShapeBackground setDashedStrokeColor(int width, int color, int dash, float gap) {
        if (root == null) return this;
        GradientDrawable s = shape();
        s.setStroke(width, color, dash, gap);
        return apply(s);
    }

    public ShapeBackground setGradient(GradientDrawable.Orientation orientation, int... colors) {
        if (root == null) return this;
        GradientDrawable s = shape();
        s.setOrientation(orientation);
        s.setColors(colors);
        return apply(s);
    }

    /** Top-left to bottom-right through the middle colour. */
    public ShapeBackground setGradientColors(int start, int middle, int end) {
        return setGradient(GradientDrawable.Orientation.TL_BR, start, middle, end);
    }

    /** Opacity in percent. */
    public ShapeBackground setAlpha(int percent) {
        if (root == null) return this;
        GradientDrawable s = shape();
        // Integer division and clamping map percent to 0-255, e.g. 50 gives 127 and 150 gives 255.
        s.setAlpha(Math.max(0, Math.min(255, percent * 255 / 100)));
        return apply(s);
    }
}
