/*
 * Wraps the ImageView of a TextViews.PanelHolder in a chainable builder that starts and stops
 * frame animations, loads images through ImageLoadHelper, clips the image to an oval and sets
 * margins. The factory is created lazily as a singleton because AnimatedImageBuilder is an inner
 * class, and each builder needs an enclosing instance. Every call to of returns a fresh builder
 * bound to the given holder. Each builder method acts on holder.getImageView() at call time and
 * returns the same builder, so calls chain in the order written. Some methods print or swallow
 * exceptions, while the URL loaders and makeCircular let them propagate.
 */
package com.lib.with.vtil;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AnimatedImageFactory {

    private static AnimatedImageFactory instance;

    private AnimatedImageFactory() {
    }

    private AnimatedImageBuilder create(TextViews.PanelHolder panelHolder) {
        return new AnimatedImageBuilder(panelHolder);
    }

    public static AnimatedImageBuilder of(TextViews.PanelHolder panelHolder) {
        // The shared factory is created on the first call only; later calls reuse it as the
        // enclosing instance for new builders.
        if (instance == null) {
            instance = new AnimatedImageFactory();
        }
        return instance.create(panelHolder);
    }

    public class AnimatedImageBuilder {

        private TextViews.PanelHolder holder;

        private AnimatedImageBuilder(TextViews.PanelHolder holder) {
            this.holder = holder;
        }

        /**
         * The resource must be an animation-list drawable. The image is set first, then its
         * drawable is cast to AnimationDrawable and started. A resource of any other type throws
         * ClassCastException, which is caught along with OutOfMemoryError, so the image still
         * changes but nothing animates.
         */
        public AnimatedImageBuilder startAnimation(int xmlDrawableAnimationResourceId) {
            try {
                holder.getImageView().setImageResource(xmlDrawableAnimationResourceId);
                ((AnimationDrawable) holder.getImageView().getDrawable()).start();
            } catch (Exception e) {
            } catch (java.lang.OutOfMemoryError err) {
            }
            return this;
        }

        public AnimatedImageBuilder startAnimationWithDuration(int xmlDrawableAnimationResourceId, double seconds) {
            try {
                holder.getImageView().setImageResource(xmlDrawableAnimationResourceId);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.getImageView().getDrawable();
                // Seconds become whole milliseconds by truncation: 0.25 s gives 250 ms, and 0.0015
                // s gives 1 ms. The same value is used for both the fade in and the fade out
                // between frames.
                int ms = (int) (seconds * 1000);
                animationDrawable.setEnterFadeDuration(ms);
                animationDrawable.setExitFadeDuration(ms);
                animationDrawable.start();
            } catch (Exception e) {
            }
            return this;
        }

        public AnimatedImageBuilder stopAnimation() {
            // The drawable and the background are each stopped only if they are an
            // AnimationDrawable. The background is cleared only if it was one.
            try {
                if (holder.getImageView().getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) holder.getImageView().getDrawable()).stop();
                }
                if (holder.getImageView().getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) holder.getImageView().getBackground()).stop();
                    holder.getImageView().setBackgroundResource(0);
                }
            } catch (Exception e) {
            }
            return this;
        }

        public AnimatedImageBuilder loadRoundedResource(int drawableResourceId) {
            try {
                // Errors from ImageLoadHelper here are printed and swallowed, unlike in the URL
                // loaders below.
                ImageLoadHelper.forResource(holder.getContext(), drawableResourceId).into(holder.getImageView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public AnimatedImageBuilder setBackgroundDrawable(Drawable drawable) {
            try {
                holder.getImageView().setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public AnimatedImageBuilder setImageResource2(int resourceId) {
            try {
                holder.getImageView().setImageResource(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public AnimatedImageBuilder loadRoundedImage(String url) {
            // 50 dp is converted to pixels for the current screen density and passed as the corner
            // size, so the rounding has the same physical size on every screen.
            int cornerSize = ScreenDimens.densityConverter(holder.getContext(), 50).toPx();
            ImageLoadHelper.forRounded(holder.getContext(), url).intoRounded(holder.getImageView(), cornerSize);
            return this;
        }

        public AnimatedImageBuilder loadImage(String url) {
            ImageLoadHelper.forUrl(url, holder.getContext()).into(holder.getImageView());
            return this;
        }

        public AnimatedImageBuilder loadImageWithCache(String url, boolean needCache) {
            if (needCache) {
                // When needCache is true, the cached copy for this URL is cleared before the load
                // below. When it is false, the load runs without clearing first.
                ImageLoadHelper.forUrl(url, holder.getContext()).clearCache();
            }
            ImageLoadHelper.forUrl(url, holder.getContext()).into(holder.getImageView());
            return this;
        }

        public AnimatedImageBuilder makeCircular() {
            // The oval background doubles as the outline through ViewOutlineProvider.BACKGROUND,
            // and clipToOutline then cuts the image to that oval. Any background set earlier is
            // replaced.
            holder.getImageView().setBackground(new ShapeDrawable(new OvalShape()));
            holder.getImageView().setClipToOutline(true);
            holder.getImageView().setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return this;
        }

        public AnimatedImageBuilder loadCircleImage(String url) {
            ImageLoadHelper.forCircle(holder.getContext(), url).into(holder.getImageView());
            return this;
        }

        public AnimatedImageBuilder loadCircleImageWithCorner(String url, int corner) {
            // The corner size is fixed at 50 dp in pixels; the corner argument is passed to
            // intoWithCorner alongside it, unchanged.
            int cornerSize = ScreenDimens.densityConverter(holder.getContext(), 50).toPx();
            ImageLoadHelper.forCircle(holder.getContext(), url).intoWithCorner(holder.getImageView(), cornerSize, corner);
            return this;
        }

        public AnimatedImageBuilder setMargin(int value, int side) {

            try {

                // The cast selects the parent's layout type. If the params are not
                // FrameLayout.LayoutParams, the ClassCastException falls through to the
                // LinearLayout attempt and then to RelativeLayout. If none match, nothing changes
                // and the exception is dropped.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getImageView().getLayoutParams();

                // Side codes are 0 top, 1 right, 2 bottom and 3 left. Any other value changes no
                // margin, but the params are still reapplied.
                if (side == 0) {//top
                    params.topMargin = value;
                } else if (side == 1) {//right
                    params.rightMargin = value;
                } else if (side == 2) {//bottom
                    params.bottomMargin = value;
                } else if (side == 3) {//left
                    params.leftMargin = value;
                }

                // Reassigning the params is what makes the view request a new layout with the
                // changed margin.
                holder.getImageView().setLayoutParams(params);

            } catch (Exception e) {
                try {

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getImageView().getLayoutParams();

                    if (side == 0) {//top
                        params.topMargin = value;
                    } else if (side == 1) {//right
                        params.rightMargin = value;
                    } else if (side == 2) {//bottom
                        params.bottomMargin = value;
                    } else if (side == 3) {//left
                        params.leftMargin = value;
                    }

                    holder.getImageView().setLayoutParams(params);

                } catch (Exception e2) {
                    try {

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getImageView().getLayoutParams();

                        if (side == 0) {//top
                            params.topMargin = value;
                        } else if (side == 1) {//right
                            params.rightMargin = value;
                        } else if (side == 2) {//bottom
                            params.bottomMargin = value;
                        } else if (side == 3) {//left
                            params.leftMargin = value;
                        }

                        holder.getImageView().setLayoutParams(params);

                    } catch (Exception e3) {

                    }
                }
            }
            return this;
        }
    }
}
