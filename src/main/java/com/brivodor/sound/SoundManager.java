/*
 * Keeps one shared sound controller that holds sound pools for effects, results, endings, ambience
 * and typing, plus a background music player, and reads music and sound on/off flags from stored
 * preferences. getInstance creates the controller once and points it at the caller's context;
 * loadSounds or loadRawAssets must run before playback, since they build the pools and fetch the
 * audio helper that the play calls check. Each play method passes a pool index and the pending
 * one-shot delay to a pool, and toggle buttons bound through bindButtons flip the flags and redraw
 * their icons.
 */
package com.brivodor.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.lib.base.cont.PreferenceStore;
import com.lib.frag.parent.AudioHelperFactory;
import com.lib.with.util.MediaPlayerFactory;
import com.lib.with.util.MediaPlayerFactory.MediaPlayerWrapper;
import com.lib.with.util.SoundPoolFactory;
import com.lib.with.util.SoundPoolFactory.SoundPlayer;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SoundManager
{
	private static SoundManager instance;
	/**
	 * Static so every caller shares one controller and its pools.
	 */
	private static SoundController controller;

	private SoundManager()
	{
	}

	private SoundController createController(Context context)
	{
		return new SoundController(context);
	}

	public static SoundController getInstance(Context context)
	{
		// SoundController is an inner class, so an enclosing SoundManager must exist before
		// createController can build it.
		if (instance == null)
		{
			instance = new SoundManager();
		}
		if (controller == null)
		{
			controller = instance.createController(context);
		}
		// The context is replaced on every call, so later loads use the most recent caller's
		// context rather than the one the controller was created with.
		controller.context = context;
		return controller;
	}

	public class SoundController extends PreferenceStore
	{

		/**
		 * Fetched in loadSounds and loadRawAssets; while it is null or busy, the play calls do
		 * nothing.
		 */
		AudioHelperFactory.AudioHelper audioHelper;

		SoundPlayer effectSounds;
		SoundPlayer endSounds;
		SoundPlayer ambientSounds;
		SoundPlayer typingSounds;
		SoundPlayer resultSounds;

		MediaPlayerWrapper bgmPlayer;

		Builder musicButton;
		Builder soundButton;

		/**
		 * A one-shot delay in seconds: delay stores it, the next play call waits that long, and the
		 * call then resets it to 0.
		 */
		double delay = 0;

		private SoundController(Context context)
		{
			super(context);
		}

		/**
		 * Plays only when the audio helper is loaded and not busy and sound is on; the delay is reset
		 * even when nothing plays, so a delay never carries over to a later call.
		 */
		private void playSound(SoundPlayer player, int idx)
		{
			if (audioHelper != null && !audioHelper.isBusy() && this.isSoundOn())
			{
				player.playDelayed(delay, idx);
			}
			delay = 0;
		}

		public SoundController loadSounds()
		{
			audioHelper = AudioHelperFactory.get(context);
			// The four pools are only ever assigned together here, so one null check covers all of
			// them; typingSounds is checked apart because loadRawAssets also replaces it.
			if (effectSounds != null)
			{
				effectSounds.stopAll().release();
				endSounds.stopAll().release();
				resultSounds.stopAll().release();
				ambientSounds.stopAll().release();
			}
			if (typingSounds != null)
			{
				typingSounds.stopAll().release();
			}
			typingSounds = SoundPoolFactory.createFromIds(context, R.raw.text_typing);
			effectSounds = SoundPoolFactory.createFromIds(context, R.raw.text_typing, R.raw.bomb_water,
					R.raw.gone_whip, R.raw.bomb_bubble_short, R.raw.bomb_lip, R.raw.life_door_short);
			endSounds = SoundPoolFactory.createFromIds(context, R.raw.end_applause, R.raw.wind_hoo,
					R.raw.end_victory, R.raw.wind_long, R.raw.gone_laser);
			resultSounds = SoundPoolFactory.createFromIds(context, R.raw.ox_o_dingdong_short, R.raw.ox_x_buzzer,
					R.raw.ox_x_dding_short, R.raw.ox_x_didididi, R.raw.ox_x_ddang4, R.raw.gone_oing);
			ambientSounds = SoundPoolFactory.createFromIds(context, R.raw.bomb_drum, R.raw.water_drop_short,
					R.raw.mid_strange_short);
			bgmPlayer = MediaPlayerFactory.createFromResource(context, R.raw.bgm_low);
			return this;
		}

		// Replaces the typing pool with every raw resource named in the list
		public SoundController loadRawAssets(ArrayList<String> names)
		{
			audioHelper = AudioHelperFactory.get(context);
			Field[] fields = R.raw.class.getFields();
			for (int count = 0; count < fields.length; count++)
			{
				Log.i("Raw Asset: ", fields[count].getName());
			}
			if (typingSounds != null)
			{
				typingSounds.stopAll().release();
			}
			ArrayList<Integer> resIds = new ArrayList<Integer>();
			// A name whose lookup throws is logged and skipped, so resIds can end up shorter than
			// names, and the later indices then no longer line up with the list rows.
			for (int idx = 0; idx < names.size(); idx++)
			{
				try
				{
					resIds.add(Integer.valueOf(context.getResources().getIdentifier(names.get(idx), "raw", context.getPackageName())));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			typingSounds = SoundPoolFactory.createFromList(context, resIds);
			return this;
		}

		public SoundController bindButtons(Builder music, Builder sound)
		{
			// Pools are rebuilt before the buttons are wired, so a tap has players to work with.
			this.loadSounds();
			musicButton = music;
			soundButton = sound;

			musicButton.setClickListener(new Builder.ClickListener() {
				@Override
				public void onClick()
				{
					// The flag is flipped first and the icons are redrawn after, so they show the
					// new state.
					toggleMusic().refreshToggleIcons();
				}
			});
			soundButton.setClickListener(new Builder.ClickListener() {
				@Override
				public void onClick()
				{
					toggleSound().refreshToggleIcons();
				}
			});

			return this;
		}


		/**
		 * Needs loadSounds to have run, since all five pools are dereferenced without checks.
		 */
		public void pauseAllPlayers()
		{
			typingSounds.pauseAll();
			effectSounds.pauseAll();
			resultSounds.pauseAll();
			endSounds.pauseAll();
			ambientSounds.pauseAll();
		}

		/**
		 * Uses the same checks and delay reset as playSound, but on the typing pool, and returns
		 * this so calls chain; the index is the row position from the sound list.
		 */
		public SoundController playTypingSound(int idx)
		{
			if (audioHelper != null && !audioHelper.isBusy() && this.isSoundOn())
			{
				typingSounds.playDelayed(delay, idx);
			}
			delay = 0;
			return this;
		}

		/**
		 * Stops and releases each of the five pools in turn; setSoundOn calls it when sound is
		 * switched off, and stopAll calls it after pausing music.
		 */
		public void releaseEffectPlayers()
		{
			typingSounds.stopAll().release().loadSounds();
			effectSounds.stopAll().release().loadSounds();
			resultSounds.stopAll().release().loadSounds();
			endSounds.stopAll().release().loadSounds();
			ambientSounds.stopAll().release().loadSounds();
		}

		public void releaseAmbientPlayers()
		{
			ambientSounds.stopAll().release().loadSounds();
		}

		public String musicState()
		{
			return isMusicOn() ? "ON" : "OFF";
		}

		public String soundState()
		{
			return isSoundOn() ? "ON" : "OFF";
		}

		public boolean isMusicOn()
		{
			return getFlag("music", false);
		}

		public boolean isSoundOn()
		{
			return getFlag("sound", true);
		}

		/**
		 * The flag is stored before playBgm runs, since playBgm reads it and would do nothing
		 * otherwise.
		 */
		public void setMusicOn(boolean enable)
		{
			setFlag("music", enable);
			if (enable)
			{
				playBgm();
			} else
			{
				stopBgm();
			}
		}

		public SoundController toggleMusic()
		{
			setMusicOn(!this.isMusicOn());
			return this;
		}

		/**
		 * Returns this so the delay can chain into the next play call, e.g. delay(0.5).playClick()
		 * waits half a second, once.
		 */
		public SoundController delay(double d)
		{
			this.delay = d;
			return this;
		}

		public void setSoundOn(boolean enable)
		{
			setFlag("sound", enable);
			if (!enable)
			{
				releaseEffectPlayers();
			}
		}

		public SoundController toggleSound()
		{
			setSoundOn(!this.isSoundOn());
			return this;
		}




		//effect sounds ======================================
		public void playAmbientSoundMode0()
		{
			playSound(ambientSounds, 0);
		}

		public void playAmbientSoundMode1()
		{
			playSound(ambientSounds, 1);
		}

		public void playAmbientSoundMode2()
		{
			playSound(ambientSounds, 2);
		}


		/**
		 * Indices 0 to 5 here go to effectSounds, which loadSounds builds from six ids.
		 */
		public void playClick()
		{
			playSound(effectSounds, 0);
		}

		public void playSound()
		{
			playSound(effectSounds, 1);
		}

		public void playEffectSoundMode2()
		{
			playSound(effectSounds, 2);
		}

		public void playMove()
		{
			playSound(effectSounds, 3);
		}

		public void playRotate()
		{
			playSound(effectSounds, 4);
		}

		public void playGoal()
		{
			playSound(effectSounds, 5);
		}

		//result sounds -------------------------

		public void playSuccess()
		{
			playSound(resultSounds, 0);
		}

		public void playDenied()
		{
			playSound(resultSounds, 1);
		}

		public void playResultSoundMode2()
		{
			playSound(resultSounds, 2);
		}

		public void playResultSoundMode3()
		{
			playSound(resultSounds, 3);
		}

		public void playResultSoundMode4()
		{
			playSound(resultSounds, 4);
		}

		public void playCollect()
		{
			playSound(resultSounds, 5);
		}

		//ending sounds -------------------------

		public void playEndSoundMode0()
		{
			playSound(endSounds, 0);
		}

		public void playEndSoundMode1()
		{
			playSound(endSounds, 1);
		}

		public void playEndSoundMode2()
		{
			playSound(endSounds, 2);
		}

		public void playEndSoundMode3()
		{
			playSound(endSounds, 3);
		}

		public void playEndSoundMode4()
		{
			playSound(endSounds, 4);
		}


		//bgm sounds ======================================
		public void playBgm()
		{
			if (this.isMusicOn())
			{
				if (bgmPlayer != null)
				{
					// When the track completes, resumeBgm plays it again while music stays on, so
					// the track loops until the flag is cleared.
					bgmPlayer.playWithCompletion(new MediaPlayerWrapper.CompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							resumeBgm();
						}
					});
				}
			}
		}

		/**
		 * Calls play on the player, and only while music is on; resumeBackground routes here.
		 */
		public void resumeBgm()
		{
			if (this.isMusicOn())
			{
				if (bgmPlayer != null)
				{
					bgmPlayer.play();
				}
			}
		}

		/**
		 * Pauses rather than releases, so resumeBgm can play the same player again.
		 */
		public void stopBgm()
		{
			if (bgmPlayer != null)
			{
				bgmPlayer.pause();
			}
		}

		public void releaseBgm()
		{
			if (bgmPlayer != null)
			{
				bgmPlayer.release();
			}
		}

		public void stopAll()
		{
			stopBgm();
			releaseEffectPlayers();
		}

		public void resumeBackground()
		{
			resumeBgm();
		}

		/**
		 * Each button is skipped while null, which it is until bindButtons sets it.
		 */
		public SoundController refreshToggleIcons()
		{
			if (musicButton != null)
			{
				if (isMusicOn())
				{
					musicButton.setFillColor(R.drawable.dit_music_on);
				} else
				{
					musicButton.setFillColor(R.drawable.dit_music_off);
				}
			}
			if (soundButton != null)
			{
				if (isSoundOn())
				{
					soundButton.setFillColor(R.drawable.dit_sound_on);
				} else
				{
					soundButton.setFillColor(R.drawable.dit_sound_off);
				}
			}
			return this;
		}
	}

}
