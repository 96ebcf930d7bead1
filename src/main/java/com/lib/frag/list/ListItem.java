/*
 * Describes one list row: a background image, a title, a subtitle, a description and an icon, and
 * bind pushes these into the row's views. The background comes from the first source found in a
 * fixed order: resource id, drawable, file, url, uri, resource name; when none is set, the
 * background area is hidden. A row without a title but with a subtitle promotes the subtitle to a
 * bold heading. The subtitle's original style is saved in its tag, so a later bind with a title on
 * the same views can restore it. Setters return this for chaining, except setSize.
 */
package com.lib.frag.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ImageLoader;
import com.lib.with.vtil.ScreenDimens;

import java.io.File;

import com.mcu.game.cat.tower.free.R;

public class ListItem {
	public static int NO_RESOURCE = 0;
	public static int KIND_1 = 1;
	public static int KIND_2 = 2;
	public static int KIND_3 = 3;
	public static int KIND_4 = 4;
	public static int KIND_5 = 5;
	public static int KIND_6 = 6;
	public static int KIND_7 = 7;
	public static int KIND_11 = 11;
	public static int KIND_DEFAULT = 12;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_3 = 3;
	private String title;
	private String subtitle;
	private String description;
	private Drawable background;
	/**
	 * -1 means no background resource, and bind tests for this exact value.
	 */
	private int backgroundResId = -1;
	/**
	 * NO_IMAGE hides the icon area. NO_RESOURCE (0) shows the area but leaves its image unchanged.
	 * KIND_DEFAULT swaps in the default list icon, and any other value is used as a drawable id.
	 */
	private int imageResId = NO_IMAGE;
	private int size;
	public static int NO_IMAGE = -1;
	private File file;
	private String url;
	private String resourceName;
	private int mode;
	private String uri;

	public File getFile() {
		return file;
	}

	public String getUrl() {
		return url;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getDescription() {
		return description;
	}

	public int getSize() {
		return size;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public ListItem setBackgroundResId(int resId) {
		this.backgroundResId = resId;
		return this;
	}

	public ListItem setBackground(Drawable drawable) {
		this.background = drawable;
		return this;
	}

	public ListItem setFile(String file) {
		this.file = new File(file);
		return this;
	}

	/**
	 * A nonzero flag makes bind load through showWithMode instead of showSized; the same flag also
	 * applies when the source is a url.
	 */
	public ListItem setFileWithMode(String file, int flag) {
		this.file = new File(file);
		this.mode = flag;
		return this;
	}

	public ListItem setResourceName(String resourceName) {
		this.resourceName = resourceName;
		return this;
	}

	public ListItem setUrl(String url) {
		this.url = url;
		return this;
	}

	public ListItem setFileWithSize(String file, int size) {
		this.file = new File(file);
		this.size = size;
		return this;
	}

	public ListItem setUri(String uri) {
		this.uri = uri;
		return this;
	}

	public void bind(ImageView backgroundImageView, RelativeLayout backgroundLayout,
	                TextView titleTextView, TextView subtitleTextView, TextView descriptionTextView,
	                RelativeLayout iconLayout, final ImageView iconImageView, final Context context) {
		// The background area is hidden only when all six sources are absent; otherwise the first
		// one set, in the order below, is used.
		if (backgroundResId == -1 && file == null && url == null && background == null && uri == null && resourceName == null) {
			backgroundLayout.setVisibility(View.GONE);
		} else {
			backgroundLayout.setVisibility(View.VISIBLE);
			if (backgroundResId != -1) {
				backgroundImageView.setBackgroundResource(backgroundResId);
			} else if (background != null) {
				backgroundImageView.setBackgroundDrawable(background);
			} else if (file != null) {
				// Load failures are printed and swallowed, so one bad image does not stop the
				// title, text and icon from binding.
				try {
					// The target is 50 density-independent pixels converted to pixels; size comes
					// from setFileWithSize or setSize and is 0 if never set.
					int px = ScreenDimens.densityConverter(context, 50).toPx();
					if (mode == 0) {
						ImageLoader.load(context, file.getPath()).showSized(backgroundImageView, px, size);
					} else {
						ImageLoader.load(context, file.getPath()).showWithMode(context, mode, backgroundImageView, px);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (url != null) {
				try {
					int px = ScreenDimens.densityConverter(context, 50).toPx();

					if (mode == 0) {
						ImageLoader.load(context, url).showSized(backgroundImageView, px, size);
					} else {
						ImageLoader.load(context, url).showWithMode(context, mode, backgroundImageView, px);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (uri != null) {
				ImageLoader.loadUri(uri, context).show(backgroundImageView);
			} else if (resourceName != null) {
				int px = ScreenDimens.densityConverter(context, 50).toPx();
				ImageLoader.loadResource(context, resourceName).showScaled(backgroundImageView, px);
			} else {
				backgroundLayout.setVisibility(View.GONE);
			}
		}

		if (title != null) {
			titleTextView.setText(title);
			titleTextView.setVisibility(View.VISIBLE);
			// Restores the subtitle style saved by an earlier title-less bind: index 0 is the
			// colour list, 1 the text size in raw pixels, 2 the typeface.
			if (subtitleTextView.getTag() instanceof Object[]) {
				Object[] style = (Object[]) subtitleTextView.getTag();
				subtitleTextView.setTextColor((ColorStateList) style[0]);
				subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) style[1]);
				subtitleTextView.setTypeface((Typeface) style[2]);
			}
		} else if (title == null && subtitle != null) {
			// The original style is saved only once, so repeated title-less binds keep the first
			// style and never store the bold one.
			if (subtitleTextView.getTag() == null) {
				subtitleTextView.setTag(new Object[]{subtitleTextView.getTextColors(), subtitleTextView.getTextSize(), subtitleTextView.getTypeface()});
			}
			titleTextView.setVisibility(View.GONE);
			subtitleTextView.setTextColor(0xFF333333);
			// This size is in scaled pixels, while the restore above uses raw pixels to match what
			// getTextSize returned.
			subtitleTextView.setTextSize(15);
			subtitleTextView.setTypeface(null, Typeface.BOLD);
		} else {
			// With neither a title nor a subtitle, the title text is cleared but its visibility is
			// left as it was.
			titleTextView.setText("");
		}

		if (StringChecks.isNotEmpty(subtitle)) {
			subtitleTextView.setText(subtitle);
			subtitleTextView.setVisibility(View.VISIBLE);
		} else {
			subtitleTextView.setVisibility(View.GONE);
		}

		if (StringChecks.isNotEmpty(description)) {
			descriptionTextView.setText(description);
			descriptionTextView.setVisibility(View.VISIBLE);
		} else {
			descriptionTextView.setVisibility(View.GONE);
		}

		if (imageResId == NO_IMAGE) {
			iconLayout.setVisibility(View.GONE);
		} else {
			iconLayout.setVisibility(View.VISIBLE);
			if (imageResId != NO_RESOURCE) {
				iconImageView.setImageResource(imageResId == KIND_DEFAULT ? R.drawable.list_icon_default : imageResId);
			}
		}
	}
	public ListItem setImageResId(int resId){
		this.imageResId = resId;
		return this;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public ListItem setTitle(String title) {
		this.title = title;
		return this;
	}
	public ListItem setTitleAndSubtitle(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
		return this;
	}
	public ListItem setTitleSubtitleDescription(String title,
	                                            String subtitle, String description) {
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		return this;
	}
}
