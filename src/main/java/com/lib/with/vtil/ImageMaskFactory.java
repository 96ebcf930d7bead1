/*
 * Builds a masked copy of a drawable image and shows it in an ImageView. The named resource is
 * decoded and scaled to a box sized in dp. Shapes added with addCircle or addRoundRect are painted
 * onto an empty output bitmap of the same pixel size, and their bounds are recorded. applyMask
 * then switches the paint to SRC_IN and draws the source over each recorded rectangle, so image
 * pixels appear only where shapes were painted. Add all shapes before applyMask, because the paint
 * keeps that mode afterwards.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.lib.with.util.ResourceResolver;

import java.util.ArrayList;

public class ImageMaskFactory {
    /**
     * Created lazily because ImageMasker is an inner class and needs an enclosing instance.
     */
    private static ImageMaskFactory instance;

    private ImageMaskFactory() {
    }

    private ImageMasker newMasker(Context context, ImageView imageView, String imageToMask, int width, int height) {
        return new ImageMasker(context, imageView, imageToMask, width, height);
    }

    public static ImageMasker obtain(Context context, ImageView imageView, String imageToMask, int width, int height) {
        if (instance == null) {
            instance = new ImageMaskFactory();
        }
        return instance.newMasker(context, imageView, imageToMask, width, height);
    }

    public class ImageMasker {
        Context context;
        ImageView imageView;
        Bitmap bitmap, output;
        Canvas canvas;
        Paint paint;

        /**
         * Source regions in pixels that applyMask copies into the output; each entry serves as
         * both the source and the destination rectangle.
         */
        ArrayList<Rect> rects = new ArrayList<>();

        private ImageMasker(Context context, ImageView imageView, String imageToMask, int width, int height) {
            this.context = context;
            this.imageView = imageView;
            bitmap = BitmapFactory.decodeResource(context.getResources(), ResourceResolver.of(context).findId(imageToMask));
            // width and height are in dp. Both bitmaps get the same pixel size, so each rectangle
            // addresses the same pixels in each bitmap.
            bitmap = Bitmap.createScaledBitmap(bitmap, DensityUtils.of(context).toPx(width), DensityUtils.of(context).toPx(height), true);
            output = Bitmap.createBitmap(DensityUtils.of(context).toPx(width), DensityUtils.of(context).toPx(height), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        public ImageMasker addCircle(int centerX, int centerY, int radius) {
            // Records the full image bounds rather than the circle's box. applyMask then draws the
            // whole source, and SRC_IN trims it to the circle.
            rects.add(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            canvas.drawCircle(
                    DensityUtils.of(context).toPx(centerX),
                    DensityUtils.of(context).toPx(centerY),
                    DensityUtils.of(context).toPx(radius),
                    paint
            );
            return this;
        }

        public ImageMasker addRoundedRect(int size, int verticalIndex, int horizontalIndex, int roundness, int margin) {
            // Treats the image as a grid of square dp cells. With size 50, verticalIndex 1 and
            // horizontalIndex 2, the cell runs from (100, 50) to (150, 100) before the margin is
            // applied.
            return addRoundRect(
                    size * horizontalIndex,
                    size * verticalIndex,
                    (size * horizontalIndex) + size,
                    (size * verticalIndex) + size,
                    roundness,
                    margin
            );
        }

        public ImageMasker addRoundRect(int left, int top, int right, int bottom, int roundness, int margin) {
            // The margin is converted to pixels and moved inward on every side, shrinking the
            // shape; applyMask copies that same shrunken rectangle.
            int margin_px = DensityUtils.of(context).toPx(margin);
            Rect rect = new Rect(
                    margin_px + DensityUtils.of(context).toPx(left),
                    margin_px + DensityUtils.of(context).toPx(top),
                    DensityUtils.of(context).toPx(right) - margin_px,
                    DensityUtils.of(context).toPx(bottom) - margin_px
            );
            RectF rectF = new RectF(rect);
            rects.add(rect);
            canvas.drawRoundRect(
                    rectF,
                    DensityUtils.of(context).toPx(roundness),
                    DensityUtils.of(context).toPx(roundness),
                    paint
            );
            return this;
        }

        /**
         * Shows the scaled image without any mask.
         */
        public ImageMasker showSource() {
            imageView.setImageBitmap(bitmap);
            return this;
        }

        public ImageMasker applyMask() {
            // SRC_IN keeps source pixels only where the output already has painted alpha, which is
            // inside the shapes drawn so far.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            for (int i = 0; i < rects.size(); i++) {
                canvas.drawBitmap(bitmap, rects.get(i), rects.get(i), paint);
            }
            imageView.setImageBitmap(output);
            return this;
        }
    }
}
