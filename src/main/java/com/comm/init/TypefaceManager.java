/*
 * Loads the app's bundled fonts once and applies them to views wrapped in a view builder. get
 * creates a single shared TypefaceSet on the first call, reading five font files from the assets
 * of the context passed then; later calls only swap the stored context and return the same set.
 * Each apply method sets a typeface on the builder's text view or, in the Hint variants, on its
 * button, skipping the part that is missing, and returns the set so calls can be chained.
 */
package com.comm.init;

import android.content.Context;
import android.graphics.Typeface;

import com.comm.view.BackAwareEditText;
import com.lib.with.util.ListFactory;
import com.lib.with.vtil.ViewBuilders.Builder;

import java.util.ArrayList;

public class TypefaceManager {
	private static TypefaceManager instance;
	/**
	 * Shared across all callers; once built it is never rebuilt, so the font files are read only
	 * on the first get.
	 */
	private static TypefaceSet set;
	private TypefaceManager() {
	}
	private TypefaceSet newSet(Context ctx) {
		return new TypefaceSet(ctx);
	}
	public static TypefaceSet get(Context ctx) {
		if (instance == null) {
			instance = new TypefaceManager();
		}
		if (set == null) {
			set = instance.newSet(ctx);
		}
		set.updateContext(ctx);
		return set;
	}
	public class TypefaceSet {
		private Context ctx;
		private Typeface fallbackFont;
		private Typeface fallbackFontAlt;
		private Typeface displayFont;
		private Typeface regularFont;
		private Typeface boldFont;
		private Typeface extraBoldFont;
		private Typeface handwritingFont;
		/**
		 * The context given here is only used to read the five asset fonts; updateContext later
		 * replaces the reference without reloading them.
		 */
		private TypefaceSet(Context ctx) {
			this.ctx = ctx;
			displayFont = Typeface.createFromAsset(ctx.getAssets(), "luckiest.ttf");
			regularFont = Typeface.createFromAsset(ctx.getAssets(),"seoulM.ttf");
			boldFont = Typeface.createFromAsset(ctx.getAssets(),"seoulB.ttf");
			extraBoldFont = Typeface.createFromAsset(ctx.getAssets(),"seoulEB.ttf");
			handwritingFont = Typeface.createFromAsset(ctx.getAssets(), "NanumBarunpenB.ttf");
		}
		public Typeface getDisplayFont() {
			return displayFont;
		}

		public TypefaceSet applyDisplayFont(Builder binder) {
			if (binder.getTextView() != null) {
				binder.setTypeface(displayFont);
			}
			return this;
		}

		/**
		 * Covers both parts of one builder: the text view via setTypeface and the button via
		 * setTypefaceView.
		 */
		public TypefaceSet applyDisplayFontToAll(Builder binder) {
			this.applyDisplayFont(binder);
			this.applyDisplayFontHint(binder);
			return this;
		}

		public TypefaceSet applyDisplayFontHint(Builder binder) {
			if (binder.getButton() != null) {
				binder.setTypefaceView(displayFont);
			}
			return this;
		}

		/**
		 * Wraps the varargs in a list and applies both parts to each builder in order; passing no
		 * builders changes nothing.
		 */
		public TypefaceSet applyDisplayFontToMany(Builder... binders) {
			ArrayList<Builder> views = ListFactory.ofItems(binders)
					.getValues();
			for(int i=0; i<views.size(); i ++) {
				this.applyDisplayFont(views.get(i));
				this.applyDisplayFontHint(views.get(i));
			}
			return this;
		}

		/**
		 * apply and applyAll are short aliases that forward to the display-font methods unchanged.
		 */
		public TypefaceSet apply(Builder binder) {
			return applyDisplayFontToAll(binder);
		}

		public TypefaceSet applyAll(Builder... binders) {
			return applyDisplayFontToMany(binders);
		}

		public TypefaceSet applyHandwritingFont(Builder binder) {
			if (binder.getTextView() != null) {
				binder.setTypeface(handwritingFont);
			}
			return this;
		}

		public TypefaceSet applyHandwritingFontToAll(Builder binder) {
			this.applyHandwritingFont(binder);
			this.applyHandwritingFontHint(binder);
			return this;
		}

		public TypefaceSet applyHandwritingFontHint(Builder binder) {
			if (binder.getButton() != null) {
				binder.setTypefaceView(handwritingFont);
			}
			return this;
		}

		public TypefaceSet applyFontToView(BackAwareEditText textfield, int boldState) {
			// boldState 1 picks bold, 2 extra bold, and any other value, such as 0 or 3, the
			// regular font; a null field is skipped.
			Typeface targetFont = boldState == 1 ? boldFont : (boldState == 2 ? extraBoldFont : regularFont);
			if (textfield != null) {
				textfield.setTypeface(targetFont);
			}
			return this;
		}

		public TypefaceSet applyWeightFont(Builder binder, int boldState) {
			// Same weight mapping as applyFontToView and applyWeightFontHint; the three copies
			// must be changed together to stay consistent.
			Typeface targetFont = boldState == 1 ? boldFont : (boldState == 2 ? extraBoldFont : regularFont);
			if (binder.getTextView() != null) {
				binder.setTypeface(targetFont);
			}
			return this;
		}

		public TypefaceSet applyWeightFontToAll(Builder binder, int boldState) {
			this.applyWeightFont(binder, boldState);
			this.applyWeightFontHint(binder, boldState);
			return this;
		}

		public TypefaceSet applyWeightFontHint(Builder binder, int boldState) {
			Typeface targetFont = boldState == 1 ? boldFont : (boldState == 2 ? extraBoldFont : regularFont);
			if (binder.getButton() != null) {
				binder.setTypefaceView(targetFont);
			}
			return this;
		}

		/**
		 * Called on every get so the set holds the latest context; the fonts already loaded are
		 * kept.
		 */
		protected void updateContext(Context ctx) {
			this.ctx = ctx;
		}
	}
}
