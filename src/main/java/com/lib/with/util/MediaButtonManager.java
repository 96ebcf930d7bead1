/*
 * Registers and unregisters a receiver class for media button events with AudioManager. Each
 * getInstance call builds a new registrar holding the audio service and a ComponentName made from
 * the context's package and the REGISTERED class. register and unregister pass that same name and
 * print any exception instead of throwing it.
 */
package com.lib.with.util;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

public class MediaButtonManager {
	private static MediaButtonManager instance;

	private MediaButtonManager() {
	}

	private MediaButtonRegistrar wrap(Context context, Class REGISTERED) {
		return new MediaButtonRegistrar(context,
						REGISTERED);
	}

	public class MediaButtonRegistrar {
		private AudioManager audioManager;
		private ComponentName receiverName;
		private MediaButtonRegistrar(Context context, Class REGISTERED) {
			this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

			// unregister needs a ComponentName equal to the registered one, and this field
			// supplies it to both calls.
			this.receiverName = new ComponentName(context, REGISTERED);
		}

		public void register() {
			try {
				audioManager.registerMediaButtonEventReceiver(receiverName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void unregister() {
			try {
				audioManager
					.unregisterMediaButtonEventReceiver(receiverName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static MediaButtonRegistrar getInstance(Context context,
								Class REGISTERED) {
		if (instance == null) {
			instance = new MediaButtonManager();
		}

		return instance.wrap(context, REGISTERED);
	}
}
