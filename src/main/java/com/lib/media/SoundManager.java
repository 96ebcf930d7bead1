/*
 * Gives the app one shared SoundPlayer that loads fixed groups of sound clips and plays them by
 * position, gated by a fragment pause state and the user's sound preference. loadSounds, or
 * loadRaw for clips named at run time, must run first: it fetches the fragment tracker, without
 * which every play call does nothing, and loadSounds creates the groups that pauseAll and stopAll
 * use without null checks. setDelay applies to the next play call only. Turning sound off stops,
 * releases and reloads every group; vibration goes through HapticManager when the vibrate
 * preference is on.
 */
package com.lib.media;

import android.content.Context;

import com.lib.frag.parent.FragmentState;
import com.lib.with.util.HapticManager;
import com.lib.with.util.SoundPoolFactory;

import java.util.ArrayList;

public class SoundManager {
    /**
     * Shared across the whole process through getPlayer; created with the first context passed in.
     */
    private static SoundPlayer player;
    private static SoundManager instance;

    private SoundManager() {}

    private SoundPlayer createPlayer(Context context) {
        return new SoundPlayer(context);
    }

    /**
     * SoundPlayer is a non-static inner class, so the outer singleton is created first to serve as
     * its enclosing instance.
     */
    public static SoundPlayer getPlayer(Context context) {
        if (SoundManager.instance == null) {
            SoundManager.instance = new SoundManager();
        }
        if (SoundManager.player == null) {
            SoundManager.player = SoundManager.instance.createPlayer(context);
        }

        // the shared player always works with the most recent context
        SoundManager.player.context = context;
        return player;
    }

    public class SoundPlayer {
        FragmentState.Tracker fragment;
        Context context;
        /**
         * Pending delay for the next play call; playSound and playRaw reset it to 0 whether or not
         * a clip played.
         */
        double delay;

        SoundPoolFactory.SoundGroup alertSounds;
        SoundPoolFactory.SoundGroup uiSounds;
        SoundPoolFactory.SoundGroup gameSounds;
        SoundPoolFactory.SoundGroup musicSounds;
        SoundPoolFactory.SoundGroup rawSounds;

        /**
         * Returns true even when the clip was skipped, so callers can't use the result to learn
         * whether anything played.
         */
        private boolean playSound(SoundPoolFactory.SoundGroup soundPool, int index){
            // plays only while the state allows it and sound is on; the delay is used once
            if (soundPool!=null && fragment!=null && !fragment.isPaused() && PrefsManager.getUserPrefs(context).isSoundOn()) {
                soundPool.playDelayed(delay, index);
            }
            delay = 0;
            return true;
        }

        private SoundPlayer(Context context) {
            this.context = context;
        }

        public boolean playAlertOne() {
            return playSound(alertSounds, 0);
        }

        public boolean playAlertTwo() {
            return playSound(alertSounds, 1);
        }


        /**
         * Indices follow the order of the list in loadSounds, not the method names: index 3 is
         * SOUND_UI_FOUR and indices 5 to 8 are the four SOUND_UI_THREE variants.
         */
        public boolean playUiZero() {
            return playSound(uiSounds, 0);
        }
        public boolean playUiOne() {
            return playSound(uiSounds, 1);
        }
        public boolean playUiTwo() {
            return playSound(uiSounds, 2);
        }
        public boolean playUiThree() {
            return playSound(uiSounds, 3);
        }
        public boolean playUiFour() {
            return playSound(uiSounds, 4);
        }
        public boolean playUiFive() {
            return playSound(uiSounds, 5);
        }
        public boolean playUiSix() {
            return playSound(uiSounds, 6);
        }
        public boolean playUiSeven() {
            return playSound(uiSounds, 7);
        }
        public boolean playUiEight() {
            return playSound(uiSounds, 8);
        }
        public boolean playUiNine() {
            return playSound(uiSounds, 9);
        }
        public boolean playUiTen() {
            return playSound(uiSounds, 10);
        }
        public boolean playUiEleven() {
            return playSound(uiSounds, 11);
        }
        public boolean playUiTwelve() {
            return playSound(uiSounds, 12);
        }
        public boolean playUiThirteen() {
            return playSound(uiSounds, 13);
        }


        /**
         * Chain before a play call, e.g. setDelay(0.5).playUiOne(); that call consumes the value
         * and any later call plays with delay 0.
         */
        public SoundPlayer setDelay(double delay) {
            this.delay = delay;
            return this;
        }

        /**
         * Turning sound off also calls stopAll, which needs loadSounds to have run because the
         * four fixed groups are dereferenced directly.
         */
        public void setEnabled(boolean isEnabled) {
            PrefsManager.getUserPrefs(context).setSound(isEnabled);
            if(!isEnabled) this.stopAll();
        }

        public SoundPlayer toggleEnabled() {
            setEnabled(
                !PrefsManager.getUserPrefs(context).isSoundOn()
            );
            return this;
        }

        /**
         * Only flips the stored preference; the haptic methods below read it on each call.
         */
        public SoundPlayer toggleVibrate() {
            PrefsManager.getUserPrefs(context).setVibrate(
                !PrefsManager.getUserPrefs(context).isVibrateOn()
            );
            return this;
        }

        public boolean playGameZero() {
            return playSound(gameSounds, 0);
        }

        public boolean playGameOne() {
            return playSound(gameSounds, 1);
        }

        public boolean playGameTwo() {
            return playSound(gameSounds, 2);
        }

        public boolean playGameThree() {
            return playSound(gameSounds, 3);
        }

        /**
         * Index 4 is GAME_SIX and index 5 is GAME_FOUR, because the game group in loadSounds lists
         * them in that order.
         */
        public boolean playGameFour() {
            return playSound(gameSounds, 4);
        }

        public boolean playGameFive() {
            return playSound(gameSounds, 5);
        }

        public boolean playGameSix() {
            return playSound(gameSounds, 6);
        }

        public boolean playGameSeven() {
            return playSound(gameSounds, 7);
        }

        public SoundPlayer loadSounds() {
            // Until this assignment fragment is null and every play call is skipped.
            fragment = FragmentState.get(context);

            // Fourteen clips, indices 0 to 13, matching playUiZero to playUiThirteen; inserting or
            // reordering an entry shifts every method after it.
            uiSounds = SoundPoolFactory.createFromIds(context,
                res.R.raw.SOUND_UI_ZERO,
                res.R.raw.SOUND_UI_ONE,
                res.R.raw.SOUND_UI_TWO,
                res.R.raw.SOUND_UI_FOUR,
                res.R.raw.SOUND_UI_FIVE,
                // 5
                res.R.raw.SOUND_UI_THREE_1,
                res.R.raw.SOUND_UI_THREE_2,
                res.R.raw.SOUND_UI_THREE_3,
                res.R.raw.SOUND_UI_THREE_4,
                // 9
                res.R.raw.SOUND_UI_SIX_FULL,
                //10
                res.R.raw.SOUND_UI_SEVEN_ONE,
                res.R.raw.SOUND_UI_SEVEN_TWO,
                res.R.raw.SOUND_UI_TEN_ONE,
                res.R.raw.SOUND_UI_TEN_TWO
            );

            alertSounds = SoundPoolFactory.createFromIds(context,
                res.R.raw.SOUND_ONE,
                res.R.raw.SOUND_TWO
            );

            gameSounds = SoundPoolFactory.createFromIds(context,
                res.R.raw.GAME_ZERO,
                res.R.raw.GAME_ONE,
                res.R.raw.GAME_TWO,
                res.R.raw.GAME_THREE,
                res.R.raw.GAME_SIX,
                res.R.raw.GAME_FOUR,
                res.R.raw.GAME_FIVE,
                res.R.raw.GAME_SEVEN
            );

            // Twelve tracks; the modulo 12 in playMusic depends on this count.
            musicSounds = SoundPoolFactory.createFromIds(context,
                res.R.raw.MUSIC_TRACK_1,
                res.R.raw.MUSIC_TRACK_2,
                res.R.raw.MUSIC_TRACK_3,
                res.R.raw.MUSIC_TRACK_4,
                res.R.raw.MUSIC_TRACK_5,
                res.R.raw.MUSIC_TRACK_6,
                res.R.raw.MUSIC_TRACK_7,
                res.R.raw.MUSIC_TRACK_8,
                res.R.raw.MUSIC_TRACK_9,
                res.R.raw.MUSIC_TRACK_10,
                res.R.raw.MUSIC_TRACK_11,
                res.R.raw.MUSIC_TRACK_12
            );

            return this;
        }

        /**
         * Each name becomes a raw id through getIdentifier, which yields 0 for an unknown name;
         * that 0 is still added, so positions in rawSounds stay aligned with the names list for
         * playRaw.
         */
        public SoundPlayer loadRaw(ArrayList<String> sounds){
            // load raw resources by their names
            fragment = FragmentState.get(context);
            res.R.raw.class.getFields();

            ArrayList<Integer> tempArray = new ArrayList<>();
            for (int i = 0; i < sounds.size(); i++) {
                try {
                    int id = context.getResources().getIdentifier(  sounds.get(i), "raw", context.getPackageName());
                    tempArray.add(id);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            rawSounds = SoundPoolFactory.createFromList(context, tempArray);
            return this;
        }
        /**
         * Applies the same pause and preference gate as playSound, with index counting positions
         * in the list given to loadRaw.
         */
        public boolean playRaw(int index){
            if (rawSounds!=null && fragment!=null && !fragment.isPaused() && PrefsManager.getUserPrefs(context).isSoundOn()){
                rawSounds.playDelayed(delay, index);
            }
            delay=0;
            return true;
        }
        /**
         * Example: 1 plays track index 0, 12 plays index 11, 13 wraps to index 0; 0 or a negative
         * number returns false without touching the delay.
         */
        public boolean playMusic(int number) {
            // numbers start at 1 and wrap around the twelve music tracks
            number = number - 1;
            if (number>=0){
                number=number%12;
                return playSound(musicSounds, number);
            } else{
                return false;
            }
        }

        public void stop(){
            stopAll();
        }

        /**
         * rawSounds is optional and checked, while the other four groups must already exist from
         * loadSounds.
         */
        public void pauseAll(){
            if(rawSounds!=null) {
                rawSounds.pauseAll();
            }

            uiSounds.pauseAll();
            gameSounds.pauseAll();
            musicSounds.pauseAll();
            alertSounds.pauseAll();
        }

        public void stopAll(){
            // stops, releases and reloads every group
            if(rawSounds!=null) {
                rawSounds.stopAll().release().loadSounds();
            }

            uiSounds.stopAll().release().loadSounds();
            gameSounds.stopAll().release().loadSounds();
            musicSounds.stopAll().release().loadSounds();
            alertSounds.stopAll().release().loadSounds();
        }

        /**
         * Starts HapticManager only while the vibrate preference is on and returns this for
         * chaining.
         */
        public SoundPlayer hapticStart() {
            if (PrefsManager.getUserPrefs(context).isVibrateOn()) {
                HapticManager.get(context).start();
            }
            return this;
        }

        public void hapticPause() {
            if (PrefsManager.getUserPrefs(context).isVibrateOn()) {
                HapticManager.get(context).pause();
            }
        }

        public void hapticStop() {
            if (PrefsManager.getUserPrefs(context).isVibrateOn()) {
                HapticManager.get(context).stop();
            }
        }
    }



}
