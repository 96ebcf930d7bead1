package com.lib.with.util;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's package (Resources.getIdentifier). A name that is
 * not found gives 0.
 */
public class ResourceResolver {
	private final Context context;

	private ResourceResolver(Context context) {
		this.context = context;
	}

	public static ResourceResolver get(Context context) {
		return new ResourceResolver(context);
	}

	public static ResourceResolver getInstance(Context context) {
		return get(context);
	}

	public static ResourceResolver obtain(Context context) {
		return get(context);
	}

	public static ResourceResolver of(Context context) {
		return get(context);
	}

	public static ResourceResolver from(Context context) {
		return get(context);
	}

	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * A view id (R.id).
	 */
	public int getId(String name) {
		return find(name, "id");
	}

	public int colorId(String name) {
		return find(name, "color");
	}

	public int drawableId(String name) {
		return find(name, "drawable");
	}

	public int getIdentifier(String name) {
		return drawableId(name);
	}

	public int findId(String name) {
		return drawableId(name);
	}

	/**
	 * The colour value of R.color.name.
	 */
	public int getColor(String name) {
		return context.getColor(find(name, "color"));
	}
}
