/*
 * Builds a FrameLayout holding an ImageView, a TextView and a Button, sized from values given in
 * dp. Each setter converts its dp arguments to pixels right away and stores them in the builder's
 * fields. build reads those fields, so all setters must be called before build. A size of 0, the
 * default when no setter is called, means unset: the frame has no minimum, the image and text wrap
 * their content, and the button gets zero width and height. getInstance creates the outer
 * singleton lazily because LayoutBuilder is an inner class, and returns a new builder on each
 * call.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LayoutBuilderFactory {

    private static LayoutBuilderFactory instance;

    private LayoutBuilderFactory() {
    }

    private LayoutBuilder createBuilder(Context context) {
        return new LayoutBuilder(context);
    }

    public static LayoutBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutBuilderFactory();
        }
        return instance.createBuilder(context);
    }

    public class LayoutBuilder {

        Context context;
        int frameWidth;
        int frameHeight;
        int imageWidth;
        int imageHeight;
        int textWidth;
        int textHeight;
        int buttonWidth;
        int buttonHeight;

        private LayoutBuilder(Context context) {
            this.context = context;
        }

        public ViewGroup build() {
            // Children are added as image, text, then button, so in the FrameLayout the button is
            // drawn on top and the image underneath.
            ViewGroup layout = createFrame();
            layout.addView(createImageView());
            layout.addView(createTextView());
            layout.addView(createButton());
            return layout;
        }

        private Button createButton() {
            Button button = new Button(context);
            // Both dimensions must be positive to be applied. A button never sized by a setter
            // gets 0 x 0 params, not wrap content as the other children do.
            FrameLayout.LayoutParams buttonParams = buttonWidth > 0 && buttonHeight > 0 ? sizedParams(buttonWidth, buttonHeight) : sizedParams(0, 0);
            button.setLayoutParams(buttonParams);
            // Clearing the theme's minimum size and background lets the button take exactly the
            // size given in its params.
            button.setMinWidth(0);
            button.setMinHeight(0);
            button.setBackground(null);
            return button;
        }

        private FrameLayout createFrame() {
            FrameLayout layout = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = defaultParams();
            layout.setLayoutParams(layoutParams);
            // The frame keeps wrap-content params, and the frame size only sets a minimum, so
            // larger children can still make the frame grow.
            layout.setMinimumWidth(frameWidth);
            layout.setMinimumHeight(frameHeight);
            return layout;
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(context);
            // If either image dimension is not positive, both are ignored and the image wraps its
            // content.
            FrameLayout.LayoutParams imageParams = imageWidth > 0 && imageHeight > 0 ? sizedParams(imageWidth, imageHeight) : defaultParams();
            imageView.setLayoutParams(imageParams);
            return imageView;
        }


        private FrameLayout.LayoutParams defaultParams() {
            return new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        private FrameLayout.LayoutParams sizedParams(int width, int height) {
            return new FrameLayout.LayoutParams(width, height);
        }

        private int toPixels(int dp) {
            // DensityUtils does the dp-to-pixel scaling for this builder's context.
            return DensityUtils.from(context).toPx(dp);
        }

        private TextView createTextView() {
            TextView textView = new TextView(context);
            FrameLayout.LayoutParams textParams = textWidth > 0 && textHeight > 0 ? sizedParams(textWidth, textHeight) : defaultParams();
            textView.setLayoutParams(textParams);
            return textView;
        }

        public LayoutBuilder setButtonSize(int size) {
            // This square shorthand sends the same dp value to width and height.
            return setButtonSizeWH(size, size);
        }

        public LayoutBuilder setButtonSizeWH(int width, int height) {
            this.buttonWidth = toPixels(width);
            this.buttonHeight = toPixels(height);
            return this;
        }

        public LayoutBuilder setFrameSize(int size) {
            this.frameWidth = toPixels(size);
            this.frameHeight = toPixels(size);
            return this;
        }

        public LayoutBuilder setFrameSizeWH(int width, int height) {
            this.frameWidth = toPixels(width);
            this.frameHeight = toPixels(height);
            return this;
        }

        public LayoutBuilder setImageSize(int size) {
            return setImageSizeWH(size, size);
        }

        public LayoutBuilder setImageSizeWH(int width, int height) {
            this.imageWidth = toPixels(width);
            this.imageHeight = toPixels(height);
            return this;
        }

        public LayoutBuilder setTextSize(int size) {
            return setTextSizeWH(size, size);
        }

        public LayoutBuilder setTextSizeWH(int width, int height) {
            this.textWidth = toPixels(width);
            this.textHeight = toPixels(height);
            return this;
        }
    }
}
