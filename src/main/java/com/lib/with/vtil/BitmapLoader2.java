/*
 * Wraps a single Android Bitmap and offers scaling, padding, encoding and saving on it. The bitmap
 * can come from pixels, a resource, a media-store thumbnail, a stream, a file path, bytes, or an
 * existing bitmap or drawable. Every static from method lazily creates the shared loader, because
 * BitmapHandle is an inner class and needs an enclosing instance to reach the inherited helpers.
 * Blur, sharpen, grayscale, invert, path decoding and file saving are handed to those helpers. The
 * held bitmap is set only by a constructor, and the other methods return results rather than
 * replacing it.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class BitmapLoader2 extends com.lib.with.vtil.BitmapBase {
    /**
     * Created on the first call to any from method and reused afterwards.
     */
    private static BitmapLoader2 instance;

    private BitmapHandle buildFromPixels(int width, int height, int[] pixels) {
        return new BitmapHandle(width, height, pixels);
    }

    private BitmapHandle buildFromResource(Context context, int resId) {
        return new BitmapHandle(context, resId);
    }

    private BitmapHandle buildFromThumbnail(Context context, long id) {
        return new BitmapHandle(context, id);
    }

    private BitmapHandle buildFromBitmap(Bitmap bitmap) {
        return new BitmapHandle(bitmap);
    }

    private BitmapHandle buildFromDrawable(BitmapDrawable drawable) {
        return new BitmapHandle(drawable);
    }

    private BitmapHandle buildFromStream(InputStream in) {
        return new BitmapHandle(in);
    }

    private BitmapHandle buildFromPath(String path) {
        return new BitmapHandle(path);
    }

    private BitmapHandle buildFromBytes(byte[] byteArray) {
        return new BitmapHandle(byteArray);
    }

    public static BitmapHandle fromPixels(int width, int height, int[] pixels) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromPixels(width, height, pixels);
    }

    public static BitmapHandle fromResource(Context context, int resId) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromResource(context, resId);
    }

    public static BitmapHandle fromThumbnail(Context context, long id) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromThumbnail(context, id);
    }

    public static BitmapHandle fromBitmap(Bitmap bitmap) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromBitmap(bitmap);
    }

    public static BitmapHandle fromDrawable(BitmapDrawable drawable) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromDrawable(drawable);
    }

    public static BitmapHandle fromStream(InputStream inputStream) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromStream(inputStream);
    }

    public static BitmapHandle fromPath(String path) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromPath(path);
    }

    public static BitmapHandle fromBytes(byte[] byteArray) {
        if (instance == null) {
            instance = new BitmapLoader2();
        }
        return instance.buildFromBytes(byteArray);
    }

    public class BitmapHandle {
        /**
         * Assigned by exactly one constructor and never reassigned; it is null when the decode
         * used returned null.
         */
        private Bitmap bitmap;

        // Constructor from a pixel array
        public BitmapHandle(int width, int height, int[] pixels) {
            // pixels is read row by row with a stride of width, so it needs at least width *
            // height entries; for example, 4x2 needs 8 ARGB ints.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        // Constructor from a resource ID
        public BitmapHandle(Context context, int resId) {
            // Only bitmap-backed drawables work here, since the drawable is cast to BitmapDrawable
            // before its bitmap is taken.
            Drawable drawable = context.getResources().getDrawable(resId);
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        public BitmapHandle(Context context, long thumbnailID) {
            // MICRO_KIND asks the media store for its smallest thumbnail of the image with this
            // id.
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), thumbnailID, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        // Constructor from an existing Bitmap object
        public BitmapHandle(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        // Constructor from a BitmapDrawable object
        public BitmapHandle(BitmapDrawable drawable) {
            this.bitmap = drawable.getBitmap();
        }

        // Constructor to load from an InputStream
        public BitmapHandle(InputStream in) {
            // decodeStream returns null when the data cannot be decoded, which leaves the handle
            // holding a null bitmap.
            this.bitmap = BitmapFactory.decodeStream(in);
        }

        // Constructor to load from a path
        public BitmapHandle(String path) {
            this.bitmap = BitmapLoader2.this.decodeScaledFile(path);
        }

        // Constructor to load from a byte array
        public BitmapHandle(byte[] byteArray) {
            this.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }

        public Bitmap blur(int radius) {
            return BitmapLoader2.this.blurBitmap(bitmap, radius);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        // Decodes the stream with a sample size derived from the given bounds
        public Bitmap decodeSampled(InputStream in, BitmapFactory.Options options, int reqWidth, int reqHeight) {
            if (in == null) return null;
            // options must already hold the source size, for example from a bounds-only decode.
            // The longer side is divided by the matching requested size, so 2000x1000 with
            // reqWidth 500 gives 4; the divisor used must be non-zero.
            int ratio = options.outWidth > options.outHeight ? (options.outWidth / reqWidth) : (options.outHeight / reqHeight);
            BitmapFactory.Options options_n = new BitmapFactory.Options();
            // The decoder rounds a sample size down to a power of two and treats values below 1 as
            // 1. A ratio of 4 keeps a quarter of each dimension, and 3 acts as 2.
            options_n.inSampleSize = ratio;
            options_n.inJustDecodeBounds = false;
            options_n.inPurgeable = true;
            options_n.inDither = true;
            options_n.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                // The stream is read but not closed here, so the caller still owns it.
                return BitmapFactory.decodeStream(in, null, options_n);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        /**
         * Scales the Bitmap to the specified width and height.
         * @param width The new width.
         * @param height The new height.
         * @return A scaled Bitmap.
         */
        public Bitmap scale(int width, int height) {
            // A filter of false means no bilinear smoothing, so enlarged images look blocky; the
            // held bitmap is left as it is.
            return Bitmap.createScaledBitmap(this.bitmap, width, height, false);
        }

        /**
         * Centers the Bitmap on a canvas of the specified size filled with the given color.
         * @param canvasWidth The new canvas width.
         * @param canvasHeight The new canvas height.
         * @param color The fill color of the canvas.
         * @return A Bitmap with padding.
         */
        public Bitmap padToCanvas(int canvasWidth, int canvasHeight, int color) {
            Bitmap paddedBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            paddedBitmap.eraseColor(color); // Fill with the given color
            Canvas canvas = new Canvas(paddedBitmap);

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            // Centers the bitmap by halving the size difference: a 60x40 bitmap on a 100x80 canvas
            // lands at (20, 20). A bitmap larger than the canvas gets negative offsets and is
            // cropped on both sides.
            int left = (int) ((canvasWidth - originalWidth) / 2.0);
            int top = (int) ((canvasHeight - originalHeight) / 2.0);

            canvas.drawBitmap(bitmap, left, top, null);
            return paddedBitmap;
        }

        /**
         * Returns a Drawable object from the Bitmap with a new width and height.
         * @param width The new width.
         * @param height The new height.
         * @return A BitmapDrawable with the new size.
         */
        public Drawable toScaledDrawable(int width, int height) {
            // Unlike toDrawable, this wraps a resized copy instead of the held bitmap.
            return new BitmapDrawable(Bitmap.createScaledBitmap(this.bitmap, width, height, false));
        }

        public Bitmap sharpen(int amount){
            return BitmapLoader2.this.sharpenBitmap(bitmap,amount);
        }


        public Bitmap grayscale(int amount) {
            return BitmapLoader2.this.grayscaleBitmap(bitmap,amount);
        }

        public Bitmap invert(int amount) {
            return BitmapLoader2.this.invertBitmap(bitmap,amount);
        }

        public Drawable toDrawable() {
            // Wraps the held bitmap itself, so later changes to that bitmap show in the drawable.
            return new BitmapDrawable(bitmap);
        }

        public byte[] toJpeg(int quality) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG quality runs from 0 to 100, and the whole encoded image is buffered in memory
            // before the array is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            return outputStream.toByteArray();
        }

        public byte[] toPng(int quality) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            return outputStream.toByteArray();
        }

        public boolean saveJpeg(String filePath, int quality) {
            return BitmapLoader2.this.saveJpg(bitmap,filePath,quality);
        }

        public boolean saveJpegDefault(String filePath) {
            // The JPEG default quality is 90, while savePngDefault passes 100.
            return BitmapLoader2.this.saveJpg(bitmap,filePath,90);
        }

        public boolean savePng(String filePath, int quality) {
            return BitmapLoader2.this.savePng(bitmap,filePath,quality);
        }

        public boolean savePngDefault(String filePath) {
            return BitmapLoader2.this.savePng(bitmap,filePath,100);
        }

    }
}
