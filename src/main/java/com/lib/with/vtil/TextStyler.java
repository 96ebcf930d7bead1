/*
 * Applies text, typeface, colour, size, spacing, layout and long-click settings to the TextViews
 * held by a TextViews.PanelHolder through a chainable StyleBuilder. Most setters pick one target,
 * the title if present, else the subtitle, else the caption, and do nothing when all three are
 * null. Others act on fixed views, mostly the title; some of those wrap the call in try/catch, so
 * a missing title or an unexpected layout-params type is printed or ignored instead of thrown.
 * Setters return the same builder, and a later call on a view overwrites an earlier one; scaleText
 * and getStyleValue return numbers instead.
 */
package com.lib.with.vtil;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.with.util.PercentCalculator;
import com.lib.with.util.StringChecks;

public class TextStyler {

    /**
     * StyleBuilder is an inner class and needs an enclosing TextStyler; one is created on the
     * first call to of() and shared afterwards.
     */
    private static TextStyler instance;
    private TextStyler() {}

    private StyleBuilder newBuilder(TextViews.PanelHolder panel) {
        return new StyleBuilder(panel);
    }

    /**
     * Each call returns a new builder over the given panel; the builder keeps no state besides the
     * panel.
     */
    public static StyleBuilder of(TextViews.PanelHolder panel) {
        if (instance == null) instance = new TextStyler();
        return instance.newBuilder(panel);
    }

    // 내부 class =============================================================================================
    public class StyleBuilder {
        private TextViews.PanelHolder views; // caption 또는 title 또는 subtitle만 선언해도 내부에서 자동으로 있는 TextView를 탐색

        private StyleBuilder(TextViews.PanelHolder panel) {
            views = panel;
        }

        /**
         * Above 100 percent, the PercentCalculator amount for the excess is added to base; at 100
         * or below, the amount for the shortfall is subtracted. If the reduced size is not above
         * 10, base is returned unchanged, so a shrink that would reach 10 or less is skipped
         * rather than clamped.
         */
        private float adjustSize(float base, int percent) {

            if(percent > 100) { // 더 크게
                return base + (float)PercentCalculator.getInstance().percentOf(base,(percent - 100));
            }

            float reduced = base - (float)PercentCalculator.getInstance().percentOf(base,(100 - percent));

            return ((reduced > 10) ? reduced : base);
        }

        // 내부 저장된 텍스트뷰에 적용하는 메서드 =======================================================================

        // 문자열 설정
        public StyleBuilder setText(final String entity) {
            TextView targetView = null;

            // The title, subtitle, caption order picks exactly one view; views further down the
            // chain are left untouched even when present.
            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            targetView.setText(entity);

            return this;
        }

        // 두 텍스트 설정
        public StyleBuilder setTextPair(final String one, final String two) {
            // No fallback here: title and caption must both be non-null, and the subtitle is never
            // set.
            views.title().setText(one);
            views.caption().setText(two);

            return this;
        }

        // 배경
        public StyleBuilder backgroundRes(final int sourceId) {
            // A missing title or an invalid resource id is caught and printed, and the builder is
            // still returned so the chain goes on.
            try {
                views.title().setBackgroundResource(sourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        // 두껍게
        public StyleBuilder setBold(boolean boldStyle) {
            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // A null typeface with a style means the default family at that style. A later
            // italic() or setTypeface() call replaces this rather than combining with it.
            targetView.setTypeface(null, (boldStyle) ? Typeface.BOLD : Typeface.NORMAL);

            return this;
        }

        // 텍스트 색상
        public StyleBuilder setTextColor(int entity) {
            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // Takes a resolved ARGB color value, or a drawable resource id, which becomes the
            // view's background.
            if (RootStyler.isResource(targetView, entity)) targetView.setBackgroundResource(entity);
            else targetView.setTextColor(entity);

            return this;
        }

        // 텍스트 크기
        public StyleBuilder setTextSizePx(int entity) {
            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // Pixels are absolute, so the size ignores the system font scale, unlike textSizeSp().
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, entity);

            return this;
        }

        // 정렬
        public StyleBuilder setGravity(int entity) {

            try {
                // Same catch-and-print rule as backgroundRes; this never falls back to the
                // subtitle or caption.
                views.title().setGravity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        // 이텔릭
        public StyleBuilder italic(boolean italicStyle) {
            int style = (italicStyle) ? Typeface.ITALIC : Typeface.NORMAL;

            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // Same replacement rule as setBold(), so bold and italic do not stack across calls.
            targetView.setTypeface(null, style);

            return this;
        }

        // 마진 (하나씩만 전달) target: 0~3 순서대로 t,r,b,l
        public StyleBuilder setMargin(int entity, int target) { // Frame, Linear, Relative 순서로 시도
            // The casts are tried in turn, and a ClassCastException or a null title moves on to
            // the next layout type; when none fits, the margin stays as it was. target 0 sets top,
            // 1 right, 2 bottom and 3 left; any other value changes nothing but still reassigns
            // the params. setLayoutParams is what makes the view lay out again with the edited
            // margin.
            try {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)views.title().getLayoutParams();
                if(target == 0) p.topMargin = entity;
                else if(target == 1) p.rightMargin = entity;
                else if(target == 2) p.bottomMargin = entity;
                else if(target == 3) p.leftMargin = entity;
                views.title().setLayoutParams(p);
            } catch (Exception e) {
                try {
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)views.title().getLayoutParams();
                    if(target == 0) p.topMargin = entity;
                    else if(target == 1) p.rightMargin = entity;
                    else if(target == 2) p.bottomMargin = entity;
                    else if(target == 3) p.leftMargin = entity;
                    views.title().setLayoutParams(p);
                } catch (Exception e2) {
                    try {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)views.title().getLayoutParams();
                        if(target == 0) p.topMargin = entity;
                        else if(target == 1) p.rightMargin = entity;
                        else if(target == 2) p.bottomMargin = entity;
                        else if(target == 3) p.leftMargin = entity;
                        views.title().setLayoutParams(p);
                    } catch (Exception ignored) {}
                }
            }

            return this;
        }

        public StyleBuilder setPadding(int l, int t, int r, int b) {
            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // Argument order is left, top, right, bottom, unlike setMargin(), whose indexes run
            // top, right, bottom, left.
            targetView.setPadding(l, t, r, b);

            return this;
        }

        public StyleBuilder textScale(int percent) { // 글자의 가로 배율 설정. ex) 50%...
            // Float division keeps fractions: 50 gives 0.5f, drawing glyphs at half width, 75
            // gives 0.75f and 150 gives 1.5f.
            float entity = percent / 100.f; // 전체 100기준으로 백분율

            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            targetView.setTextScaleX(entity);

            return this;
        }

        public StyleBuilder setShadow(int rad, int l, int t, int color) {

            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // The int radius and offsets widen to float; a radius of 0 removes the shadow layer.
            targetView.setShadowLayer(rad, l, t, color);

            return this;
        }

        public StyleBuilder frameSize(int w, int h) {
            ViewGroup.LayoutParams p = null;

            // Title only; a null title or null layout params throws NullPointerException, which is
            // swallowed and leaves the size unchanged. w and h may be pixel counts or layout
            // constants such as ViewGroup.LayoutParams.MATCH_PARENT.
            try {
                p = views.title().getLayoutParams();
                p.width = w;
                p.height = h;
                views.title().setLayoutParams(p);
            } catch (Exception ignore) {}

            return this;
        }

        /**
         * Reads the current size in pixels, passes it through adjustSize and writes it back in
         * pixels, so each call starts from the size the previous one set. Returns the new size
         * truncated to int, or 0 when no target view exists.
         */
        public int scaleText(int percent) {
            float size = 0;

            if(views.title() != null) {
                size = adjustSize(views.title().getTextSize(), percent);
                views.title().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else if(views.subtitle() != null) {
                size = adjustSize(views.subtitle().getTextSize(), percent);
                views.subtitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else if(views.caption() != null) {
                size = adjustSize(views.caption().getTextSize(), percent);
                views.caption().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            return (int) size;
        }

        // 텍스트 크기
        public StyleBuilder textSizeSp(int entity) {

            TextView targetView = null;

            if (views.title() != null) targetView = views.title();
            else if (views.subtitle() != null) targetView = views.subtitle();
            else if (views.caption() != null) targetView = views.caption();
            else return this;

            // Uses scaled pixels, so the rendered size follows the system font scale, unlike
            // setTextSizePx().
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity);

            return this;
        }

        // 롱클릭 리스너 설정 (값이 비어있지 않을 때만 동작)
        public StyleBuilder copyOnLongClick(final String value) {
            // Each non-null view among title, caption, footer and extra gets its own listener; the
            // subtitle gets none. The value is captured now, and an empty value makes the long
            // click show nothing. Returning false leaves the long click unconsumed, so other
            // long-click handling on the view still runs.
            if(views.title() != null) {
                views.title().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (StringChecks.isNotEmpty(value))
                            ToastUtil.messageText(views.context(), value).show();
                        return false;
                    }
                });
            }

            if(views.caption() != null) {
                views.caption().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (StringChecks.isNotEmpty(value))
                            ToastUtil.messageText(views.context(), value).show();
                        return false;
                    }
                });
            }

            if(views.footer() != null) {
                views.footer().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (StringChecks.isNotEmpty(value))
                            ToastUtil.messageText(views.context(), value).show();
                        return false;
                    }
                });
            }

            if(views.extra() != null) {
                views.extra().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (StringChecks.isNotEmpty(value))
                            ToastUtil.messageText(views.context(), value).show();
                        return false;
                    }
                });
            }

            return this;
        }

        // 폰트 설정
        public StyleBuilder setTypeface(final Typeface theFont) {
            TextView targetView = null;

            if(views.title() != null) targetView = views.title();
            else if(views.subtitle() != null) targetView = views.subtitle();
            else if(views.caption() != null) targetView = views.caption();
            else return this;

            // Whichever of setTypeface(), setBold() and italic() runs last decides the typeface.
            targetView.setTypeface(theFont);

            return this;
        }

        // ViewBuilders의 추가 설정 =====================================================================

        public StyleBuilder setBackgroundColor(int color) {
            // Title only, with no fallback to the subtitle or caption, like the setters below it.
            if (views.title() != null) views.title().setBackgroundColor(color);
            return this;
        }

        /** The title's opacity in percent, at most 100. */
        public StyleBuilder setAlphaPercent(int percent) {
            // Input is clamped before use: -20 becomes 0 and 150 becomes 100, while 50 gives alpha
            // 0.5f.
            if (views.title() != null) views.title().setAlpha(Math.min(100, Math.max(0, percent)) / 100f);
            return this;
        }

        /** A font file under assets. */
        public StyleBuilder setFontAsset(String assetName) {
            // The font is loaded from the context's assets on every call; Typeface.createFromAsset
            // throws when the asset cannot be found.
            if (views.title() != null)
                views.title().setTypeface(Typeface.createFromAsset(views.context().getAssets(), assetName));
            return this;
        }

        public StyleBuilder setMaxLines(int lines) {
            if (views.title() != null) views.title().setMaxLines(lines);
            return this;
        }

        public StyleBuilder setSingleLine(boolean single) {
            if (views.title() != null) views.title().setSingleLine(single);
            return this;
        }

        /** The same padding left and right, and top and bottom. */
        public StyleBuilder setPaddingPair(int horizontal, int vertical) {
            // For example, setPaddingPair(10, 4) becomes setPadding(10, 4, 10, 4) and so uses the
            // title, subtitle, caption fallback.
            return setPadding(horizontal, vertical, horizontal, vertical);
        }

        /** Slot 0 the title's text colour, 1 its text size in pixels, 2 its gravity. */
        public int getStyleValue(int slot) {
            // A missing title and an unknown slot both return 0, so 0 does not prove the value is
            // 0. Slot 0 gives the colour as an ARGB int, and slot 1 truncates the size, e.g. 42.5
            // px becomes 42.
            if (views.title() == null) return 0;
            if (slot == 0) return views.title().getCurrentTextColor();
            if (slot == 1) return (int) views.title().getTextSize();
            if (slot == 2) return views.title().getGravity();
            return 0;
        }
    }
}
