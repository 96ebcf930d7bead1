package com.lib.with.vtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Sets and styles the image of a ViewBuilders panel. Each call does nothing when the panel has
 * no image view, or when the image named cannot be read.
 */
public class ImageStyler {
    private final ImageView image;

    private ImageStyler(TextViews.PanelHolder holder) {
        this.image = holder.getImageView();
    }

    public static ImageStyler of(TextViews.PanelHolder holder) {
        return new ImageStyler(holder);
    }

    /** side 0 left, 1 top, 2 right, 3 bottom; pixels. */
    public ImageStyler setMargin(int px, int side) {
        if (image != null) RootStyler.margin(image, px, side);
        return this;
    }

    public ImageStyler clearImage() {
        if (image != null) image.setImageDrawable(null);
        return this;
    }

    public ImageStyler setImageResource(int resId) {
        if (image != null) image.setImageResource(resId);
        return this;
    }

    public ImageStyler setImageDrawable(Drawable drawable) {
        if (image != null) image.setImageDrawable(drawable);
        return this;
    }

    /** A drawable resource by name. */
    public ImageStyler setImageName(String name) {
        if (image == null) return this;
        int id = image.getResources().getIdentifier(name, "drawable", image.getContext().getPackageName());
        if (id != 0) image.setImageResource(id);
        return this;
    }

    /** A drawable resource by name, shown size pixels square. */
    public ImageStyler setImageNameSized(String name, int size) {
        setImageName(name);
        if (image != null && image.getLayoutParams() != null) {
            image.getLayoutParams().width = size;
            image.getLayoutParams().height = size;
            image.setLayoutParams(image.getLayoutParams());
        }
        return this;
    }

    /** An image file by its path. */
    public ImageStyler setImagePath(String path) {
        if (image == null || path == null) return this;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) image.setImageBitmap(bitmap);
        return this;
    }

    /** An image file; fit keeps the image's proportions in the view's bounds. */
    public ImageStyler setImageFile(String path, boolean fit) {
        if (image != null) image.setAdjustViewBounds(fit);
        return setImagePath(path);
    }

    /** An image under assets. */
    public ImageStyler setImageAsset(String assetName) {
        if (image == null || assetName == null) return this;
        try (InputStream in = image.getContext().getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) image.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /** A colour filter, or, given a drawable resource id, the image itself. */
    public ImageStyler setColorFilter(int color) {
        if (image != null && RootStyler.isResource(image, color)) image.setImageResource(color);
        else if (image != null) image.setColorFilter(color);
        return this;
    }

    public ImageStyler clearColorFilter() {
        if (image != null) image.clearColorFilter();
        return this;
    }

    /** 0 transparent to 255 opaque. */
    public ImageStyler setImageAlpha(int alpha) {
        if (image != null) image.setImageAlpha(alpha);
        return this;
    }

    /** Width and height in percent of the normal size. */
    public ImageStyler setSizeRatio(int widthPercent, double heightPercent) {
        if (image != null) {
            image.setScaleX(widthPercent / 100f);
            image.setScaleY((float) (heightPercent / 100.0));
        }
        return this;
    }
}
