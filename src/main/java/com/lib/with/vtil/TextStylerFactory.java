package com.lib.with.vtil;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.with.util.PercentCalculator;

/**
 * Utility factory for styling the text view of a panel holder.
 *
 * Applies text appearance changes such as color, size, typeface,
 * layout, and margins.
 */
public class TextStylerFactory {

    private TextStylerFactory() {
        // Prevent external instantiation
    }

    private static TextStylerFactory instance;

    /**
     * Internal factory method for creating a TextStyler instance.
     *
     * @param target panel holder to be styled
     * @return TextStyler instance
     */
    private TextStyler newStyler(TextViews.PanelHolder target) {
        return new TextStyler(target);
    }

    /**
     * Returns a TextStyler instance for the given panel holder.
     *
     * @param target panel holder to be styled
     * @return TextStyler instance
     */
    public static TextStyler createStyler(TextViews.PanelHolder target) {
        if (instance == null) {
            instance = new TextStylerFactory();
        }
        return instance.newStyler(target);
    }

    /**
     * TextStyler
     * Handles all styling operations including colors, sizes, positions, and formatting.
     */
    public class TextStyler {

        private TextViews.PanelHolder target;

        private TextStyler(TextViews.PanelHolder target) {
            this.target = target;
        }

        /**
         * Computes a new text size based on current size and scaling percentage.
         *
         * @param currentSize Original text size
         * @param percent     Scaling percentage
         * @return Adjusted text size
         */
        private float computeTextSize(float currentSize, int percent) {
            float newSize = currentSize;
            int diff;

            // Example: if percentOf(40, 50) returns 20, a size of 40 with percent 150 becomes 60.
            // A percent of exactly 100 takes the else branch with diff 0.
            if (percent > 100) {
                diff = percent - 100;
                newSize += (float) PercentCalculator.getInstance().percentOf(newSize, diff);
            } else {
                diff = 100 - percent;
                float downSize = newSize - (float) PercentCalculator.getInstance().percentOf(newSize, diff);
                // A shrunk size of 10 px or less is rejected, and the original size is kept.
                newSize = downSize > 10 ? downSize : currentSize;
            }
            return newSize;
        }


        /**
         * ResourceIds.ResourceGroup.States.ACTIVE marks the text view selected; any other state
         * clears the mark.
         */
        public TextStyler setState(int state) {
            if (target.getTextView() != null)
                target.getTextView().setSelected(state == ResourceIds.ResourceGroup.States.ACTIVE);
            return this;
        }

        /**
         * Failures, such as a null text view, are printed and swallowed.
         */
        public TextStyler setBackgroundRes(int backgroundRes) {
            try{
                target.getTextView().setBackgroundResource(backgroundRes);
            }catch ( Exception e ){
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Sets margins for the text view.
         *
         * @param margins Margin value
         * @param index   Margin position (0=top, 1=right, 2=bottom, 3=left)
         */
        public TextStyler setMargin(int margins, int index) {
            // Tries the FrameLayout, LinearLayout and RelativeLayout param types in turn. A failed
            // cast falls through to the next type. If none match, or the params are null, nothing
            // changes and no error surfaces. An index outside 0-3 changes no margin but still
            // re-sets the params.
            try {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getTextView().getLayoutParams();
                // 0:top, 1:right, 2:bottom, 3:left
                switch (index) {
                    case 0:
                        params.topMargin = margins;
                        break;
                    case 1:
                        params.rightMargin = margins;
                        break;
                    case 2:
                        params.bottomMargin = margins;
                        break;
                    case 3:
                        params.leftMargin = margins;
                        break;
                }
                // apply changes
                target.getTextView().setLayoutParams(params);
            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getTextView().getLayoutParams();
                    // 0:top, 1:right, 2:bottom, 3:left
                    switch (index) {
                        case 0:
                            params.topMargin = margins;
                            break;
                        case 1:
                            params.rightMargin = margins;
                            break;
                        case 2:
                            params.bottomMargin = margins;
                            break;
                        case 3:
                            params.leftMargin = margins;
                            break;
                    }
                    // apply changes
                    target.getTextView().setLayoutParams(params);
                } catch (Exception ee) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getTextView().getLayoutParams();
                        // 0:top, 1:right, 2:bottom, 3:left
                        switch (index) {
                            case 0:
                                params.topMargin = margins;
                                break;
                            case 1:
                                params.rightMargin = margins;
                                break;
                            case 2:
                                params.bottomMargin = margins;
                                break;
                            case 3:
                                params.leftMargin = margins;
                                break;
                        }
                        // apply changes
                        target.getTextView().setLayoutParams(params);
                    } catch (Exception eee) {

                    }
                }
            }
            return this;
        }

        /**
         * Sets width and height layout.
         *
         * @param width  Width
         * @param height Height
         */
        public TextStyler setSize(int width, int height) {
            // Edits the existing params in place, then requests layout. A null view or null params
            // is printed and swallowed.
            try {
                ViewGroup.LayoutParams params = target.getTextView().getLayoutParams();
                params.width = width;
                params.height = height;
                target.getTextView().requestLayout();
            }catch ( Exception e ){
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Sets the text content.
         *
         * @param text Text to display
         */
        public TextStyler setText(String text) {
            target.getTextView().setText(text);
            return this;
        }

        private void applyStyleFlag(int flag, boolean on) {
            if (target.getTextView() == null) return;
            Typeface tf = target.getTextView().getTypeface();
            int style = tf != null ? tf.getStyle() : Typeface.NORMAL;
            style = on ? (style | flag) : (style & ~flag);
            target.getTextView().setTypeface(Typeface.create(tf, style), style);
        }

        /**
         * Turns bold on or off, keeping any italic style.
         */
        public TextStyler setBold(boolean em) {
            applyStyleFlag(Typeface.BOLD, em);
            return this;
        }

        /**
         * Applies color to the text.
         *
         * @param color Target color
         */
        public TextStyler setTextColor(int color) {
            if(target.getTextView() !=null) target.getTextView().setTextColor(color);
            return this;
        }

        /**
         * Applies text size.
         *
         * @param sizePx Text size in pixels
         */
        public TextStyler setTextSize(int sizePx) {
            // The size is taken as raw pixels, not scaled sp.
            if(target.getTextView() !=null) target.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            return this;
        }

        /**
         * Turns italic on or off, keeping any bold style.
         */
        public TextStyler setItalic(boolean em) {
            applyStyleFlag(Typeface.ITALIC, em);

            return this;
        }

        /**
         * Scales text size by a percentage.
         *
         * @param percent Scale percentage
         */
        public TextStyler scaleText(int percent) {
            // getTextSize returns pixels, so the result is set back in px to avoid a second
            // scaling. Repeated calls compound: 150 twice gives 2.25 times the size.
            if(target.getTextView() !=null) {
                float size = target.getTextView().getTextSize();
                size = computeTextSize(size, percent);
                target.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            return this;
        }

        /**
         * Applies a shadow effect to the text.
         *
         * @param radius Shadow blur radius
         * @param dx     Shadow x offset
         * @param dy     Shadow y offset
         * @param color  Shadow color
         */
        public TextStyler setShadow(int radius, int dx, int dy, int color) {
            if(target.getTextView() !=null){
                target.getTextView().setShadowLayer(radius, dx, dy, color);
            }
            return this;
        }

        /**
         * Applies width to the text.
         *
         * @param width Target width
         */
        public TextStyler setWidth(int width) {
            // Only the width changes. Failures are printed and swallowed.
            try {
                target.getTextView().getLayoutParams().width = width;
                target.getTextView().requestLayout();
            }catch ( Exception e ){
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Applies a font to the text.
         *
         * @param typeface Font used in the text
         */
        public TextStyler setTypeface(Typeface typeface) {
            if(target.getTextView() !=null){
                target.getTextView().setTypeface(typeface);
            }
            return this;
        }
    }
}
