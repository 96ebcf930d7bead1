/*
 * Wraps the Google Play Games helper for sign-in, leaderboards, achievements and score sync. One
 * client is created lazily and kept in a static field, and every getGooglePlayGames call
 * reattaches the caller's context, so later toasts and dialogs use the most recent one. Sign-in
 * state has no field of its own: failure and sign-out are recorded by overwriting the player name
 * with a sentinel string, and getSignInStatus reads the state back from that name. Each user
 * action stores its listener, and later state changes from the helper are reported to it.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.Intent;

import com.base.cont.AdsManager;
import com.comm.fire.FireEffects;
import com.dialog.yesno.YesDialogs;
import com.lib.google.game.BaseGameHelper;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;
import com.lib.with.vtil.ToastUtil;
import com.mcu.game.cat.tower.free.R;

public class GooglePlayGames {

    private GooglePlayClient create(Context context){
        return new GooglePlayClient(context);
    }

    /**
     * Only the first call's context reaches the constructor; later contexts reach the same client
     * through attachContext.
     */
    public static GooglePlayClient getGooglePlayGames(Context context){
        if (instance == null)
            instance = new GooglePlayGames();
        if (googleClient == null)
            googleClient = instance.create(context);
        googleClient.attachContext(context);
        return googleClient;
    }

    private static GooglePlayGames instance;
    private static GooglePlayClient googleClient;
    private GooglePlayGames(){
    }

    public static class GooglePlayClient extends BaseGameHelper {
        private StatusListener listener;
        /**
         * Sentinel player names written by notifyStatus and read back by getSignInStatus.
         */
        private static final String GAME_STATUS_ERROR = "Error >";
        private static final String GAME_STATUS_SIGNED_OUT = "Google Play Game >";
        private GooglePlayClient(Context context) {super(context);}
        /**
         * Error and sign-out write their sentinel name and clear the icon before the listener
         * runs, so a listener that calls getSignInStatus already sees the new state; acceptance
         * keeps the name the helper set.
         */
        private void notifyStatus(int status){
            if (status == GoogleUser.SIGN_IN_ERROR){
                setPlayerName(GAME_STATUS_ERROR);
                setIconUri(null);
            } else if (status == GoogleUser.PREFER_SIGN_OUT){
                setPlayerName(GAME_STATUS_SIGNED_OUT);
                setIconUri(null);
            }
            // The listener is whichever one the most recent signIn, signOut, openLeaderboard,
            // openAchievements or onActivityResult call stored.
            if (listener != null) listener.onStatusChanged(status);
        }
        /**
         * True only when already signed in. On error or sign-out it starts the interactive sign-in
         * intent and still returns false, so the caller retries once the result arrives through
         * onActivityResult.
         */
        public boolean ensureSignedIn() {
            if (getSignInStatus() == GoogleUser.SIGN_IN_ACCEPTED) {
                return true;
            } else if (getSignInStatus() == GoogleUser.SIGN_IN_ERROR || getSignInStatus() == GoogleUser.PREFER_SIGN_OUT) {
                GooglePlayGames.getGooglePlayGames(context).reconnect();
                return false;
            } else {
                return false;
            }
        }
        /**
         * Signs out only when the dialog reports result 1; any other result does nothing.
         */
        public void confirmSignOut(StatusListener listener){
            YesDialogs.create(context).setListener(new YesDialogs.YesDialog.ResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == 1)
                        signOut(listener);
                }
            }).bind("Logout?", ResourceStrings.getString2(context, R.string.mcu_your_score_will_not_be_reflected_when_you_sign_out), "Yes").show();
        }
        public void signIn(StatusListener listener){
            this.listener = listener;
            signInSilently();
        }
        public void signOut(StatusListener listener){
            this.listener = listener;
            signOut();
        }
        /**
         * Only request code 3 is handled: it retries silent sign-in and shows a wait toast. Any
         * other code just replaces the listener.
         */
        public void onActivityResult(int requestCode, Intent intent, StatusListener listener) {
            this.listener = listener;
            if (requestCode == 3) {
                signInSilently();
                ToastUtil.messageText(context, ResourceStrings.getString2(context, R.string.mcu_please_wait_a_second)).show();
            }
        }
        public void openAchievements(StatusListener listener) {
            this.listener = listener;
            showAchievements();
        }
        public void openLeaderboard(int index, StatusListener listener){
            this.listener = listener;
            showLeaderboard(index);
            FireEffects.getInstance(context).play(index);
        }
        public void reconnect(){
            startSignInIntent();
        }
        public void showSignInHint(){
            ToastUtil.messageText(context, ResourceStrings.getString2(context, R.string.mcu_when_you_sign_in_to_google_play_game_you_can_see_the_ranking)).show();
        }
        /**
         * Forwards the three known states to notifyStatus; any other state is ignored and the
         * listener is not called.
         */
        @Override
        public void onStateChanged(int state) {
            switch (state){
                case GoogleUser.SIGN_IN_ERROR: notifyStatus(GoogleUser.SIGN_IN_ERROR); break;
                case GoogleUser.SIGN_IN_ACCEPTED: notifyStatus(GoogleUser.SIGN_IN_ACCEPTED); break;
                case GoogleUser.PREFER_SIGN_OUT: notifyStatus(GoogleUser.PREFER_SIGN_OUT); break;
            }
        }

        /**
         * Leaderboard string ids, listed for indexes 0 to 2.
         */
        @Override
        public int[] getResourceIds() {
            return new int[]{
                    R.string.leaderboard_best_score0,
                    R.string.leaderboard_best_score1,
                    R.string.leaderboard_best_score2,
            };
        }
        public interface StatusListener{void onStatusChanged(int status);}

        /**
         * While AdsManager.forceRebuild is set nothing is sent and false is returned; otherwise
         * the helper's result is returned. The helper takes the score first and the kind second.
         */
        public boolean submitBestScore(int stageKind, int bestScore) {
            if (AdsManager.forceRebuild) return false;
            return submitScoreInt(bestScore, stageKind);
        }

        /**
         * Order matters: both sentinels are non-empty, so they must be tested before the generic
         * non-empty check. An empty name counts as signed out.
         */
        public int getSignInStatus() {
            if (StringMatcher.wrapString(getPlayerName()).matches(GAME_STATUS_ERROR)) {
                return GoogleUser.SIGN_IN_ERROR;
            } else if (StringMatcher.wrapString(getPlayerName()).matches(GAME_STATUS_SIGNED_OUT)) {
                return GoogleUser.PREFER_SIGN_OUT;
            } else if (StringChecks.isNotEmpty(getPlayerName())) {
                return GoogleUser.SIGN_IN_ACCEPTED ;
            } else {
                return GoogleUser.PREFER_SIGN_OUT;
            }
        }
        public String getStatusOrName(String statusText){
            if (getSignInStatus() == GoogleUser.SIGN_IN_ACCEPTED) {
                return getPlayerName();
            } else {
                return statusText;
            }
        }
        /**
         * These read the helper's inherited per-kind arrays directly, so a kind outside their
         * bounds throws ArrayIndexOutOfBoundsException.
         */
        public long getGoogleRank(int stageKind) {
            return ownRanks[stageKind];
        }
        public long getBestScore(int stageKind) {
            return ownRawScores[stageKind];
        }
        public long getGoogleTopScore(int stageKind) {
            return globalRawScores[stageKind];
        }

        /**
         * Walks every kind the helper holds scores for and stores each result locally; one toast
         * is shown if any local best was raised, and none otherwise.
         */
        public void syncScoresToGooglePlay() {
            boolean needNotice = false;
            for (int i = 0; i < ownRawScores.length; i++) {
                if (BestScoreManager.getBestScoreManager(context).saveGoogleResult(i, (int) getBestScore(i), (int)getGoogleRank(i), (int)getGoogleTopScore(i))) {
                    needNotice = true;
                }
            }
            if (needNotice) ToastUtil.messageText(context, ResourceStrings.getString2(context, R.string.mcu_updated_with_google_play_game_scores)).show();

        }
    }


    /**
     * Status codes shared by onStateChanged, notifyStatus and getSignInStatus.
     */
    private static class GoogleUser {
        public static final int SIGN_IN_ERROR = 1;
        public static final int SIGN_IN_ACCEPTED = 2;
        public static final int PREFER_SIGN_OUT = 3;
    }



}
