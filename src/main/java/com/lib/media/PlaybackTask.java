/*
 * Pairs an optional sound group and slot with an optional haptic pattern and slot so one call can
 * fire both; playAll plays the sound first, then vibrates, and a null group or haptic is simply
 * skipped.
 */
package com.lib.media;

import com.lib.with.util.HapticManager;
import com.lib.with.util.SoundPoolFactory;

public class PlaybackTask  {
    public SoundPoolFactory.SoundGroup sound;
    public int soundIndex;
    /**
     * Not set by the constructor, so it stays 0.0 unless a caller assigns it before playSound.
     */
    public double delay;

    public HapticManager.Haptic haptic;
    public int hapticIndex;

    private PlaybackTask(
            SoundPoolFactory.SoundGroup soundPlayer,
            int soundIndex,
            HapticManager.Haptic haptic,
            int hapticIndex
    ){
        this.sound = soundPlayer;
        this.soundIndex = soundIndex;

        this.haptic = haptic;
        this.hapticIndex = hapticIndex;
    }

    public void playSound() {
        if (sound != null) sound.playDelayed(delay, soundIndex);
    }


    public void playAll() {
        playSound();
        vibrate();
    }

    public void vibrate() {
        if(haptic!=null)  haptic.vibrate(hapticIndex);
    }
}
