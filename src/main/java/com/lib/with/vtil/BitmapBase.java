/*
 * Decodes, scales, crops, rotates, saves and filters Android bitmaps. The file helpers read image
 * bounds, then pick an inSampleSize so the decode lands near a target, and the in-memory helpers
 * rebuild results with createBitmap or createScaledBitmap. cropCenterSquare chains these: bounds,
 * scale factor, sampled decode, resize of the shorter side, then a centred square crop with
 * rotation. The filters copy pixels to an int array, change each channel and write a new ARGB_8888
 * bitmap.
 */
package com.lib.with.vtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapBase {

	public BitmapBase() {
	}

	/**
	 * Halving limits for decodeScaledFile, for the shorter and the longer side in that order.
	 */
	private static int maxWidth = 960;
	private static int maxHeight = 1280;

	/**
	 * Decodes bounds only, so no pixel memory is allocated; the height is read from the options.
	 */
	public static int getImageHeight(String path) {
		int h = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		h = options.outHeight;

		return h;
	}
	
	/**
	 * Exceptions from the bounds decode are logged and the options returned as they stand.
	 */
	private BitmapFactory.Options readBounds(String url) {
		BitmapFactory.Options b = new BitmapFactory.Options();
		b.inPreferredConfig = Bitmap.Config.ARGB_8888;
		b.inJustDecodeBounds = true;

		try {
			BitmapFactory.decodeFile(url, b);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	// Returns the downscale factor for the given target, 1 when the image already fits.
	private float calcScale(int targetWidth, int targetHeight, int degrees, BitmapFactory.Options opts, boolean forRotated) {
		// Rotations near 90 or 270 compare the source's height over width instead of width over
		// height.
		boolean needRotate = isRotated(degrees);
		int result = 1;
		int srcWidth = opts.outWidth;
		int srcHeight = opts.outHeight;
		float scale = 1.0f;

		// Only when the source reaches the target on some side; otherwise scale stays 1.
		if (srcWidth >= targetWidth || srcHeight >= targetHeight) {
			if (needRotate) {
				if (!((float) srcHeight / (float) srcWidth < (float) targetWidth / (float) targetHeight)) {
					result = 0;
				}
			} else {
				if (!((float) srcWidth / (float) srcHeight < (float) targetWidth / (float) targetHeight)) {
					result = 0;
				}
			}

			// With forRotated false the choice flips, so the other side decides.
			if (!forRotated) {
				result ^= 1;
			}

			// Example, no rotation, forRotated true: a 2000x1000 source against 500x500 has aspect
			// 2, not below 1, so result is 0 and scale is 1000/500 = 2.
			if (result > 0) {
				scale = (float) srcWidth / (float) targetWidth;
			} else {
				scale = (float) srcHeight / (float) targetHeight;
			}
		}

		return scale;
	}

	public static Bitmap warp(Bitmap bmp, float[] p) {
		Matrix matrix = new Matrix();
		// Target points are the bitmap's corners clockwise from top-left; p holds x,y pairs mapped
		// onto them in that order, p.length/2 of them, so eight values pin all four corners.
		float[] dst = new float[] { 0, 0, bmp.getWidth(), 0, bmp.getWidth(), bmp.getHeight(), 0, bmp.getHeight() };
		matrix.setPolyToPoly(p, 0, dst, 0, p.length >> 1);

		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	private Bitmap cropRotate(int degrees, Bitmap out, int x, int y, int size) {
		if (degrees > 0) {
			Matrix matrix = new Matrix();
			// Rotation pivots on the centre of the whole bitmap while the crop window is x, y,
			// size, size.
			matrix.setRotate(degrees, (float) out.getWidth() / 2.0f, (float) out.getHeight() / 2.0f);

			return Bitmap.createBitmap(out, x, y, size, size, matrix, true);
		}

		return Bitmap.createBitmap(out, x, y, size, size);
	}

	
	public static float ratio(int src, int refer) {
		return ((float) src / (float) refer);
	}

	
	public static Bitmap scaleBy(Bitmap bmp, float scale) {
		// Divides both sides by scale, truncating: scale 2 turns 801x600 into 400x300.
		int w = (int) ((float) bmp.getWidth() / scale);
		int h = (int) ((float) bmp.getHeight() / scale);

		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}

	// Divides the desired size by the larger side of the image.
	public static float pickScale(int w, int h, float desireW, float desireH) {
		float scale = desireH;

		// Ties use the height. Example: 800x600 with desireW 400 gives 400/800 = 0.5.
		if (w > h) {
			scale = desireW;
			h = w;
		}

		return scale / (float) h;
	}
	
	public static float scaleForFile(String file, float desireW, float desireH) {
		int w = BitmapBase.getImageWidth(file);
		int h = BitmapBase.getImageHeight(file);

		return pickScale(w, h, desireW, desireH);
	}

	/**
	 * Makes the shorter side equal desire: 1200x800 with desire 400 gives scale 2 and 600x400.
	 */
	private Bitmap scaleToSize(int desire, Bitmap b) {
		int src_w, src_h;
		float scale;
		float value;
		src_w = b.getWidth();
		src_h = b.getHeight();
		value = src_w > src_h ? (float) src_h : src_w;
		scale = value / desire;
		src_w = (int) (src_w / scale);
		src_h = (int) (src_h / scale);

		return Bitmap.createScaledBitmap(b, src_w, src_h, true);
	}

	public static int getImageWidth(String path) {
		int w = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		w = options.outWidth;

		return w;
	}

	// True for rotations near 90 or 270 degrees.
	private boolean isRotated(int degrees) {
		boolean b = false;

		if ((degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315))
			b = true;

		return b;
	}

	private boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
		boolean result = false;
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(new File(path));
			bitmap.compress(format, quality, fos);
			fos.flush();

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If the stream never opened, fos is null and close throws; the catch then leaves
			// false. A failed close also reports false after a good write.
			try {
				fos.close();
			} catch (Exception closeError) {
				result = false;
			}
		}

		return result;
	}

	public boolean saveJpg(Bitmap bitmap, String path, int quality) {
		return saveBitmap(bitmap, path, quality, Bitmap.CompressFormat.JPEG);
	}

	public Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// This pass reads bounds only; a fresh stream is opened for the real decode because
			// this one has been read.
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			closeQuietly(in);

			int REQUIRED_SIZE = 70;
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halves stay at least 70: 1000x600 goes 500x300, 250x150, 125x75,
			// then stops as 62 is below 70, giving sample 8.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bmp = BitmapFactory.decodeStream(in, null, o2);
			closeQuietly(in);
			return bmp;
		} catch (FileNotFoundException e) {
		}
		// A missing file ends here with null.
		return null;
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
	}


	public Bitmap cropCenterSquare(String path, int desireSize, int degrees) {
		// optionsFor decodes at sample 1, leaving the image's outWidth and outHeight in opts for
		// calcScale.
		BitmapFactory.Options opts = optionsFor(path, 1);
		float scale = calcScale(desireSize, desireSize, degrees, opts, true);

		// The float scale truncates to an int sample, 2.7 becoming 2, and scaleToSize then brings
		// the shorter side to desireSize.
		Bitmap out = scaleToSize(desireSize, decodeWithSample(path, (int) scale));
		int x, y, w, h;
		x = y = 0;
		w = out.getWidth();
		h = out.getHeight();

		// The square side is the shorter side, centred on the longer one: 600x400 gives x = 100
		// and a 400 square.
		if (w > h) {
			x = (w - h) / 2;
			w = h;
			out = cropRotate(degrees, out, x, y, w);
		} else {
			y = (h - w) / 2;
			h = w;
			out = cropRotate(degrees, out, x, y, w);
		}

		return out;
	}

	public Bitmap decodeSized(String path, int sizofbyte, int degrees, int quality) {
		return null;
	}

	public Bitmap cropCenter(Bitmap bmp) {
		Bitmap newBitmap = null;
		int width = bmp.getWidth();
		int height = bmp.getHeight();

		if (width >= height) {
			// Example: 800x600 starts at x = 400 - 300 = 100 and keeps a 600 square.
			newBitmap = Bitmap.createBitmap(bmp, bmp.getWidth() / 2 - bmp.getHeight() / 2, 0, bmp.getHeight(), bmp.getHeight());
		} else {
			newBitmap = Bitmap.createBitmap(bmp, 0, bmp.getHeight() / 2 - bmp.getWidth() / 2, bmp.getWidth(), bmp.getWidth());
		}

		return newBitmap;
	}

	public Bitmap cropScale(Bitmap source, int desire) {
		Bitmap cropedBitmap = cropCenter(source);
		// Both sides become desire, the crop being square.
		return Bitmap.createScaledBitmap(cropedBitmap, desire, desire, true);
	}

	public BitmapFactory.Options decodeOptions(InputStream iStream, int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The decoded bitmap is not kept; the caller gets only the filled options, such as
		// outWidth and outHeight.
		BitmapFactory.decodeStream(iStream, null, options);

		return options;
	}

	/**
	 * Same settings as decodeOptions, read from a path.
	 */
	public BitmapFactory.Options optionsFor(String path, int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, options);

		return options;
	}

	/**
	 * Returns the same instance when degrees <= 0, so the input and the result may be one object.
	 */
	public Bitmap rotate(Bitmap bitmap, int degrees) {
		Bitmap rotated = null;

		if (degrees > 0) {
			Matrix rotateMatrix = new Matrix();
			float px = (float) bitmap.getWidth() / 2.0f;
			float py = (float) bitmap.getHeight() / 2.0f;
			rotateMatrix.setRotate(degrees, px, py);
			rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
		} else {
			rotated = bitmap;
		}

		return rotated;
	}

	public Bitmap scaleHeight(Bitmap src, int desireHeight) {
		int srcWidth = src.getWidth();
		float srcHeight = src.getHeight();
		// Width follows the same ratio: 400x300 to height 150 gives scale 0.5 and 200x150.
		float scale = (float) desireHeight / srcHeight;
		desireHeight = (int) (srcHeight * scale);
		int desireWidth = (int) (scale * srcWidth);

		return Bitmap.createScaledBitmap(src, desireWidth, desireHeight, true);
	}

	public Bitmap scaleWidth(Bitmap src, int desireWidth) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();

		// Height follows the width's ratio, truncated.
		float scale = (float) desireWidth / (float) srcWidth;
		desireWidth = (int) (srcWidth * scale);
		int desireHeight = (int) (scale * srcHeight);

		return Bitmap.createScaledBitmap(src, desireWidth, desireHeight, true);
	}

	public Bitmap decodeScaledFile(String url) {
		BitmapFactory.Options b = readBounds(url);
		int result = 1;
		Bitmap out = null;

		try {
			int nw = b.outWidth;
			int nh = b.outHeight;
			// Swapping puts the shorter side in nw, tested against maxWidth, and the longer
			// against maxHeight.
			if (nw > nh) {
				int n = nw;
				nw = nh;
				nh = n;
			}

			// Example: 4000x3000 becomes nw 3000, nh 4000; one halving gives 1500x2000 and sample
			// 2, then 750 is below 960 and the loop stops.
			while ((nw / 2) >= maxWidth && (nh / 2) >= maxHeight) {
				nw /= 2;
				nh /= 2;
				result *= 2;
			}

			out = BitmapFactory.decodeFile(url, optionsFor(url, result));

		} catch (Exception e) {
			// An exception leaves out null, which is returned.
			e.printStackTrace();
		}

		return out;
	}

	public Bitmap decodeWithSample(String file, int sample) {
		return BitmapFactory.decodeFile(file, optionsFor(file, sample));
	}
	public boolean savePng(Bitmap bitmap, String path, int quality) {
		return saveBitmap(bitmap, path, quality, Bitmap.CompressFormat.PNG);
	}

	/**
	 * Box blur: each pixel becomes the mean of the square radius pixels around it, edges clamped.
	 */
	public Bitmap blurBitmap(Bitmap src, int radius) {
		int w = src.getWidth(), h = src.getHeight();
		// The horizontal pass feeds the vertical pass; radius 0 returns a copy.
		return toBitmap(boxPass(boxPass(pixelsOf(src), w, h, radius, true), w, h, radius, false), w, h);
	}

	/**
	 * 3x3 sharpen; amount 100 is the full kernel (centre 5, edges -1), 0 leaves the image as is.
	 */
	public Bitmap sharpenBitmap(Bitmap src, int amount) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixelsOf(src), out = new int[in.length];
		// Per channel the result is c(1+4k) minus k times the four neighbours: amount 50 with
		// centre 100 and neighbours 80 gives 300 - 160 = 140.
		float k = amount / 100f;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Neighbour indices are clamped, so edge pixels reuse themselves.
				int c = in[y * w + x], n = in[Math.max(0, y - 1) * w + x], s = in[Math.min(h - 1, y + 1) * w + x];
				int e = in[y * w + Math.min(w - 1, x + 1)], o = in[y * w + Math.max(0, x - 1)];
				int v = c & 0xff000000;
				// Shifts 0, 8 and 16 cover blue, green and red; alpha is copied from c.
				for (int sh = 0; sh <= 16; sh += 8) {
					float sum = ((n >> sh) & 0xff) + ((s >> sh) & 0xff) + ((e >> sh) & 0xff) + ((o >> sh) & 0xff);
					v |= clamp(Math.round(((c >> sh) & 0xff) * (1 + 4 * k) - k * sum)) << sh;
				}
				out[y * w + x] = v;
			}
		}
		return toBitmap(out, w, h);
	}

	/**
	 * Moves each pixel amount percent of the way to its luminance grey.
	 */
	public Bitmap grayscaleBitmap(Bitmap src, int amount) {
		int[] px = pixelsOf(src);
		float t = amount / 100f;
		for (int i = 0; i < px.length; i++) {
			int c = px[i], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Example, amount 50 on pure red: grey is 76, red becomes 166, green and blue 38.
			int grey = Math.round(0.299f * r + 0.587f * g + 0.114f * b);
			px[i] = (c & 0xff000000) | mix(r, grey, t) << 16 | mix(g, grey, t) << 8 | mix(b, grey, t);
		}
		return toBitmap(px, src.getWidth(), src.getHeight());
	}

	/**
	 * Moves each colour channel amount percent of the way to its inverse (255 - value).
	 */
	public Bitmap invertBitmap(Bitmap src, int amount) {
		int[] px = pixelsOf(src);
		float t = amount / 100f;
		for (int i = 0; i < px.length; i++) {
			int c = px[i], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Amount 50 sends every channel to about 128; 100 gives the full negative.
			px[i] = (c & 0xff000000) | mix(r, 255 - r, t) << 16 | mix(g, 255 - g, t) << 8 | mix(b, 255 - b, t);
		}
		return toBitmap(px, src.getWidth(), src.getHeight());
	}

	private static int[] boxPass(int[] in, int w, int h, int r, boolean horizontal) {
		int[] out = new int[in.length];
		// n samples per pixel; integer division truncates the mean, alpha included.
		int n = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int[] sum = new int[4];
				for (int k = -r; k <= r; k++) {
					// Out-of-range positions clamp to the nearest edge pixel: with r 1 at x 0 the
					// samples are px[0], px[0], px[1].
					int c = horizontal ? in[y * w + Math.min(w - 1, Math.max(0, x + k))] : in[Math.min(h - 1, Math.max(0, y + k)) * w + x];
					for (int ch = 0; ch < 4; ch++) {
						// Unsigned shift so the alpha byte at ch 3 is read without sign bits.
						sum[ch] += (c >>> (ch * 8)) & 0xff;
					}
				}
				out[y * w + x] = (sum[3] / n) << 24 | (sum[2] / n) << 16 | (sum[1] / n) << 8 | sum[0] / n;
			}
		}
		return out;
	}

	private static int[] pixelsOf(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		// Row stride equals width, so pixel (x, y) sits at y * w + x.
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	private static Bitmap toBitmap(int[] px, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static int mix(int from, int to, float t) {
		// t 0 keeps from, t 1 gives to; the result is clamped to 0..255.
		return clamp(Math.round(from + (to - from) * t));
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

}
