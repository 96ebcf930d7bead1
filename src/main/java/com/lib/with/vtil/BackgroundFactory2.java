/*
 * Builds background drawables for a panel holder and puts them on one of its views, picked in the
 * order outer, middle, text, inner. createStyler makes the shared factory on first use and returns
 * a new BackgroundStyler bound to a target, a mode and a state. Each setter builds a
 * DrawableBuilder, stateful with the stored state when mode is MODE_STATEFUL and plain otherwise,
 * and hands it to applyBackground or applyToTarget. applyBackground also adds touch listeners that
 * swap the normal and pressed drawables, while applyToTarget sets only the normal drawable.
 */
package com.lib.with.vtil;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

public class BackgroundFactory2 {

    // modes
    public static final int MODE_PLAIN = 0;
    /**
     * Any mode value other than MODE_STATEFUL, not only MODE_PLAIN, selects the plain builder.
     */
    public static final int MODE_STATEFUL = 1;

    private BackgroundFactory2() {}
    /**
     * Created on the first createStyler call and reused after that; it serves as the enclosing
     * instance that the inner BackgroundStyler class needs.
     */
    private static BackgroundFactory2 instance;

    /**
     * A non-static inner class, so each styler is built through an existing BackgroundFactory2;
     * that is why createStyler goes through instance.
     */
    public class BackgroundStyler{

        private TextViews.PanelHolder target;
        private int mode;
        /**
         * Read only by statefulBuilder, so it has no effect unless mode is MODE_STATEFUL.
         */
        private int state;

        private BackgroundStyler(TextViews.PanelHolder target,int mode,int state) {
            this.target = target;
            this.mode=mode;
            this.state=state;
        }

        /**
         * When the outer view exists it gets the drawable, and listeners go on it and on each
         * non-null middle, text and inner view, all restyling the outer view, so touching any part
         * presses the whole panel. In the other branches only the chosen view gets a listener.
         * With all four views null nothing is set.
         */
        private BackgroundStyler applyBackground(DrawableFactory.DrawableBuilder builder){
            if(target.getOuterView()!=null){
                target.getOuterView().setBackground(builder.normalDrawable());
                attachTouchListener(target.getOuterView(),target.getOuterView(),builder.normalDrawable(),builder.pressedDrawable());
                if(target.getMiddleView()!=null)
                    attachTouchListener(target.getMiddleView(),target.getOuterView(),builder.normalDrawable(),builder.pressedDrawable());
                if(target.getTextView()!=null)
                    attachTouchListener(target.getTextView(),target.getOuterView(),builder.normalDrawable(),builder.pressedDrawable());
                if(target.getInnerView()!=null)
                    attachTouchListener(target.getInnerView(),target.getOuterView(),builder.normalDrawable(),builder.pressedDrawable());
            }else if(target.getMiddleView()!=null){
                target.getMiddleView().setBackground(builder.normalDrawable());
                attachTouchListener(target.getMiddleView(),target.getMiddleView(),builder.normalDrawable(),builder.pressedDrawable());
            }else if(target.getTextView()!=null){
                target.getTextView().setBackground(builder.normalDrawable());
                attachTouchListener(target.getTextView(),target.getTextView(),builder.normalDrawable(),builder.pressedDrawable());
            }else if(target.getInnerView()!=null){
                target.getInnerView().setBackground(builder.normalDrawable());
                attachTouchListener(target.getInnerView(),target.getInnerView(),builder.normalDrawable(),builder.pressedDrawable());
            }
            return this;
        }

        /**
         * Replaces any existing touch listener on eventView. A view that is not clickable takes
         * the press, so its release arrives; on a clickable one click handling still runs. Every
         * action other than UP or CANCEL, including MOVE, shows the pressed drawable.
         */
        private void attachTouchListener(View eventView, View styledView,Drawable normal,Drawable pressed) {
            eventView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        styledView.setBackground(event.getAction() == MotionEvent.ACTION_UP ||
                                event.getAction() == MotionEvent.ACTION_CANCEL? normal:pressed );
                        // For a child view that forwards to the outer view, eventView differs from
                        // styledView, so this always returns false and the child keeps its own
                        // touch handling.
                        return v == styledView && !v.isClickable() && !v.isLongClickable();
                    }
                });
            }

        /**
         * Uses the same view priority as applyBackground but adds no listener, so a listener from
         * an earlier applyBackground call stays on the view with the drawables it captured.
         */
        private BackgroundStyler applyToTarget(DrawableFactory.DrawableBuilder builder){
            if(target.getOuterView()!=null){
                target.getOuterView().setBackground(builder.normalDrawable());
            }else if(target.getMiddleView()!=null){
                target.getMiddleView().setBackground(builder.normalDrawable());
            }else if(target.getTextView()!=null){
                target.getTextView().setBackground(builder.normalDrawable());
            }else if(target.getInnerView()!=null){
                target.getInnerView().setBackground(builder.normalDrawable());
            }
            return this;
        }

        /**
         * Only the radius is set here, and the result goes through applyToTarget, so there is no
         * press feedback.
         */
        public BackgroundStyler setCornerRadius(int radius) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL ?
                            DrawableFactory.plainBuilder(target.getKind())
                                    .setCornerRadius(radius) :
                            DrawableFactory.statefulBuilder(target.getKind(),state)
                                    .setCornerRadius(radius);

            applyToTarget(builder);
            return this;
        }

        /**
         * Always uses gradientBuilder, so mode and state are ignored.
         */
        public BackgroundStyler setGradient(GradientDrawable.Orientation orientation, int... colors) {
            DrawableFactory.DrawableBuilder builder =
                    DrawableFactory.gradientBuilder(target.getKind())
                            .setGradient(orientation, colors);

            applyToTarget(builder);
            return this;
        }

        /**
         * The radius is not a parameter and comes from
         * ColorPalettes.basicColors().defaultRadius(); the background gets press feedback through
         * applyBackground.
         */
        public BackgroundStyler setFillColor(int color) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(ColorPalettes.basicColors().defaultRadius())
                            .setFillColor(color)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(ColorPalettes.basicColors().defaultRadius())
                            .setFillColor(color);

            applyBackground(builder);
            return this;
        }

        /**
         * Sets only the radius and the fill; no stroke is added, despite the method name.
         */
        public BackgroundStyler setFillAndStroke(int radius, int fillColor) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            .setFillColor(fillColor)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius)
                            .setFillColor(fillColor);

            applyBackground(builder);
            return this;
        }

        /**
         * The stroke of the given width uses fillColor, so it is drawn in the same color as the
         * fill.
         */
        public BackgroundStyler setFillStrokeDash(int radius, int fillColor, float width) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            .setFillColor(fillColor)
                            .setStroke(width, fillColor)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius)
                            .setFillColor(fillColor)
                            .setStroke(width, fillColor);

            applyBackground(builder);
            return this;
        }

        /**
         * Fill and stroke take separate colors here. The stateful branch calls setStroke before
         * setFillColor, and the plain branch calls them in the reverse order.
         */
        public BackgroundStyler setStateBackground(int radius, int fillColor, int strokeColor, float width) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            .setFillColor(fillColor)
                            .setStroke(width, strokeColor)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius)
                            .setStroke(width, strokeColor)
                            .setFillColor(fillColor);
            applyBackground(builder);
            return this;
        }

        /**
         * Writes only to the text view and skips the view priority and listeners; getTextView()
         * must not be null, or a NullPointerException is thrown.
         */
        public BackgroundStyler setPressedBackground(int radius) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius);

            target.getTextView().setBackground(builder.normalDrawable());
            return this;
        }

        /**
         * Writes only to the inner view; getInnerView() must not be null.
         */
        public BackgroundStyler setDisabledBackground(int radius) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius);

            target.getInnerView().setBackground(builder.normalDrawable());
            return this;
        }

        /**
         * Applies the radius and a float-width stroke through applyToTarget, so there is no press
         * feedback.
         */
        public BackgroundStyler setStrokeBackground(int radius, int strokeColor, float strokeWidth) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            .setStroke(strokeWidth, strokeColor)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius)
                            .setStroke(strokeWidth, strokeColor);

            applyToTarget(builder);
            return this;
        }

        /**
         * Uses setStrokeWidthColor with an int width, passing width before color, unlike the
         * setStroke calls.
         */
        public BackgroundStyler setCornerBackground( int radius, int strokeColor, int strokeWidth) {
            DrawableFactory.DrawableBuilder builder =
                    mode != MODE_STATEFUL
                            ? DrawableFactory.plainBuilder(target.getKind())
                            .setCornerRadius(radius)
                            .setStrokeWidthColor(strokeWidth, strokeColor)
                            : DrawableFactory.statefulBuilder(target.getKind(), state)
                            .setCornerRadius(radius)
                            .setStrokeWidthColor(strokeWidth, strokeColor);

            applyToTarget(builder);
            return this;
        }

    }


    private BackgroundStyler newStyler(TextViews.PanelHolder target, int mode, int state) {
        return new BackgroundStyler(target,mode,state);
    }

    /**
     * Only the factory is shared, and each call returns a fresh styler for its target.
     */
    public static BackgroundStyler createStyler(TextViews.PanelHolder target, int mode, int state) {
        if (instance == null) {
            instance = new BackgroundFactory2();
        }
        return instance.newStyler(target,mode,state);
    }

}
