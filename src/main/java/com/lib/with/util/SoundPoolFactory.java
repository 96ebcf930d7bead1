/*
 * Loads a fixed set of sound resources into a SoundPool and plays them by their position in that
 * set. The factory keeps one lazily created instance because SoundPlayer is an inner class, but
 * each call builds a separate player with its own pool. loadSounds builds the pool, loads every
 * resource and sizes playing. play rebuilds the whole pool and retries when SoundPool reports
 * failure.
 */
package com.lib.with.util;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;

public class SoundPoolFactory {
	
	private static SoundPoolFactory instance;
		
	private SoundPoolFactory() { }
	
	private SoundPlayer newPlayerFromList(Context context, ArrayList<Integer> list) {
		return new SoundPlayer(context, list);
	}
	
	private SoundPlayer newPlayerFromIds(Context context, int ... vals) {
		return new SoundPlayer(context, vals);
	}
	
	public static SoundPlayer createFromList(Context context, ArrayList<Integer> list) {
		if (instance == null) {
			instance = new SoundPoolFactory();
		}
		return instance.newPlayerFromList(context, list);
	}

	public static SoundPlayer createFromIds(Context context, int ... vals) {
		if (instance == null) {
			instance = new SoundPoolFactory();
		}
		return instance.newPlayerFromIds(context, vals);
	}

	/**
	 * loadedSoundIds[i] holds what SoundPool.load returned for soundIds[i], so every play, stop and
	 * pause index is a position in the original list.
	 */
	public class SoundPlayer {
		private SoundPool pool;
		private Context context;
		private ArrayList<Integer> soundIds;
		private ArrayList<Integer> loadedSoundIds;
		/**
		 * Holds, per index, the last stream id started, which pause and stop use. A slot stays 0
		 * until its sound is played, and every loadSounds call replaces the array with zeros.
		 */
		private int[] playing;
		
	    private SoundPlayer(Context context, ArrayList<Integer> ids) {
			this.context = context;
			soundIds = ids;
			loadSounds();
	    }
	    
	    private SoundPlayer(Context context, int ... vals) {
			this.context = context;
			soundIds = new ArrayList<Integer>();
			for (int val : vals) {
				soundIds.add(val);
			}
			loadSounds();
	    }	    
		
	    public SoundPlayer pauseAll() {
	    	try {
				for (int i=0; i < playing.length; i++) {
			    	pool.pause(playing[i]);
				}
	    	}catch (Exception e ) { e.printStackTrace(); }
	    	return this;
	    }
	    	    	
		public void play(int index) {
			try {
				int streamId = pool.play(loadedSoundIds.get(index), (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				// SoundPool.play returns 0 on failure. Each retry releases and reloads every
				// sound, at most twice, which also wipes the stored stream ids of other sounds;
				// the final id is stored even if it is 0.
				if (streamId == 0) {
					//재생이 안되면 재로딩 후 다시 재생
					loadSounds();
					streamId = pool.play(loadedSoundIds.get(index), (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
					if (streamId == 0) {
						//다시 실패하면 한번 더 재로딩 후 재생
						loadSounds();
						streamId = pool.play(loadedSoundIds.get(index), (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);	
					}
				}
				playing[index] = streamId;
			}catch (Exception e ) { e.printStackTrace(); }
		}
		
		/**
		 * volpct / 100 is passed as both volumes and the rate stays 1.0, e.g. 100 gives
		 * volume 1.0 and 50 gives 0.5.
		 */
		public void playAtVolume(int index, float volpct) {
			try {				
				playing[index] = pool.play(loadedSoundIds.get(index), volpct / 100, volpct / 100, 0, 0, (float) 1.0);	
			}catch (Exception e ) { e.printStackTrace(); }
		}	
		
		/**
		 * SoundPool treats loop 0 as play once and -1 as repeat forever. vol is passed as both
		 * volumes.
		 */
		public void playWithLoop(int index, int loop, float vol) {
			try {
				playing[index] = pool.play(loadedSoundIds.get(index), vol, vol, 0, loop, (float) 1.0);	
			} catch (Exception e ) { e.printStackTrace(); }
		}
		
		/**
		 * Runs play with its retries when the one-shot timer fires.
		 */
		public void playDelayed(double seconds, int index) {
			Timers.oneShotSeconds(seconds).start(new Timers.OneShotTimer.OneShotListener() {
				@Override
				public void onTimeout() {
					SoundPlayer.this.play(index);	
				}
			});
		}	
		
		/**
		 * The pool is released but still referenced; only a call to loadSounds builds a new one.
		 */
		public SoundPlayer release() {
			try {
				pool.release();
			}catch (Exception e ) { e.printStackTrace(); }
			return this;
		}
		
		public void stop(int index) {
			try {
		    pool.stop(playing[index]);
			}catch (Exception e ) { e.printStackTrace(); }
		}
		
		public SoundPlayer stopAll() {
			try {
				for (int i=0; i < playing.length; i++) {
			    	pool.stop(playing[i]);
				}
			}catch (Exception e ) { e.printStackTrace(); }
			return this;
		}		
		
		public ArrayList<Integer> getLoadedSoundIds() {
			return loadedSoundIds;
		}			
		
		//사운드풀을 새로 만들고 모든 음원을 다시 로딩한다
		public void loadSounds() {
			loadedSoundIds = new ArrayList<Integer>();
			if (pool != null) {
				pool.release();
			}
			// At most 10 streams play at the same time.
			pool = new SoundPool.Builder().setMaxStreams(10).build();
			try {
			playing = new int[soundIds.size()];
			for (int i=0; i < soundIds.size(); i++) {
				loadedSoundIds.add(pool.load(context, soundIds.get(i), 1));
			}
			}catch (Exception e ) { e.printStackTrace(); }
		}					
	}

}
