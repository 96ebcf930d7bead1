/*
 * Collects one or more image sources on a request and, in into, shows exactly one of them in an
 * ImageView. The order of precedence is fixed: resource id, then placeholder drawable, then file,
 * then path, then url, then uri, whatever order the setters were called in. Resource ids and
 * placeholders become the view's background, and the other sources go through ImageLoader with a
 * screen-scaled size. into returns false when no source is set or when loading throws.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public class ImageLoaderFactory {
    private static ImageLoaderFactory instance;

    private ImageLoaderFactory() {}

    private ImageLoadRequest create() {
        return new ImageLoadRequest();
    }

    public static ImageLoadRequest obtain() {
        if (instance == null) instance = new ImageLoaderFactory();
        return instance.create();
    }

    public class ImageLoadRequest {
        private Context context;
        private Drawable placeholder;
        private File file;
        private float scale;
        /**
         * -1 marks "no resource id", so a resource id is only used when it differs from -1.
         */
        private int fadeDuration, drawableResId = -1;
        private String path, uri, url;

        private ImageLoadRequest() {}

        public boolean into(ImageView target) {
            if (drawableResId == -1 && file == null && path == null && uri == null && placeholder == null && url == null && url == null)
                return false;
            try {
                // fromUri, fromUrl and the setters supply no context, so the target view's context
                // is used for them.
                if (context == null) context = target.getContext();
                if (drawableResId != -1) {
                    // Resource ids and placeholders are set as the background, not the image
                    // content.
                    target.setBackgroundResource(drawableResId);
                } else if (placeholder != null) {
                    target.setBackground(placeholder);
                } else if (file != null) {
                    // A file wins over path, url and uri even when those are also set.
                    ImageLoader.loadPath(context, file.getPath())
                            .display(target, ScreenInfoFactory.obtain(context).scaled(scale), fadeDuration);
                } else if (path == null) {
                    if (url != null) {
                        ImageLoader.loadUrl(url, context).into(target);
                    } else if (uri != null) {
                        ImageLoader.loadUri(context, uri).intoSized(target,
                                ScreenInfoFactory.obtain(context).scaled(scale));
                    }
                } else {
                    ImageLoader.loadPath(context, path)
                            .display(target, ScreenInfoFactory.obtain(context).scaled(scale), fadeDuration);
                }
                // true only means the chosen branch returned without throwing.
                return true;
            } catch (Exception e) { e.printStackTrace(); return false; }
        }

        public ImageLoadRequest setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder; return this;
        }

        public ImageLoadRequest fromFile(Context context, File file, float scale, int fadeDuration) {
            // Overwrites any scale and fade from an earlier fromPath or fromUri, since all three
            // share these fields.
            this.context = context; this.file = file; this.scale = scale; this.fadeDuration = fadeDuration;
            return this;
        }

        public ImageLoadRequest fromPath(Context context, String path, float scale, int fadeDuration) {
            this.context = context; this.path = path; this.scale = scale; this.fadeDuration = fadeDuration;
            return this;
        }

        public ImageLoadRequest fromUri(String uri, float scale) {
            this.uri = uri; this.scale = scale; return this;
        }

        public ImageLoadRequest setDrawableResId(int resId) {
            this.drawableResId = resId; return this;
        }

        public ImageLoadRequest fromUrl(String url) {
            this.url = url; return this;
        }
    }
}
