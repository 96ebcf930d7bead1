// Play Games replacement (see Games): the player, named after the signed-in account.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
	private final String displayName;

	Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The replacement keeps no player images. */
	public Uri getIconImageUri() {
		return null;
	}
}
