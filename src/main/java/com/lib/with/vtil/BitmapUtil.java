package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 *
 * 위젯,뷰 관련 모음
 *
 */
/**
 * Usage
 *
 * [Initialize]
 * BitmapUtil.wrap(Bitmap)
 *
 * [Methods]
 * cropToSquare() - 비트맵을 정사각형으로 자름
 * scale(int, int) - 비트맵 크기를 지정한 사이즈로 조정
 * applyMask(Context, int) - 비트맵에 ImageFilters 적용
 * applyMaskAlpha(Context, int, int) - 비트맵에 ImageFilters 적용 및 마지막 인자 지정
 * maskedDrawable(Context, int) - ImageFilters가 적용된 비트맵을 Drawable로 반환
 * asDrawable() - 비트맵을 Drawable로 변환
 * overlay(Bitmap) - 다른 Bitmap과 오버레이
 *
 */
public class BitmapUtil {
    private static BitmapUtil instance;

    private BitmapUtil() {
    }

    private BitmapWrapper newWrapper(Bitmap bitmap) {
        return new BitmapWrapper(bitmap);
    }

    /**
     * BitmapWrapper is an inner class, so one shared outer instance is created lazily and reused
     * as the enclosing object for every wrap.
     */
    public static BitmapWrapper wrap(Bitmap bitmap) {
        if (instance == null) {
            instance = new BitmapUtil();
        }
        return instance.newWrapper(bitmap);
    }

    /**
     * Wrapper class for chainable bitmap operations
     */
    public class BitmapWrapper {
        private Bitmap bitmap;

        private BitmapWrapper(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Crop bitmap to square
         *
         * @return Cropped bitmap
         */
        public Bitmap cropToSquare() {
            // Keeps the centered square of the shorter side. For example, a 300x200 bitmap gives
            // size 200 and aX 50. A square bitmap goes to the else branch with both offsets 0.
            int s1 = bitmap.getWidth();
            int s2 = bitmap.getHeight();
            int size = 0, aX = 0, aY = 0;
            if (s1 > s2) {
                size = s2;
                // Integer division: with an odd difference, such as 301x200, aX is 50 and the
                // extra column is dropped on the right.
                aX = (s1 - s2) / 2;
            } else {
                size = s1;
                aY = (s2 - s1) / 2;
            }
            return Bitmap.createBitmap(bitmap, aX, aY, size, size);
        }

        /**
         * Scale bitmap to fit within given bounds
         *
         * @param w1 Max width
         * @param h1 Max height
         * @return Scaled bitmap
         */
        public Bitmap scale(int w1, int h1) {
            // The factor is the larger of the two side-to-bound ratios, so the result fits both
            // bounds. For example, 400x200 with w1 100 and h1 100 gives factor 4.0 and a 100x50 result.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float sacle = 1.0f;
            if (w > h) {
                sacle = Math.max(w / (float) w1, h / (float) h1);
            } else {
                sacle = Math.max(h / (float) h1, w / (float) w1);
            }
            return Bitmap.createScaledBitmap(bitmap, (int)(w / sacle), (int)(h / sacle), true);
        }

        /**
         * Apply the image filter to bitmap
         *
         * @param context Application context
         * @param ext Size passed to the density converter
         * @return Filtered bitmap
         */
        public Bitmap applyMask(Context context, int ext) {
            // ext is converted by ScreenDimens before it reaches the filter, and the last argument
            // is fixed at -1.
            return ImageFilters.apply(bitmap,
                    ScreenDimens.densityConverter(context, ext).toPixels(), ImageFilters.DEFAULT_TYPE, -1);
        }

        /**
         * Apply the image filter to bitmap with a given last argument
         *
         * @param context Application context
         * @param ext Size passed to the density converter
         * @param alpha Value passed to the filter instead of -1
         * @return Filtered bitmap
         */
        public Bitmap applyMaskAlpha(Context context, int ext, int alpha) {
            return ImageFilters.apply(bitmap,
                    ScreenDimens.densityConverter(context, ext).toPixels(), ImageFilters.DEFAULT_TYPE, alpha);
        }

        /**
         * Get filtered bitmap as Drawable
         *
         * @param context Application context
         * @param ext Size passed to the density converter
         * @return Filtered Drawable
         */
        public Drawable maskedDrawable(Context context, int ext) {
            Bitmap mBitmap = ImageFilters.apply(bitmap,
                    ScreenDimens.densityConverter(context, ext).toPixels(), ImageFilters.DEFAULT_TYPE, -1);
            return new BitmapDrawable(mBitmap);
        }

        /**
         * Convert bitmap to Drawable
         *
         * @return Drawable
         */
        public Drawable asDrawable() {
            return new BitmapDrawable(bitmap);
        }

        /**
         * Overlay two bitmaps
         *
         * @param overlay Bitmap to overlay on top
         * @return Combined bitmap
         */
        public Bitmap overlay(Bitmap overlay) {
            // The result takes the base bitmap's size and config. The base is drawn first so the
            // overlay ends up on top, anchored at the top-left and clipped to the base bounds.
            Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(overlay, 0, 0, null);
            return bmOverlay;
        }
    }
}
