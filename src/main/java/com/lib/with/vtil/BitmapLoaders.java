/*
 * Decodes images from a path, or from streams that ImageSource opens, at a reduced sample size. It
 * then either scales them to fit a width-by-height box (SizedBitmapLoader) or centre-crops them
 * and scales them to a square (SquareBitmapLoader). Each load runs in the same order: read the
 * source size, measure it into the loader's fields to pick sampleSize, load with that sample size
 * through BitmapLoader, resize, then pass the result to BitmapLoader2 with an orientation from
 * ImageStore or from the caller. Loader fields keep the last measurement, so one loader instance
 * carries state from call to call.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lib.with.util.ImageSource;
import com.lib.with.util.ImageStore;
import com.lib.with.util.StringChecks;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoaders {

    public static final int SIZE_TINY   = 48;
    /**
     * SIZE_SMALL is twice SIZE_TINY, so 96.
     */
    public static final int SIZE_SMALL  = SIZE_TINY * 2;
    public static final int SIZE_MEDIUM = 128;
    public static final int SIZE_LARGE  = 256;

    /**
     * Both loaders are non-static inner classes, so building one needs an enclosing BitmapLoaders
     * object; the first factory call creates it and every later call reuses it.
     */
    private static BitmapLoaders instance;
    private BitmapLoaders() {}

    private SizedBitmapLoader newSized(final int width, final int height) {
        return new SizedBitmapLoader(width, height);
    }

    private SquareBitmapLoader newSquare(final int size) {
        return new SquareBitmapLoader(size);
    }

    public static SizedBitmapLoader sized(final int width, final int height) {
        if(instance == null) instance = new BitmapLoaders();
        return instance.newSized(width, height);
    }

    /**
     * The targets are the screen layout's width and height, so measure() later fits the image
     * inside the screen and shrinks one target side to keep the aspect ratio.
     */
    public static SizedBitmapLoader forScreen(Context context) {
        if(instance == null) instance = new BitmapLoaders();
        return instance.newSized(
                ScreenDimens.screenLayout(context).width(),
                ScreenDimens.screenLayout(context).height());
    }

    public static SquareBitmapLoader square(final int size) {
        if(instance == null) instance = new BitmapLoaders();
        return instance.newSquare(size);
    }

    /**
     * Swallowing IOException lets loadStream go on to close its second stream even if the first
     * close fails; a null stream is skipped.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try { stream.close(); } catch (IOException ignored) { }
    }

    // 내부 class ===============================================================================================
    public class SizedBitmapLoader {

        private int sampleSize = 1;
        private int sourceWidth;
        private int sourceHeight;
        /**
         * The targets are not fixed: measure() replaces one of them with an aspect-corrected
         * value, so a second load on the same instance measures against that adjusted box, not the
         * constructor's.
         */
        private int targetWidth;
        private int targetHeight;

        public SizedBitmapLoader(final int width, final int height) {
            targetWidth = width;
            targetHeight = height;
        }

        /**
         * Resizes to exactly the current targets with filtering; a null input, such as a failed
         * load, gives null.
         */
        private Bitmap scaleTo(final Bitmap entity) {
            if (entity != null) {
                return Bitmap.createScaledBitmap(entity, targetWidth, targetHeight, true);
            }
            return null;
        }

        /**
         * Picks the decode sample size from the side with the larger ratio to its target and
         * recomputes the other target side to keep the aspect ratio, so the result fits both
         * targets. For example, 4000x3000 into 1000x1000 gives sampleSize 4 and targetHeight
         * 3000 / 4.0 = 750. Equal ratios take the height branch. Targets must be nonzero because
         * they are divisors.
         */
        private void measure(int width, int height) {

            sourceWidth  = width;
            sourceHeight = height;

            if((double)width / targetWidth > (double)height / targetHeight) { // 너비 비율 기준으로 계산
                sampleSize = width / targetWidth;
                targetHeight = (int)((double)height / ((double)width / (double)targetWidth));
            } else { // 높이 비율 기준으로 계산
                sampleSize = height / targetHeight;
                targetWidth = (int)((double)width / ((double)height / (double)targetHeight));
            }

            // A source smaller than the box gives a quotient of 0. For example, 500x400 into
            // 1000x1000 takes the width branch with 500 / 1000 = 0 and targetHeight 800, so it
            // loads at full size and scaleTo enlarges it to 1000x800.
            if (sampleSize < 1) { sampleSize = 1; }
        }

        private void measureFrom(BitmapFactory.Options options) {
            if(options != null)
                measure(options.outWidth, options.outHeight);
        }

        /**
         * The bitmap is already decoded, so the sampleSize computed here is not used; only the
         * adjusted targets matter.
         */
        public Bitmap scaleBitmap(final Bitmap entity) {
            if (entity != null) {
                measure(entity.getWidth(), entity.getHeight());
                return scaleTo(entity);
            }
            return null;
        }

        /**
         * An empty path gives null. The bounds read must come first because loadSampled is passed
         * the sampleSize that measureFrom sets. Orientation is applied only when ImageStore has an
         * entry for the path.
         */
        public Bitmap loadFile(final Context context, String path) {
            Bitmap result = null;
            if (StringChecks.isNotEmpty(path)) {

                measureFrom(BitmapLoader.getInstance().readBounds(path));

                result = scaleTo(BitmapLoader.getInstance().loadSampled(path, sampleSize)); // ratio 값에 따라 원본을 쪼갬

                ImageStore.ImageEntry entry = ImageStore.getInstance(context).entryOf(path);
                if(entry != null)
                    result = BitmapLoader2.fromBitmap(result).applyOrientation(entry.getOrientation());
            } // end if
            return result;
        }

        /**
         * Same measure, sample and scale steps as loadFile, but the orientation comes from the
         * caller, so no Context or ImageStore lookup is needed.
         */
        public Bitmap loadFileOriented(final String file, final int orientation) {
            Bitmap result = null;
            if (StringChecks.isNotEmpty(file)) {

                measureFrom(BitmapLoader.getInstance().readBounds(file));

                Bitmap raw = scaleTo(BitmapLoader.getInstance().loadSampled(file, sampleSize));
                BitmapLoader2 bl2 = BitmapLoader2.fromBitmap(raw);

                result = bl2.applyOrientation(orientation);

            } // end if
            return result;
        }

        public Bitmap loadStream(final Context context, String path) {
            InputStream inputStream = ImageSource.of(context, path).openStream(); // 크기를 측정할 뿐이라 가라로 하나 더 열음. 안 그러면 sampling 할 때 null이 되기 때문...

            Bitmap result = null;

            InputStream anotherStream = ImageSource.of(context, path).openStream();
            // Measuring and loading run only when the second stream opened; otherwise result stays
            // null and sampleSize keeps its previous value.
            if(anotherStream != null) {
                measureFrom(BitmapLoader.getInstance().readBounds(inputStream));
                result = scaleTo(BitmapLoader.getInstance().loadSampled(anotherStream, sampleSize)); // ratio 값에 따라 원본을 쪼갬
            }
            closeQuietly(inputStream);
            closeQuietly(anotherStream);

            ImageStore.ImageEntry entry = ImageStore.getInstance(context).entryOf(path);
            if(entry != null)
                result = BitmapLoader2.fromBitmap(result).applyOrientation(entry.getOrientation());

            return result;
        }

        /**
         * These report the most recent measurement, e.g. 4, 4000 and 3000 after measuring a
         * 4000x3000 source into 1000x1000.
         */
        public int getSampleSize()      { return sampleSize; }
        public int getSourceWidth() { return sourceWidth;}
        public int getSourceHeight() { return sourceHeight;}
    } // end class
    // 내부 class ===============================================================================================
    public class SquareBitmapLoader {
        /**
         * The side of the output square; unlike the sized loader's targets, measure() never
         * changes it.
         */
        private int targetSize;
        private int sourceWidth;
        private int sourceHeight;
        private int sampleSize = 1;

        public SquareBitmapLoader(final int size) {
            targetSize = size;
        }

        /**
         * Keeps the largest centred square, whose side is the shorter source side. For 1000x600,
         * deg = 500 - 300 = 200, so columns 200 to 799 stay. With odd sizes the integer halves
         * shift it: 1001x600 still keeps columns 200 to 799, dropping 200 on the left and 201 on
         * the right. A square source takes the first branch with deg 0.
         */
        private Bitmap cropSquare(final Bitmap entity) { // 위, 아래, 좌, 우 균형 있게 가운데 부분 잘라서 리턴
            int deg;
            Bitmap result;

            if(entity.getWidth() >= entity.getHeight()){ // 가로로 되있으므로 가운데뺀 좌우날리고 정사각형
                deg = entity.getWidth()/2 - entity.getHeight()/2;
                result = Bitmap.createBitmap(entity, deg, 0, entity.getHeight(), entity.getHeight());
            } else { // 확실히 세로로 되있는 경우
                deg = entity.getHeight()/2 - entity.getWidth()/2;
                result = Bitmap.createBitmap(entity, 0, deg, entity.getWidth(), entity.getWidth());
            }

            // 완료 후 리턴
            return result;
        } // end method

        /**
         * Cropping before scaling means the square is resized once, to targetSize x targetSize; a
         * null input gives null.
         */
        private Bitmap cropAndScale(final Bitmap entity) {
            Bitmap result = null;

            if (entity != null) {
                // 가운데를 정사각형으로 자름
                result = cropSquare(entity);

                // 프론트 사용 크기로 크기변경
                result = Bitmap.createScaledBitmap(result, targetSize, targetSize, true);
            }
            return result;
        }

        private void measure(int width, int height) {

            sourceWidth  = width;
            sourceHeight = height;

            // The shorter side sets the sample size because it becomes the square's edge:
            // 3000x2000 into 500 gives 2000 / 500 = 4. A square source takes the else branch,
            // which gives the same value.
            if(width > height) { // 짧은 쪽(높이) 기준으로 계산
                sampleSize = height / targetSize;
            } else { // 짧은 쪽(너비) 기준으로 계산
                sampleSize = width / targetSize;
            }

            // A shorter side below targetSize, e.g. 300 into 500, gives 0, raised to 1;
            // cropAndScale then enlarges the square.
            if (sampleSize < 1) { sampleSize = 1; }
        }

        private void measureFrom(BitmapFactory.Options options) {
            if(options != null)
                measure(options.outWidth, options.outHeight);
        }

        public Bitmap scaleBitmap(final Bitmap entity) {
            if (entity != null) {
                measure(entity.getWidth(), entity.getHeight());
                return cropAndScale(entity);
            }
            return null;
        }

        public Bitmap loadFile(final Context context, String path) {
            Bitmap result = null;
            if (StringChecks.isNotEmpty(path)) {

                measureFrom(BitmapLoader.getInstance().readBounds(path));

                result = cropAndScale(BitmapLoader.getInstance().loadSampled(path, sampleSize)); // ratio 값에 따라 원본을 쪼갬

                ImageStore.ImageEntry entry = ImageStore.getInstance(context).entryOf(path);
                if(entry != null)
                    result = BitmapLoader2.fromBitmap(result).applyOrientation(entry.getOrientation());
            } // end if
            return result;
        }

        public Bitmap loadFileOriented(final String file, final int orientation) {
            Bitmap result = null;
            if (StringChecks.isNotEmpty(file)) {

                measureFrom(BitmapLoader.getInstance().readBounds(file));

                Bitmap raw = cropAndScale(BitmapLoader.getInstance().loadSampled(file, sampleSize));
                BitmapLoader2 bl2 = BitmapLoader2.fromBitmap(raw);

                result = bl2.applyOrientation(orientation);

            } // end if
            return result;
        }

        public Bitmap loadStream(final Context context, String path) {
            InputStream inputStream = ImageSource.of(context, path).openStream(); // 크기를 측정할 뿐이라 가라로 하나 더 열음. 안 그러면 sampling 할 때 null이 되기 때문...

            Bitmap result = null;

            InputStream anotherStream = ImageSource.of(context, path).openStream();
            if(anotherStream != null) {
                measureFrom(BitmapLoader.getInstance().readBounds(inputStream));
                // Differs from the sized loader's loadStream only in cropping to a square instead
                // of fitting a box.
                result = cropAndScale(BitmapLoader.getInstance().loadSampled(anotherStream, sampleSize)); // ratio 값에 따라 원본을 쪼갬
            }
            closeQuietly(inputStream);
            closeQuietly(anotherStream);

            ImageStore.ImageEntry entry = ImageStore.getInstance(context).entryOf(path);
            if(entry != null)
                result = BitmapLoader2.fromBitmap(result).applyOrientation(entry.getOrientation());

            return result;
        }

        public int getSampleSize()      { return sampleSize; }
        public int getSourceWidth() { return sourceWidth;}
        public int getSourceHeight() { return sourceHeight;}
    } // end class
    // end ======================================================================================================
}
