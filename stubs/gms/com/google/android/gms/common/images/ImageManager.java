// Stand-in for the Play services image loader (play-services-base, not on the class path): puts
// the image at the URI into the view, or clears the view when there is none.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageManager {
	private ImageManager() {
	}

	public static ImageManager create(Context context) {
		return new ImageManager();
	}

	public void loadImage(ImageView imageView, Uri uri) {
		if (uri == null)
			imageView.setImageDrawable(null);
		else
			imageView.setImageURI(uri);
	}
}
