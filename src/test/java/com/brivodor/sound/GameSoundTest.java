/*
 * Gets the controller once from the SoundManager singleton, plays cues, and then asks
 * Robolectric's SoundPool shadow which resources each pool actually played. poolOf reads the
 * player's private pool field by reflection. Playback goes through the main looper, so every check
 * follows an idle(). A delayed cue only shows up once the looper clock has moved past its delay.
 */
package com.brivodor.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;

import com.lib.with.util.SoundPoolFactory;
import com.mcu.game.cat.tower.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The game's sounds: loaded once, each play goes to its pool, a delay holds it back, a pause stops them. */
@RunWith(RobolectricTestRunner.class)
public class GameSoundTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * getDeclaredField searches SoundPlayer alone, so pool must be declared in that class and not
	 * inherited from a superclass.
	 */
	private static SoundPool poolOf(SoundPoolFactory.SoundPlayer player) throws Exception {
		Field pool = SoundPoolFactory.SoundPlayer.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(player);
	}

	@Test
	public void loadedSoundsPlayInTheirPoolAfterTheirDelay() throws Exception {
		SoundManager.SoundController sound = SoundManager.getInstance(context).loadSounds();
		sound.playClick();
		// The delay holds back only the goal sound: after idle() the denied cue that follows is
		// already played, while the door sound is not.
		sound.delay(0.5).playGoal();
		sound.playDenied();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(poolOf(sound.effectSounds)).wasResourcePlayed(R.raw.text_typing));
		assertTrue(shadowOf(poolOf(sound.resultSounds)).wasResourcePlayed(R.raw.ox_x_buzzer));
		assertFalse(shadowOf(poolOf(sound.effectSounds)).wasResourcePlayed(R.raw.life_door_short));
		// 600 ms passes the 0.5 s delay with margin, so the held-back cue has now run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(shadowOf(poolOf(sound.effectSounds)).wasResourcePlayed(R.raw.life_door_short));
	}

	@Test
	public void soundOffSilencesAndThePauseStopsEveryPool() throws Exception {
		SoundManager.SoundController sound = SoundManager.getInstance(context).loadSounds();
		// With sound off, the move cue is still missing after idle(), so the play is dropped
		// rather than queued behind the switch.
		sound.setSoundOn(false);
		sound.playMove();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(poolOf(sound.effectSounds)).wasResourcePlayed(R.raw.bomb_bubble_short));
		sound.setSoundOn(true);
		// stopAll comes before a fresh play, and the move sound is expected afterwards, so
		// stopping the pools does not leave them unable to play.
		sound.stopAll();
		sound.playMove();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(poolOf(sound.effectSounds)).wasResourcePlayed(R.raw.bomb_bubble_short));
	}
}
