package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.with.vtil.TextViews.PanelHolder;

/**
 *
 * 위젯,뷰 관련 모음
 *
 */
/**
 * Usage
 *
 * [Initialize]
 * ViewEffects.of(panelHolder);
 *
 *
 */
public class ViewEffects {
    private static ViewEffects instance;

    private ViewEffects() {
    }

    private ViewEffectBuilder newEffects(PanelHolder panelHolder) {
        return new ViewEffectBuilder(panelHolder);
    }

    /**
     * Uses the same lazy shared outer instance as the other helpers, because ViewEffectBuilder
     * needs it as its enclosing object.
     */
    public static ViewEffectBuilder of(PanelHolder panelHolder) {
        if (instance == null) {
            instance = new ViewEffects();
        }
        return instance.newEffects(panelHolder);
    }

    /**
     * Builder class for chainable view effect operations
     */
    public class ViewEffectBuilder {
        /**
         * Each effect installs its listener with setOnTouchListener, which replaces any earlier
         * listener on that view. When two touch effects are applied to the same holder, only the
         * last one stays active.
         */
        private PanelHolder panelHolder;

        private ViewEffectBuilder(PanelHolder panelHolder) {
            this.panelHolder = panelHolder;
        }

        /**
         * A root that is not clickable takes the press, so its release reaches the listeners and
         * undoes the effect. Any other view leaves the event to the view's own handling.
         */
        private boolean takesPress(View v) {
            return v == panelHolder.getRootLayout() && !v.isClickable() && !v.isLongClickable();
        }

        /**
         * Fade the root layout while the view is touched
         *
         * @param view View that receives the touch listener
         * @param alpha Alpha value during touch
         */
        private void fadeOnTouch(View view, final float alpha) {
            // Every event except UP and CANCEL, including MOVE, reapplies the faded alpha, and UP
            // or CANCEL restores full opacity. The root layout fades whichever panel view is
            // touched.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (panelHolder.getRootLayout() == null) {
                        return false;
                    }

                    if ((event.getAction() == MotionEvent.ACTION_UP) ||
                            (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        panelHolder.getRootLayout().setAlpha(1.0f);

                    } else {
                        panelHolder.getRootLayout().setAlpha(alpha);
                    }

                    // A clickable view keeps the event for its own handling, so click listeners
                    // on it still run. takesPress says when the root takes it instead.
                    return takesPress(v);
                }
            });

        }

        /**
         * Translate children of the root layout on touch
         *
         * @param view View that receives the touch listener
         * @param translateY Y translation value
         */
        private void translateChildrenOnTouch(View view, final float translateY) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (panelHolder.getRootLayout() == null) {
                        return false;
                    }

                    // Only DOWN applies the shift and MOVE is ignored. UP or CANCEL puts every
                    // child back at 0. Touching one child shifts all children, not just that
                    // child.
                    if ((event.getAction() == MotionEvent.ACTION_UP) ||
                            (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        for (int i1 = 0; i1 < panelHolder.getRootLayout().getChildCount(); i1++) {
                            panelHolder.getRootLayout().getChildAt(i1).setTranslationY(0.0f);
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_DOWN){
                        for (int i1 = 0; i1 < panelHolder.getRootLayout().getChildCount(); i1++) {
                            panelHolder.getRootLayout().getChildAt(i1).setTranslationY(translateY);
                        }
                    }

                    return takesPress(v);
                }
            });

        }

        /**
         * Scale the root layout while the view is touched
         *
         * @param view View that receives the touch listener
         * @param scale Scale factor during touch
         */
        private void scaleOnTouch(View view, final float scale) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (panelHolder.getRootLayout() == null) {
                        return false;
                    }

                    // The scale is applied on every event other than UP or CANCEL, and reset to
                    // 1.0 on UP or CANCEL, on both axes.
                    if ((event.getAction() == MotionEvent.ACTION_UP) ||
                            (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        panelHolder.getRootLayout().setScaleX(1.0f);
                        panelHolder.getRootLayout().setScaleY(1.0f);

                    } else {
                        panelHolder.getRootLayout().setScaleX(scale);
                        panelHolder.getRootLayout().setScaleY(scale);
                    }

                    return takesPress(v);
                }
            });
        }

        /**
         * Scale another view while the view is touched
         *
         * @param view View that receives the touch listener
         * @param scale Scale factor during touch
         * @param relative View to scale
         */
        private void scaleRelativeOnTouch(View view, final float scale, final View relative) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // An unmatched type in scaleOthers leaves relative null. The listener then
                    // does nothing, but it still occupies the view.
                    if (relative == null) {
                        return false;
                    }

                    if ((event.getAction() == MotionEvent.ACTION_UP) ||
                            (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        relative.setScaleX(1.0f);
                        relative.setScaleY(1.0f);

                    } else {
                        relative.setScaleX(scale);
                        relative.setScaleY(scale);
                    }

                    return takesPress(v);
                }
            });
        }

        /**
         * Apply color change on touch
         *
         * @param view View that receives the touch listener
         * @param bck1 Normal background resource
         * @param bck2 Pressed background resource
         * @param type Panel type (0=root layout, 1=text view, 2=content view, 3=extra view)
         * @param color1 Normal text color
         * @param color2 Pressed text color
         */
        private void colorOnTouch(View view,
                                  final int bck1, final int bck2, final int type, int color1, final int color2) {

            // The normal state is applied immediately, before any touch. A type outside 0..3
            // changes no background, and a null target view throws and is only logged.
            try {
                if (type == 0) {
                    panelHolder.getRootLayout().setBackgroundResource(bck1);

                } else if (type == 1) {
                    panelHolder.getTextView().setBackgroundResource(bck1);

                } else if (type == 2) {
                    panelHolder.getContentView().setBackgroundResource(bck1);

                } else if (type == 3) {
                    panelHolder.getExtraView().setBackgroundResource(bck1);
                }

                // A color of 0 means the text color is left as it is, so fully transparent black
                // cannot be requested.
                if (color1 != 0) {
                    panelHolder.getTextView().setTextColor(color1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (panelHolder.getRootLayout() == null) {
                            return false;
                        }

                        if ((event.getAction() == MotionEvent.ACTION_UP) ||
                                (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                            if (type == 0) {
                                panelHolder.getRootLayout().setBackgroundResource(bck1);

                            } else if (type == 1) {
                                panelHolder.getTextView().setBackgroundResource(bck1);

                            } else if (type == 2) {
                                panelHolder.getContentView().setBackgroundResource(bck1);

                            } else if (type == 3) {
                                panelHolder.getExtraView().setBackgroundResource(bck1);
                            }

                            // Returns early with the same result as the end, and only skips the
                            // text color when color1 is 0.
                            if (color1 == 0) {
                                return takesPress(v);
                            }

                            panelHolder.getTextView().setTextColor(color1);

                        } else {
                            if (type == 0) {
                                panelHolder.getRootLayout().setBackgroundResource(bck2);

                            } else if (type == 1) {
                                panelHolder.getTextView().setBackgroundResource(bck2);

                            } else if (type == 2) {
                                panelHolder.getContentView().setBackgroundResource(bck2);

                            } else if (type == 3) {
                                panelHolder.getExtraView().setBackgroundResource(bck2);
                            }

                            if (color2 == 0) {
                                return takesPress(v);
                            }

                            panelHolder.getTextView().setTextColor(color2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return takesPress(v);
                }
            });

        }

        /**
         * Set background resource
         *
         * @param res Drawable resource
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBackground(int res) {
            try {
                // Any failure, such as a null root layout, is swallowed and the builder is still
                // returned.
                panelHolder.getRootLayout().setBackgroundResource(res);

            } catch (Exception e) {
            }

            return this;
        }

        /**
         * Set background with fade effect
         *
         * @param res Drawable resource
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBackgroundFaded(int res) {
            // 0.75 is the alpha held while the panel is touched.
            setBackgroundFade(res, 0.75f);
            return this;
        }

        /**
         * Set background with custom fade value
         *
         * @param res Drawable resource
         * @param val Alpha during touch
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBackgroundFade(int res, float val) {
            try {
                panelHolder.getRootLayout().setBackgroundResource(res);

            } catch (Exception e) {
            }

            // Each present view gets a listener that fades the root layout, so touching any part
            // of the panel fades the whole panel.
            if (panelHolder.getRootLayout() != null) {
                fadeOnTouch(panelHolder.getRootLayout(), val);
            }

            if (panelHolder.getTextView() != null) {
                fadeOnTouch(panelHolder.getTextView(), val);
            }

            if (panelHolder.getContentView() != null) {
                fadeOnTouch(panelHolder.getContentView(), val);
            }

            if (panelHolder.getExtraView() != null) {
                fadeOnTouch(panelHolder.getExtraView(), val);
            }

            return this;
        }

        /**
         * Set background with scale effect
         *
         * @param res Drawable resource
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBackgroundScaled(int res) {
            // 0.95 is the scale held while the panel is touched.
            setBackgroundScale(res, 0.95f);
            return this;
        }

        /**
         * Set background with custom scale value
         *
         * @param res Drawable resource
         * @param val Scale value
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBackgroundScale(int res, float val) {
            try {
                panelHolder.getRootLayout().setBackgroundResource(res);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // As with fading, every present view scales the root layout rather than itself.
            if (panelHolder.getRootLayout() != null) {
                scaleOnTouch(panelHolder.getRootLayout(), val);
            }

            if (panelHolder.getTextView() != null) {
                scaleOnTouch(panelHolder.getTextView(), val);
            }

            if (panelHolder.getContentView() != null) {
                scaleOnTouch(panelHolder.getContentView(), val);
            }

            if (panelHolder.getExtraView() != null) {
                scaleOnTouch(panelHolder.getExtraView(), val);
            }

            return this;
        }

        /**
         * Shift the root layout's children by ty while touched
         *
         * @param ty Y translation value
         * @return Builder for chaining
         */
        public ViewEffectBuilder translateChildren(float ty) {
            // The root's own listener uses 0.0, so touching the root outside its children leaves
            // them unshifted. Each child's listener shifts all children by ty.
            if (panelHolder.getRootLayout() != null) {
                translateChildrenOnTouch(panelHolder.getRootLayout(), 0.0f);

                for (int i1 = 0; i1 < panelHolder.getRootLayout().getChildCount(); i1++) {
                    translateChildrenOnTouch(panelHolder.getRootLayout().getChildAt(i1), ty);
                }
            }

            return this;
        }

        /**
         * Set scale effect with default values
         *
         * @return Builder for chaining
         */
        public ViewEffectBuilder scaleAllDefault() {
            scaleAll(0.95f);
            return this;
        }

        /**
         * Set scale effect with custom value
         *
         * @param val Scale value
         * @return Builder for chaining
         */
        public ViewEffectBuilder scaleAll(float val) {
            // Installs the same listeners as setBackgroundScale without changing the background.
            if (panelHolder.getRootLayout() != null) {
                scaleOnTouch(panelHolder.getRootLayout(), val);
            }

            if (panelHolder.getTextView() != null) {
                scaleOnTouch(panelHolder.getTextView(), val);
            }

            if (panelHolder.getContentView() != null) {
                scaleOnTouch(panelHolder.getContentView(), val);
            }

            if (panelHolder.getExtraView() != null) {
                scaleOnTouch(panelHolder.getExtraView(), val);
            }

            return this;
        }

        /**
         * Scale one selected view while any panel view is touched
         *
         * @param val Scale value
         * @param type Selected view (0=root layout, 1=text view, 2=extra view, 3=content view)
         * @return Builder for chaining
         */
        public ViewEffectBuilder scaleOthers(float val, int type) {
            // The type numbering differs from colorOnTouch: here 2 selects the extra view and 3
            // the content view. Any other value leaves tView null.
            View tView = null;

            if (type == 0) {
                tView = panelHolder.getRootLayout();

            } else if (type == 1) {
                tView = panelHolder.getTextView();

            } else if (type == 2) {
                tView = panelHolder.getExtraView();

            } else if (type == 3) {
                tView = panelHolder.getContentView();
            }

            // Every present view scales the chosen one, so touching any part of the panel scales
            // only that view.
            if (panelHolder.getRootLayout() != null) {
                scaleRelativeOnTouch(panelHolder.getRootLayout(), val, tView);
            }

            if (panelHolder.getTextView() != null) {
                scaleRelativeOnTouch(panelHolder.getTextView(), val, tView);
            }

            if (panelHolder.getContentView() != null) {
                scaleRelativeOnTouch(panelHolder.getContentView(), val, tView);
            }

            if (panelHolder.getExtraView() != null) {
                scaleRelativeOnTouch(panelHolder.getExtraView(), val, tView);
            }

            return this;
        }

        /**
         * Set bottom margin
         *
         * @param margin Margin in pixels
         * @return Builder for chaining
         */
        public ViewEffectBuilder setBottomMargin(int margin) {
            try {
                // The casts try the runtime params class in order: Frame, then Linear, then
                // Relative. A mismatch throws ClassCastException and falls through to the next. If
                // none match, or the root or its params are null, nothing changes. setLayoutParams
                // makes the change take effect.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                params.bottomMargin = margin;
                panelHolder.getRootLayout().setLayoutParams(params);

            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                    params.bottomMargin = margin;
                    panelHolder.getRootLayout().setLayoutParams(params);

                } catch (Exception E) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                        params.bottomMargin = margin;
                        panelHolder.getRootLayout().setLayoutParams(params);

                    } catch (Exception E1) {
                    }
                }
            }

            return this;
        }

        /**
         * Set left margin
         *
         * @param margin Margin in pixels
         * @return Builder for chaining
         */
        public ViewEffectBuilder setLeftMargin(int margin) {
            try {
                // Uses the same Frame, Linear, Relative fallback as setBottomMargin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                params.leftMargin = margin;
                panelHolder.getRootLayout().setLayoutParams(params);

            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                    params.leftMargin = margin;
                    panelHolder.getRootLayout().setLayoutParams(params);

                } catch (Exception E) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                        params.leftMargin = margin;
                        panelHolder.getRootLayout().setLayoutParams(params);

                    } catch (Exception E1) {
                    }
                }
            }

            return this;
        }

        /**
         * Set right margin
         *
         * @param margin Margin in pixels
         * @return Builder for chaining
         */
        public ViewEffectBuilder setRightMargin(int margin) {
            try {
                // Uses the same Frame, Linear, Relative fallback as setBottomMargin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                params.rightMargin = margin;
                panelHolder.getRootLayout().setLayoutParams(params);

            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                    params.rightMargin = margin;
                    panelHolder.getRootLayout().setLayoutParams(params);

                } catch (Exception E) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                        params.rightMargin = margin;
                        panelHolder.getRootLayout().setLayoutParams(params);

                    } catch (Exception E1) {
                    }
                }
            }

            return this;
        }

        /**
         * Set top margin
         *
         * @param margin Margin in pixels
         * @return Builder for chaining
         */
        public ViewEffectBuilder setTopMargin(int margin) {
            try {
                // Uses the same Frame, Linear, Relative fallback as setBottomMargin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                params.topMargin = margin;
                panelHolder.getRootLayout().setLayoutParams(params);

            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                    params.topMargin = margin;
                    panelHolder.getRootLayout().setLayoutParams(params);

                } catch (Exception E) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelHolder.getRootLayout().getLayoutParams();
                        params.topMargin = margin;
                        panelHolder.getRootLayout().setLayoutParams(params);

                    } catch (Exception E1) {
                    }
                }
            }

            return this;
        }

        /**
         * Set width as percentage of screen width
         *
         * @param context Application context
         * @param percent Percentage value
         * @return Builder for chaining
         */
        public ViewEffectBuilder setWidthPercent(Context context, double percent) {
            try {
                // percent is out of 100, not a fraction: a width of 1080 at 50 gives 540,
                // truncated to int. The params are changed in place and a layout is requested. If
                // there are no params yet, the exception is swallowed.
                panelHolder.getRootLayout().getLayoutParams().width =
                        (int) ((ScreenInfoFactory.obtain(context).getWidth() * percent) / 100.0);
                panelHolder.getRootLayout().requestLayout();

            } catch (Exception e) {
            }

            return this;
        }

        /**
         * Set width and height
         *
         * @param w Width in pixels
         * @param h Height in pixels
         * @return Builder for chaining
         */
        public ViewEffectBuilder setSize(int w, int h) {
            try {
                // Changed in place as in setWidthPercent, then a layout is requested. The values
                // are raw pixels.
                panelHolder.getRootLayout().getLayoutParams().width = w;
                panelHolder.getRootLayout().getLayoutParams().height = h;
                panelHolder.getRootLayout().requestLayout();

            } catch (Exception e) {
            }

            return this;
        }

        /**
         * Apply touch effect with color change
         *
         * @param res1 Normal background resource
         * @param res2 Pressed background resource
         * @param type Panel type
         * @param c1 Normal text color
         * @param c2 Pressed text color
         * @return Builder for chaining
         */
        public ViewEffectBuilder applyTouchStyle(int res1, int res2, int type, int c1, int c2) {
            // Each colorOnTouch call also reapplies the normal state, so it is set once per
            // present view, with the same result each time.
            if (panelHolder.getRootLayout() != null) {
                colorOnTouch(panelHolder.getRootLayout(), res1, res2, type, c1, c2);
            }

            if (panelHolder.getTextView() != null) {
                colorOnTouch(panelHolder.getTextView(), res1, res2, type, c1, c2);
            }

            if (panelHolder.getContentView() != null) {
                colorOnTouch(panelHolder.getContentView(), res1, res2, type, c1, c2);
            }

            if (panelHolder.getExtraView() != null) {
                colorOnTouch(panelHolder.getExtraView(), res1, res2, type, c1, c2);
            }

            return this;
        }

        /**
         * Apply touch effect with default values (type=2)
         *
         * @param res1 Normal background resource
         * @param res2 Pressed background resource
         * @return Builder for chaining
         */
        public ViewEffectBuilder applyTouchStyleDefault(int res1, int res2) {
            // Type 2 targets the content view, and colors of 0 leave the text color untouched in
            // both states.
            if (panelHolder.getRootLayout() != null) {
                colorOnTouch(panelHolder.getRootLayout(), res1, res2, 2, 0, 0);
            }

            if (panelHolder.getTextView() != null) {
                colorOnTouch(panelHolder.getTextView(), res1, res2, 2, 0, 0);
            }

            if (panelHolder.getContentView() != null) {
                colorOnTouch(panelHolder.getContentView(), res1, res2, 2, 0, 0);
            }

            if (panelHolder.getExtraView() != null) {
                colorOnTouch(panelHolder.getExtraView(), res1, res2, 2, 0, 0);
            }

            return this;
        }
    }
}
