/*
 * Collects text, color, size and typeface on a fresh styler from obtain and applies them to a
 * TextView in applyTo. Only fields that differ from their defaults are applied, so anything left
 * unset keeps the view's current value. applyTo returns false when nothing was set or when a
 * setter throws.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyleFactory {
    private static TextStyleFactory instance;

    private TextStyleFactory() {}

    private TextStyler create() { return new TextStyler(); }

    public static TextStyler obtain() {
        if (instance == null) instance = new TextStyleFactory();
        return instance.create();
    }

    public class TextStyler {
        private String text;
        private int textColor, textSize;
        private Context context;
        private Typeface typeface;

        private TextStyler() {}

        public boolean applyTo(TextView view) {
            // Zero counts as unset, so setTextColor(0) (transparent) or setTextSize(0) cannot be
            // applied through this styler.
            if (text == null && textColor == 0 && textSize == 0 && typeface == null) return false;
            try {
                if (text != null) view.setText(text);
                if (textColor != 0) view.setTextColor(textColor);
                // Size is in scaled pixels: 14 gives 14sp, which follows the user's font-size
                // setting.
                if (textSize != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                if (typeface != null) view.setTypeface(typeface);
                return true;
            } catch (Exception e) { e.printStackTrace(); return false; }
        }

        public TextStyler setTextColor(int color) { textColor = color; return this; }
        public TextStyler setTextSize(int size) { textSize = size; return this; }
        public TextStyler setText(String t) { text = t; return this; }
        public TextStyler setTypeface(Typeface tf) { typeface = tf; return this; }
    }
}
