package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL, a file path, a content URI or a drawable name into an ImageView.
 * Files, URIs and resources are read at once; http(s) URLs are fetched on a worker thread and set
 * on the main thread and kept in a small memory cache, which preload fills ahead of use. Sized
 * calls bound the longer side to the given pixels. A source that cannot be read leaves the view as
 * it was.
 */
public class ImageLoader {
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);
    private final Context context;
    private final String source;
    private final Uri uri;

    private ImageLoader(Context context, String source, Uri uri) {
        this.context = context;
        this.source = source;
        this.uri = uri;
    }

    public static ImageLoader load(String url, Context context) { return new ImageLoader(context, url, null); }
    public static ImageLoader load(Context context, String pathOrUrl) { return new ImageLoader(context, pathOrUrl, null); }
    public static ImageLoader loadUrl(String url, Context context) { return new ImageLoader(context, url, null); }
    public static ImageLoader loadPath(Context context, String path) { return new ImageLoader(context, path, null); }
    public static ImageLoader loadUri(String uri, Context context) { return new ImageLoader(context, null, Uri.parse(uri)); }
    public static ImageLoader loadUri(Context context, String uri) { return new ImageLoader(context, null, Uri.parse(uri)); }

    /** A drawable resource by name. */
    public static ImageLoader loadResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return new ImageLoader(context, null, id == 0 ? null
                : Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
    }

    private boolean isRemote() {
        return source != null && (source.startsWith("http://") || source.startsWith("https://"));
    }

    private static Bitmap bounded(Bitmap bitmap, int maxPx) {
        if (bitmap == null || maxPx <= 0) return bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxPx) return bitmap;
        float scale = (float) maxPx / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Reads the image on the calling thread; null when it cannot be read. */
    Bitmap read() {
        try {
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (source == null) return null;
            if (isRemote()) {
                Bitmap cached = cache.get(source);
                if (cached != null) return cached;
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) cache.put(source, bitmap);
                    return bitmap;
                } finally {
                    conn.disconnect();
                }
            }
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deliver(final ImageView target, final int maxPx) {
        deliver(target, maxPx, null);
    }

    private void deliver(final ImageView target, final int maxPx, final Runnable after) {
        if (!isRemote()) {
            Bitmap bitmap = bounded(read(), maxPx);
            if (bitmap != null) target.setImageBitmap(bitmap);
            if (after != null) after.run();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = bounded(read(), maxPx);
                if (bitmap != null || after != null) main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) target.setImageBitmap(bitmap);
                        if (after != null) after.run();
                    }
                });
            }
        }).start();
    }

    public ImageLoader into(ImageView target) { deliver(target, 0); return this; }
    public ImageLoader show(ImageView target) { deliver(target, 0); return this; }
    public ImageLoader intoSized(ImageView target, int maxPx) { deliver(target, maxPx); return this; }
    public ImageLoader showScaled(ImageView target, int maxPx) { deliver(target, maxPx); return this; }

    /** Bounded to maxPx; size, when above 0, also fixes the view's width and height. */
    public ImageLoader showSized(ImageView target, int maxPx, int size) {
        if (size > 0 && target.getLayoutParams() != null) {
            target.getLayoutParams().width = size;
            target.getLayoutParams().height = size;
            target.setLayoutParams(target.getLayoutParams());
        }
        deliver(target, maxPx);
        return this;
    }

    /** mode 1 crops to fill the view, any other keeps the whole image inside it. */
    public ImageLoader showWithMode(Context context, int mode, ImageView target, int maxPx) {
        target.setScaleType(mode == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        deliver(target, maxPx);
        return this;
    }

    /** Bounded to maxPx, then faded in over fadeMs milliseconds. */
    public ImageLoader display(ImageView target, int maxPx, int fadeMs) {
        target.setAlpha(0f);
        deliver(target, maxPx, new Runnable() {
            @Override
            public void run() {
                target.animate().alpha(1f).setDuration(Math.max(0, fadeMs)).start();
            }
        });
        return this;
    }

    /** Fetches the image into the cache ahead of use, without a view. */
    public ImageLoader preload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }).start();
        return this;
    }
}
