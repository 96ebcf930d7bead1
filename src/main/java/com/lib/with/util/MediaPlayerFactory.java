/*
 * Wraps one MediaPlayer with audio-focus handling on the music stream. Each factory method builds
 * a wrapper that creates the player, takes the AudioManager and a focus listener, then loads and
 * synchronously prepares a raw resource or a file path. play and playWithFocus start playback only
 * once requestFocus is granted. The inner AudioFocusListener pauses on any focus loss and records
 * resumeOnFocus, then restarts on a later gain. release frees the player and abandons focus, after
 * which the null-checking methods do nothing; errors are printed rather than thrown.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

public class MediaPlayerFactory {
		
	private MediaPlayerFactory() { }	
	
	public static MediaPlayerWrapper createFromResource(Context context, int sourceResourceId) {
	    		return new MediaPlayerWrapper(context, sourceResourceId);
	}
	
	public static MediaPlayerWrapper createFromItem(Context context, MediaFiles.Song item) {
	    		return new MediaPlayerWrapper(context, item.getPath());
	}
	
	public static MediaPlayerWrapper createFromPath(Context context, String filePath) {
    		return new MediaPlayerWrapper(context, filePath);
	}

	public static class MediaPlayerWrapper {
		private AudioFocusListener focusListener;
		private AudioManager audioManager;
		private MediaPlayer player;
		private CompletionListener completionListener;
		/**
		 * Set only when a focus loss pauses active playback, and cleared whenever playback starts.
		 * A plain pause() leaves it false, so a later focus gain does not restart that playback.
		 */
		boolean resumeOnFocus = false;
		
	    private MediaPlayerWrapper(Context context, int sourceResourceId) {
	    	initPlayer(context);
	    	loadRawResource(context, sourceResourceId);
	    }
	    
	    private MediaPlayerWrapper(Context context, String filePath) {
	    	initPlayer(context);
	    	loadPath(filePath);
	    }
	    
	    private boolean requestFocus() {
	    	boolean gained = false;
	        int result = audioManager.requestAudioFocus(focusListener, 
	                AudioManager.STREAM_MUSIC, // Use the music stream.
	                AudioManager.AUDIOFOCUS_GAIN);
	        // Playback goes ahead only on AUDIOFOCUS_REQUEST_GRANTED; any other result gives
	        // false.
	        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
	        {
	        	gained = true;
	        }
	        return gained;
	    }	    
	    
	    private void initPlayer(Context context) {
	    	player = new MediaPlayer();
	    	// A partial wake lock keeps the CPU running during playback, which needs the WAKE_LOCK
	    	// permission.
	    	player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
	    	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	    	focusListener = new AudioFocusListener();
	    	audioManager.abandonAudioFocus(focusListener);
	    }
	    
	    private void loadRawResource(Context context, int sourceResourceId) {
	    	try {
                // Raw resources are read through a descriptor with an offset and a length. A null
                // descriptor returns early and leaves the player without a source.
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(sourceResourceId);
                if (afd == null) 
                	return;
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                } finally {
                    // Closing in finally releases the descriptor even when setDataSource or
                    // prepare throws.
                    afd.close();
                }
            } catch (Exception e) {
        		e.printStackTrace();
            }
	    }
	    
	    private void loadPath(String path) {
	    	try {
				player.setDataSource(path);
	            player.prepare();
        	} catch (Exception e) {
        		e.printStackTrace();
            }
	    }		
	    
		/**
		 * Returns true only when a player existed and stop, reset and release all succeeded. A
		 * second call finds player null and returns false.
		 */
		public boolean release() {
			boolean success = false;
			try {
            	if (player != null) {
					player.stop();
					player.reset();
					player.release();
					player = null;
					audioManager.abandonAudioFocus(focusListener);
					success = true;
            	}
        	} catch (Exception e) {
        		e.printStackTrace();
            }
			return success;
		}
				
		/**
		 * Returns false when the player is not playing, was released, or the call throws.
		 */
		public boolean pause() {
	    	boolean success = false;
			try {
            	if (player != null) {
	            	if (player.isPlaying()) {
	            		player.pause();
	            		success = true;
	            	}
            	}
	        } catch (Exception e) {
        		e.printStackTrace();
        	}
	        return success;
		}
		
		public MediaPlayerWrapper setItem(MediaFiles.Song item) {
        	try {
	            // reset returns the player to the idle state so that a new data source can be set;
	            // loadPath then prepares it synchronously.
	            player.reset();
	            loadPath(item.getPath());
        	} catch (Exception e) {
        		e.printStackTrace();
        	} 
        	return this;
		}
		
		public MediaPlayerWrapper setSourcePath(String filePath) {
			try {
	            player.reset();
	            loadPath(filePath);
	        } catch (Exception e) {
        		e.printStackTrace();
            }
	        return this;
		}
		
		/**
		 * Returns false without acting if the player is already playing or focus is refused.
		 * playWithFocus checks neither the playing state nor null.
		 */
		public boolean play() {
			boolean success = false;
        	try {
            	if (player != null) {
	            	if (!player.isPlaying()) {	            		
	            		if (requestFocus()) {
	            			player.start();
	            			resumeOnFocus = false;
	            			success = true;
	            		}
	            	}
            	}
        	} catch (Exception e) {
        		e.printStackTrace();
            }
        	return success;
		}
		
		public MediaPlayerWrapper playWithCompletion(CompletionListener listener) {
			this.completionListener = listener;
			playWithFocus();
			// Registered after playback has started; the callback reads the completionListener
			// field at the moment the track ends.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mediaPlayer) {
	            	if (completionListener != null) completionListener.onCompletion(mediaPlayer);
	            }	
	        });
			return this;
		}
		
		public boolean playWithFocus() {
			boolean success = false;
        	try {		
        		if (requestFocus()) {
        			player.start();
        			resumeOnFocus = false;
        			success = true;
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
            }
        	return success;
		}
		
		/**
		 * Clamps to the stream's range, e.g. volume 3 with amount -5 becomes 0, and 14 with +3 on
		 * a maximum of 15 becomes 15. Flags 0 shows no volume UI.
		 */
		public void adjustVolume(int amount) {
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			currentVolume += amount;
			if (currentVolume < 0)
			{
				currentVolume = 0;
			} else if (currentVolume > (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) {
				currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}				
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		}

		/**
		 * Gives an integer percent, e.g. position 30000 ms of 120000 ms gives 25. Returns 0 when
		 * released or when the duration is 0.
		 */
		public int getProgressPercent() {
			if (player != null) {
				if (player.getDuration() != 0) return (player.getCurrentPosition() * 100 / player.getDuration());
				else return 0;
			}
			else return 0;
		}

		public boolean isPlaying() {
			if (player != null) return player.isPlaying();
			else return false;
		}
		
		/**
		 * Past 4000 ms the track rewinds to its start and true is returned; otherwise the position
		 * is left unchanged.
		 */
		public boolean restartIfPast() {
			boolean restarted = false;
			if (player.getCurrentPosition() > 4000) {
				seekToPercent(0);
				restarted = true;
			}
			return restarted;
		}
		
		public MediaPlayerWrapper setLooping(boolean looping) {
			player.setLooping(looping);
			return this;	
		}
		
		public void seekToPercent(int percent) {
			if (player != null) {
				// e.g. duration 200000 with percent 50 gives 100000. Percent 100 reaches the
				// duration and is pulled back to 199000 ms.
				int pos = player.getDuration() * percent / 100;
				if (pos >= player.getDuration()) 
					pos = player.getDuration() - 1000;
				player.seekTo(pos);
			}
		}	
		
	    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	        @Override
	        public void onAudioFocusChange(int focusChange) {
	        	  switch (focusChange)
	              {
	                  // All three kinds of loss, the duckable one included, pause playback rather
	                  // than lower the volume.
	                  case AudioManager.AUDIOFOCUS_LOSS:
	                	  if (isPlaying()) {
	                      	resumeOnFocus = true;
	                		pause();
	                      }
	                      break;
	                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	                	  if (isPlaying()) {
	                      	resumeOnFocus = true;
	                		pause();
	                      }
	                      break;
	                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	                	  if (isPlaying()) {
	                      	resumeOnFocus = true;
	                		pause();
	                      }
	                      break;
	                  case AudioManager.AUDIOFOCUS_GAIN:
	                      // Restart playback if it was paused by a focus loss
	                	  if (resumeOnFocus) {
	                      	resumeOnFocus = false;
	                      	playWithFocus();
	                      }
	                      break;
	                  // Transient and may-duck gains resume playback the same way a full gain
	                  // does.
	                  case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
	                	  if (resumeOnFocus) {
	                      	resumeOnFocus = false;
	                      	playWithFocus();
	                      }
	                      break;                      
	                  case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
	                	  if (resumeOnFocus) {
	                      	resumeOnFocus = false;
	                      	playWithFocus();
	                      }
	                      break;
	              }        
	        }        
	    }	
	    
	    public interface CompletionListener {
	    	void onCompletion(MediaPlayer mediaPlayer);
	    }
	}	

}
