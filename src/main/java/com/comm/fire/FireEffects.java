package com.comm.fire;

import android.content.Context;
import android.util.Log;

/**
 * Remote event log of the score screens. The event service is not served here, so each event goes
 * to the device log.
 */
public class FireEffects {
	private static FireEffects instance;

	private FireEffects() {
	}

	public static FireEffects getInstance(Context context) {
		if (instance == null)
			instance = new FireEffects();
		return instance;
	}

	// A look at the leaderboard of the given index.
	public void play(int index) {
		Log.i("FireEffects", "play " + index);
	}
}
