/*
 * Decodes bitmaps with BitmapFactory from a file path or an InputStream, either fully at a sample
 * size or only for their dimensions. getInstance lazily creates one outer instance, which the
 * inner Decoder class needs, and returns a new Decoder each time. The bounds readers and the
 * sampled decoders share option builders, so a caller can read outWidth and outHeight first, pick
 * a sample size, then decode.
 */
package com.lib.with.vtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    private static BitmapLoader instance;

    private BitmapLoader() {
    }

    private Decoder createDecoder() {
        return new Decoder();
    }

    public static Decoder getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance.createDecoder();
    }

    public class Decoder {

        private Decoder() {
        }

        public Bitmap decodeFile(String path, int sampleSize) {
            try {
                // Failures are printed and reported as null, the same result BitmapFactory gives
                // for a file it cannot decode.
                return BitmapFactory.decodeFile(path, newSampleOptions(sampleSize));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public Bitmap decodeStream(InputStream stream, int sampleSize) {
            Bitmap bitmap = null;
            // A null stream returns null without decoding. Otherwise the stream is closed after a
            // successful decode, so it cannot be reused.
            if (stream == null) {
                return null;
            }
            try {
                bitmap = BitmapFactory.decodeStream(stream, null, newSampleOptions(sampleSize));
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        public BitmapFactory.Options newBoundsOptions() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With inJustDecodeBounds set, decoding returns no bitmap and only fills outWidth,
            // outHeight and outMimeType in these options.
            options.inJustDecodeBounds = true;
            return options;
        }

        public BitmapFactory.Options readFileBounds(String path) {
            BitmapFactory.Options options = newBoundsOptions();
            try {
                BitmapFactory.decodeFile(path, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return options;
        }

        public BitmapFactory.Options readStreamBounds(InputStream stream) {
            BitmapFactory.Options options = newBoundsOptions();
            // The stream is consumed and then closed, so a full decode afterwards needs a new
            // stream.
            BitmapFactory.decodeStream(stream, null, options);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return options;
        }

        public BitmapFactory.Options newSampleOptions(int sampleSize) {
            // Sample sizes below 1 are raised to 1, which means full size. For example, 4 decodes
            // at a quarter of the width and height, about a sixteenth of the pixels.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return options;
        }
    }
}
