/*
 * Builds short-lived text popups that close themselves when an animation or timer finishes. A
 * factory instance is created lazily because AnimatedViewBuilder and TextPanel are inner classes
 * and need an enclosing instance. Callers obtain a builder and may pick fade, slide or zoom, or
 * set text or an offset. They then call show, showWithDuration or hideWithDuration, each of which
 * starts the chosen animation first and then acts on the popup wrapper from PopupHelper. The
 * animation's end callback dismisses that popup, or a one-shot timer does so when no mode was
 * picked.
 */
package com.lib.with.vtil;

import com.mcu.game.cat.tower.free.R;
import android.content.Context;
import android.view.View;

import com.lib.fram.anim.FadeFactory;
import com.lib.fram.anim.SlideFactory;
import com.lib.fram.anim.ZoomFactory;
import com.lib.view.views.BasePanel;
import com.lib.with.util.Timers;

public class AnimatedViewFactory {

    /**
     * Created on first use by any obtain method and reused afterwards; it carries no state of its
     * own.
     */
    private static AnimatedViewFactory instance;
    // Any mode other than fade, slide or zoom falls back to a plain timer
    private static int MODE_FADE = 1, MODE_SLIDE = 2 , MODE_ZOOM = 3, DEFAULT_MODE = 0;
    private AnimatedViewFactory() {
    }

    private AnimatedViewBuilder createWithScale(Context context, double scale) {
        return new AnimatedViewBuilder(context, scale);
    }
    private AnimatedViewBuilder createWithView(Context context, double scale, BasePanel panel, ViewBuilders.Builder wrapper) {
        return new AnimatedViewBuilder(context, scale, panel, wrapper);
    }


    /**
     * Uses a scale of 1.3. This value goes to the animation factories or, when no mode is picked,
     * to the timer as its length in seconds.
     */
    public static AnimatedViewBuilder obtain(Context context) {
        if (instance == null) {
            instance = new AnimatedViewFactory();
        }
        return instance.createWithScale(context, 1.3);
    }


    public static AnimatedViewBuilder obtainWithScale(Context context, double scale) {
        if (instance == null) {
            instance = new AnimatedViewFactory();
        }
        return instance.createWithScale(context, scale);
    }

    /**
     * Takes a caller-supplied panel. The text setters and offsets on the returned builder cast the
     * target to TextPanel, so they only work when the panel is one.
     */
    public static AnimatedViewBuilder obtainWithView(Context context, double scale, BasePanel panel, ViewBuilders.Builder wrapper) {
        if (instance == null) {
            instance = new AnimatedViewFactory();
        }
        return instance.createWithView(context, scale, panel, wrapper);
    }

    /**
     * Default popup content: a title view group plus sub and action text views, all looked up in
     * the panel's layout when it is constructed.
     */
    public class TextPanel extends BasePanel {
        private ViewBuilders.Builder titleText, subText, actionText;

        private TextPanel(Context context) {
            super(context);
            titleText = ViewBuilders.createWithFive(context, panel, R.id.popup_title, R.id.popup_title_inner);
            subText = ViewBuilders.createWithOne(context, panel, R.id.popup_sub_text);
            actionText = ViewBuilders.createWithOne(context, panel, R.id.popup_action_text);
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_text_panel;
        }


        public ViewBuilders.Builder getTitleText() {
            return titleText;
        }

        public void setText(String text) {
            titleText.setTitleText(text);
        }

        public void setTextSize(int textSize) {
            titleText.setTitleBackgroundColor(textSize);
        }

        public void setTextColor(int color) {
            titleText.setTitleMaxLines(color);
            subText.setTitleMaxLines(color);
            actionText.setTitleMaxLines(color);
        }

        /**
         * Moves only the title's text view sideways, in pixels; the builder's offsetLeft and
         * offsetRight convert from dp before calling this.
         */
        public void setOffsetX(float offsetX) {
            titleText.getTextView().setTranslationX(offsetX);
        }


    }

    /**
     * Holds one popup and its dismissal mode. Set the mode before show, showWithDuration or
     * hideWithDuration, because those read it when they start the animation.
     */
    public class AnimatedViewBuilder {
        private Context context;
        private BasePanel target;
        private ViewBuilders.Builder textViews;
        private double scale;
        private int mode = DEFAULT_MODE;
        /**
         * Popup wrapper that every animation or timer callback below dismisses.
         */
        private PopupHelper.PopupWrapper animator;

        private AnimatedViewBuilder(Context context, double scale) {
            this.context = context;
            target = new TextPanel(context);
            // This title builder's view group is what startAnimation animates.
            textViews = ((TextPanel) target).getTitleText();
            animator = PopupHelper.getPopup(context, target);
            animator.setAnimated(false);
            this.scale = scale;
        }
        private AnimatedViewBuilder(Context context, double scale, BasePanel panelToShow, ViewBuilders.Builder textViews) {
            this.context = context;
            target = panelToShow;
            this.textViews = textViews;
            animator = PopupHelper.getPopup(context, target);
            animator.setAnimated(false);
            this.scale = scale;
        }

        /**
         * Animates the text view group and dismisses the popup when the animation ends. In mode 0,
         * or any mode that isn't fade, slide or zoom, it instead waits scale seconds on a one-shot
         * timer, for example 1.3 seconds for a builder from obtain.
         */
        private void startAnimation() {

            if (mode == MODE_FADE) {
                FadeFactory.animate(textViews.getViewGroup(), scale).start(new FadeFactory.FadeAnimator.FadeListener() {
                    @Override
                    public void onAnimationEnd() {
                        animator.dismiss();
                    }
                });
            } else if (mode == MODE_SLIDE) {
                SlideFactory.animate(textViews.getViewGroup(), scale).start(new SlideFactory.SlideAnimator.SlideListener() {
                    @Override
                    public void onAnimationEnd() {
                        animator.dismiss();
                    }
                });

            } else if (mode == MODE_ZOOM) {
                ZoomFactory.animate(textViews.getViewGroup(), scale).start(new ZoomFactory.ZoomAnimator.ZoomListener() {
                    @Override
                    public void onAnimationEnd() {
                        animator.dismiss();
                    }
                });

            } else {
                Timers.oneShotSeconds(scale).start(new Timers.OneShotTimer.OneShotListener() {
                    @Override
                    public void onTimeout() {
                        animator.dismiss();
                    }
                });
            }
        }

        public AnimatedViewBuilder useFade() {
            mode = MODE_FADE;
            return this;
        }

        public AnimatedViewBuilder useSlide() {
            mode = MODE_SLIDE;
            return this;
        }

        public AnimatedViewBuilder useZoom() {
            mode = MODE_ZOOM;
            return this;
        }

        /**
         * Converts offset from dp to pixels and negates it, so 10 dp at density 2 moves the title
         * 20 px to the left.
         */
        public AnimatedViewBuilder offsetLeft(int offset) {
            ((TextPanel) target).setOffsetX(-DimensionHelper.getConverter(this.context).dpToPx(offset));
            return this;
        }

        public AnimatedViewBuilder offsetRight(int offset) {
            ((TextPanel) target).setOffsetX(DimensionHelper.getConverter(this.context).dpToPx(offset));
            return this;
        }

        /**
         * Starts the animation before the popup is shown, so the dismissal countdown begins at the
         * same moment. A null anchor uses showPopup; otherwise the popup is placed at the anchor
         * view.
         */
        public AnimatedViewBuilder show(View anchorView) {
            startAnimation();
            try {
                if (anchorView == null) {
                    animator.showPopup(0);
                } else {
                    animator.showPopupAt(anchorView, 0);
                }
            } catch (Error e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Same order as show, but passes seconds to the wrapper's timed variants.
         */
        public AnimatedViewBuilder showWithDuration(View anchorView, int seconds) {
            startAnimation();
            try {
                if (anchorView == null) {
                    animator.showPopupTimed(seconds);
                } else {
                    animator.showPopupAtTimed(anchorView, seconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Also starts the dismissal animation or timer first, and then asks the wrapper to hide
         * the popup after the given seconds.
         */
        public AnimatedViewBuilder hideWithDuration(View anchorView, int seconds) {
            startAnimation();
            try {
                if (anchorView == null) {
                    animator.hidePopupTimed(seconds);
                } else {
                    animator.hidePopupAtTimed(anchorView, seconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public AnimatedViewBuilder setText(String text) {
            ((TextPanel) target).setText(text);
            return this;
        }

        public AnimatedViewBuilder setTextSize(int textSize) {
            ((TextPanel) target).setTextSize(textSize);
            return this;
        }

        public AnimatedViewBuilder setTextColor(int color) {
            ((TextPanel) target).setTextColor(color);
            return this;
        }

    }
}
