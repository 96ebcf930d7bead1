/*
 * Loads the app's typefaces once and applies them to views built with ViewBuilders. get creates a
 * single shared FontSet on its first call and afterwards only hands it the newest Context. Each
 * apply method sets one typeface on a builder: the Primary forms act on its TextView, the
 * Secondary forms on its Button, and the All and Both forms do both. The varargs and list forms
 * repeat this for several builders, and every apply method returns the FontSet so calls can be
 * chained.
 */
package com.lib.media;

import android.content.Context;
import android.graphics.Typeface;

import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class FontManager {

    private static FontManager instance;

    /**
     * Shared across all get calls, so the typefaces are loaded from the assets of the first
     * Context only.
     */
    private static FontSet fonts;

    private FontManager() {
    }

    private FontSet create(Context context) {
        return new FontSet(context);
    }

    /**
     * Later calls reuse the loaded fonts and only replace the stored Context with the one passed.
     */
    public static FontSet get(Context context) {
        if (instance == null) {
            instance = new FontManager();
        }
        if (fonts == null) {
            fonts = instance.create(context);
        }
        fonts.setContext(context);
        return fonts;
    }

/**
 * Class FontManager.FontSet
 */
    public class FontSet {

        private Context context;

        /**
         * Public so callers can read or assign them directly. The constructor loads all of these
         * except titleFont, which stays null until a caller assigns it.
         */
        public Typeface strokeFont,  displayFont,  regularFont,  boldFont,  extraBoldFont,  handwritingFont,  titleFont;

        /**
         * Package-visible and applied only through applyRoundFontToAll.
         */
        Typeface roundFont;

        /**
         * Each createFromAsset reads a file from the app's assets folder; a missing asset throws
         * here, which makes the first get call fail.
         */
        private FontSet(Context context) {
            this.context = context;
            strokeFont = Typeface.createFromAsset(context.getAssets(), "stroke.ttf");
            displayFont = Typeface.createFromAsset(context.getAssets(), "luckiest.ttf");
            regularFont = Typeface.createFromAsset(context.getAssets(), "seoulM.ttf");
            boldFont = Typeface.createFromAsset(context.getAssets(), "seoulB.ttf");
            extraBoldFont = Typeface.createFromAsset(context.getAssets(), "seoulEB.ttf");
            handwritingFont = Typeface.createFromAsset(context.getAssets(), "NanumBarunpenB.ttf");
            roundFont = Typeface.createFromAsset(context.getAssets(), "NanumSquareRoundEB.ttf");
        }

        public Typeface getDisplayFont() {
            return displayFont;

        }

        /**
         * Primary methods act on the builder's TextView through setTypeface and do nothing when
         * getTextView is null.
         */
        public FontSet applyDisplayFontToPrimary(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(displayFont);

            }
            return this;
        }

        public FontSet applyDisplayFontToAll(ViewBuilders.Builder view) {
            this.applyDisplayFontToPrimary(view);
            this.applyDisplayFontToSecondary(view);

            return this;
        }

        /**
         * Secondary methods act on the builder's Button through setTypefaceView and do nothing
         * when getButton is null.
         */
        public FontSet applyDisplayFontToSecondary(ViewBuilders.Builder view) {
            if (view.getButton() != null) {
                view.setTypefaceView(displayFont);

            }
            return this;
        }

        /**
         * Varargs forms copy the array into a list and apply the single-view method to each entry
         * in order; a call with no arguments changes nothing.
         */
        public FontSet applyDisplayFontToSecondaryAll(ViewBuilders.Builder... view) {
            ArrayList<ViewBuilders.Builder> views = new ArrayList<ViewBuilders.Builder>(java.util.Arrays.asList(view));
            for (int v = 0; v < views.size(); v++) {
                this.applyDisplayFontToSecondary(views.get(v));
            }
            return this;
        }

        public FontSet applyDisplayFontToPrimaryAll(ViewBuilders.Builder... view) {
            ArrayList<ViewBuilders.Builder> views = new ArrayList<ViewBuilders.Builder>(java.util.Arrays.asList(view));
            for (int v = 0; v < views.size(); v++) {
                this.applyDisplayFontToPrimary(views.get(v));
            }
            return this;
        }

        /**
         * Applies both the text step and the button step to every builder in the list.
         */
        public FontSet applyDisplayFontToList(ArrayList<ViewBuilders.Builder> views) {
            for (int v = 0; v < views.size(); v++) {
                this.applyDisplayFontToPrimary(views.get(v));
                this.applyDisplayFontToSecondary(views.get(v));
            }
            return this;
        }

        public FontSet applyDisplayFontToBothAll(ViewBuilders.Builder... view) {
            ArrayList<ViewBuilders.Builder> views = new ArrayList<ViewBuilders.Builder>(java.util.Arrays.asList(view));
            for (int v = 0; v < views.size(); v++) {
                this.applyDisplayFontToPrimary(views.get(v));
                this.applyDisplayFontToSecondary(views.get(v));
            }
            return this;
        }

        public FontSet applyStrokeFontToPrimary(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(strokeFont);

            }
            return this;
        }

        public FontSet applyStrokeFontToAll(ViewBuilders.Builder view) {
            this.applyStrokeFontToPrimary(view);
            this.applyStrokeFontToSecondary(view);

            return this;
        }

        public FontSet applyStrokeFontToSecondary(ViewBuilders.Builder view) {
            if (view.getButton() != null) {
                view.setTypefaceView(strokeFont);

            }
            return this;
        }

        public FontSet applyHandwritingFontToPrimary(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(handwritingFont);

            }
            return this;
        }

        public FontSet applyHandwritingFontToAll(ViewBuilders.Builder view) {
            this.applyHandwritingFontToPrimary(view);
            this.applyHandwritingFontToSecondary(view);

            return this;
        }

        public FontSet applyHandwritingFontToSecondary(ViewBuilders.Builder view) {
            if (view.getButton() != null) {
                view.setTypefaceView(handwritingFont);

            }
            return this;
        }

        /**
         * Both steps are inlined here; roundFont has no separate text-only or button-only method.
         */
        public FontSet applyRoundFontToAll(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(roundFont);

            }
            if (view.getButton() != null) {
                view.setTypefaceView(roundFont);

            }
            return this;
        }

        /**
         * weight 1 picks boldFont, 2 picks extraBoldFont, and any other value, such as 0 or 3,
         * picks regularFont.
         */
        public FontSet applyWeightFontToPrimary(ViewBuilders.Builder view, int weight) {
            if (view.getTextView() != null) {
                view.setTypeface(weight == 1 ? boldFont : weight == 2 ? extraBoldFont : regularFont);
            }
            return this;
        }

        public FontSet applyWeightFontToAll(ViewBuilders.Builder view, int weight) {
            this.applyWeightFontToPrimary(view, weight);
            this.applyWeightFontToSecondary(view, weight);

            return this;
        }

        public FontSet applyWeightFontToSecondary(ViewBuilders.Builder view, int weight) {
            if (view.getButton() != null) {
                view.setTypefaceView(weight == 1 ? boldFont : weight == 2 ? extraBoldFont : regularFont);
            }
            return this;
        }

        /**
         * Applies titleFont, which the constructor does not load, so the typeface passed is
         * whatever was last assigned to the public field, null by default.
         */
        public FontSet applyTitleFontToPrimary(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(titleFont);
            }
            return this;
        }

        public FontSet applyTitleFontToAll(ViewBuilders.Builder view) {
            this.applyTitleFontToPrimary(view);
            this.applyTitleFontToSecondary(view);

            return this;
        }

        public FontSet applyTitleFontToSecondary(ViewBuilders.Builder view) {
            if (view.getButton() != null) {
                view.setTypefaceView(titleFont);
            }
            return this;
        }

        /**
         * Same checks as applyStrokeFontToPrimary; this is the form applyStrokeFontToAllVarargs
         * uses.
         */
        public FontSet applyStrokeFontToPrimaryOnly(ViewBuilders.Builder view) {
            if (view.getTextView() != null) {
                view.setTypeface(strokeFont);

            }
            return this;
        }

        public FontSet applyStrokeFontToSecondaryOnly(ViewBuilders.Builder view) {
            if (view.getButton() != null) {
                view.setTypefaceView(strokeFont);

            }
            return this;
        }

        public FontSet applyStrokeFontToAllVarargs(ViewBuilders.Builder... view) {
            ArrayList<ViewBuilders.Builder> views = new ArrayList<ViewBuilders.Builder>(java.util.Arrays.asList(view));
            for (int v = 0; v < views.size(); v++) {
                this.applyStrokeFontToPrimaryOnly(views.get(v));
                this.applyStrokeFontToSecondaryOnly(views.get(v));
            }
            return this;
        }

        /**
         * Called by FontManager.get on every call; after the fonts are loaded, nothing here reads
         * the stored Context again.
         */
        protected void setContext(Context context) {
            this.context = context;

        }

    }

}
