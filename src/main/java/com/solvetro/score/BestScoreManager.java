/*
 * Persists per-stage-kind scores, best scores and Google Play leaderboard results in preferences,
 * keyed by the kind number followed by a field name, so kind 2's best score lives under
 * "2bestScore". getBestScoreManager returns a new BestScorePrefs on each call, so all state sits
 * in the store and separate instances see the same values. The Current methods resolve the kind
 * through StageManager's selected game, and raised best scores are submitted through the shared
 * Google Play Games client.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.NumberFormatter;

public class BestScoreManager {

	private BestScorePrefs create(Context context){
		return new BestScorePrefs(context);
	}

	public static BestScorePrefs getBestScoreManager(Context context){
		if (instance == null)
			instance = new BestScoreManager();
		return instance.create(context);
	}

	private static BestScoreManager instance;
	private BestScoreManager(){
	}

	/* SCORE PREFERENCE STORE */
	public class BestScorePrefs extends PrefsStore {
		private BestScorePrefs(Context context) {
			super(context);
		}

		/**
		 * The best grows cumulatively: a stored best of 100 and a score of 40 become 140, which is
		 * then submitted.
		 */
		private void commitScore(int i) {
			setBestScore(i, getBestScore(i) + getScore(i));
			GooglePlayGames.getGooglePlayGames(context).submitBestScore(i, getBestScore(i));
		}
		public int getBestScore(int i){ return getInt(i + "bestScore", 0); }
		public int getCurrentBestScore() { return getBestScore(StageManager.getStageManager(context).getGame()); }
		public String getBestScoreText(int i){ return NumberFormatter.format(getBestScore(i)).toText(); }
		public String getCurrentBestScoreText(){ return NumberFormatter.format(getBestScore(StageManager.getStageManager(context).getGame())).toText(); }
		public int getGoogleRank(int i) { return getInt(i + "googleRank", 0); }
		public String getGoogleRankText(int i){ return NumberFormatter.format(getGoogleRank(i)).toText(); }
		public int getGoogleTopScore(int i) { return getInt(i + "googleTopScore", 0); }
		public String getGoogleTopScoreText(int i){ return NumberFormatter.format(getGoogleTopScore(i)).toText(); }
		public int getScore(int i) { return getInt(i + "score", 0); }
		public String getScoreText(int i) { return NumberFormatter.format(getScore(i)).toText(); }
		public int getCurrentScore() {return getScore(StageManager.getStageManager(context).getGame());}
		public String getCurrentScoreText() {return NumberFormatter.format(getCurrentScore()).toText();}

		/**
		 * Rank and top score are always stored; the best is replaced only when the given score is
		 * strictly higher, and true tells the caller a local best was raised.
		 */
		public boolean saveGoogleResult(int i, int score, int rank, int topScore) {
			if (score > getBestScore(i)) {
				setBestScore(i, score); setGoogleRank(i, rank); setGoogleTopScore(i, topScore); return true;
			} else {
				setGoogleRank(i, rank); setGoogleTopScore(i, topScore);return false;
			}
		}

		public void setBestScore(int i, int score){ setInt(i + "bestScore", score); }
		public void setCurrentBestScore(int i) { setBestScore(StageManager.getStageManager(context).getGame(), i); }
		public void setGoogleRank(int i, int rank) { setInt(i + "googleRank", rank); }
		public void setGoogleTopScore(int i, int score) { setInt(i + "googleTopScore", score); }
		public void setScore(int i, int score) { setInt(i + "score", score); }
		/**
		 * Goes through a fresh store instance, which reads and writes the same preference keys as
		 * this one.
		 */
		public void addScoreBonus(int bonusScore) {
			BestScoreManager.getBestScoreManager(context).setCurrentScore(getCurrentScore() + bonusScore);
		}
		public int setCurrentScore(int i) {
			setScore(StageManager.getStageManager(context).getGame(), i); return getCurrentScore();
		}
		public void multiplyScore(int magnification) {
			setScore(StageManager.getStageManager(context).getGame(), getCurrentScore() * magnification);
		}
		/**
		 * Submits only on strict improvement, so an equal or lower score writes nothing.
		 */
		public void recordBestScore(int stage, int score) {
			if (getBestScore(stage) < score) {
				setBestScore(stage, score);
				GooglePlayGames.getGooglePlayGames(context).submitBestScore(stage, getBestScore(stage));
			}
		}

		/**
		 * Copies the current stage's score into kind 0 and commits it, adding it into kind 0's
		 * running best. Needs the selected game to be one of StageManager's listed stage ids,
		 * since getCurrentStage returns null otherwise.
		 */
		public void finishStage() {
			StageManager.Stage stage = StageManager.getStageManager(context).getCurrentStage();
			BestScoreManager.getBestScoreManager(context).setScore(0,
					getScore(stage.getId()));
			BestScoreManager.getBestScoreManager(context).commitScore(0);
		}

		public void commitCurrentStageScore() {
			commitScore(StageManager.getStageManager(context).getCurrentStage().getId());
		}

	}
}
