/*
 * Keeps the current stage's score result and turns it into label text and progress-bar updates. A
 * ScoreController from create fetches the stage's stored result through ScoreFire and holds it as
 * shared state. getBestText and updateScore read that state and fall back to their empty cases
 * until fetchBest has answered. Results reach the store one at a time through saveResult, or in
 * bulk from the local result table through syncResults.
 */
package com.solvetro.score;

import android.content.Context;

import com.base.cont.DatabaseManager;
import com.base.data.ResultData;
import com.comm.fire.ScoreFire;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;

import java.util.ArrayList;

public class ScoreBoard {
	public static final String bestLabel = "Best  ";
	public static final String timeLabel = "Time  ";
	
	private ScoreBoard() {
		
	}
	
	public static ScoreController create(Context context) {
		return new ScoreController(context);
	}

	public static class ScoreController {
		Context context;
		ResultData.GameResult result;
		ResultListener listener;
		
		/**
		 * Stores the result before calling out, so the listener can already read getBestText;
		 * fetchBest always passes 0 as test.
		 */
		private void notifyListener(int test, ResultData.GameResult result) {
			this.result = result;
			if (listener != null)
				listener.onResult(test, result);
		}
		
		public ScoreController setListener(ResultListener listener) {
			this.listener = listener;
			return this;
		}
		
		public void simulate() {
			result = new ResultData.GameResult(true);
			result.setAverage(70);
			result.setBest(50);
			
			for (int i = 0; i < 100; i++) {
				result.setCount(i + 1);
				updateScore(i + 30, 1);
			}
		}
		
		public ScoreController fetchBest() {
			StageManager.Stage stage = StageManager.getStageManager(context).getCurrentStage();
			ScoreFire.createStore(context).queryByCode(stage.getStage(), new ScoreFire.ScoreStore.ScoreListener() {
				@Override
				public void onResult(boolean success, int code, ResultData.GameResult result) {
					notifyListener(0, result);
				}
			});		
			return this;
		}
		
		public ScoreController build() {
			return this;
		}
		
		private ScoreController(Context context) {
			this.context = context;
		}
		
		public void saveResult(ResultData.GameResult result) {
			if (result != null) {
				ScoreFire.createStore(context).updateScore(result.getCode(), result.getCount(), result.getBest(), result.getAverage(), null);
			}
		}

		public void syncResults() {
			ArrayList<ResultData.GameResult> results = DatabaseManager.getInstance(context).getResultTable().backupAll();
			for (int i = 0; i < results.size(); i++) {
				Logger.error(results.get(i));
				ScoreFire.createStore(context).insertScore(results.get(i).getCode(), results.get(i).getCount(), results.get(i).getBest(), results.get(i).getAverage(), null);
			}
		}

		public interface ResultListener {
			public void onResult(int test, ResultData.GameResult result);
		}
		
		/**
		 * Values are in tenths. Above 100 the fraction is truncated, so 253 reads Best  25;
		 * otherwise 57 is passed to NumberFormatter as 5.7.
		 */
		public String getBestText() {
			if (result == null) {
				return bestLabel + "--";
			} else {
				if (result.getBest() > 100) {
					return bestLabel + (int)(result.getBest() / 10.0);
				} else {
					return bestLabel + NumberFormatter.of(result.getBest() / 10.0).format(1);
				}
			}
		}
		
		public String getTimeText(int time) {
			if (time == -1)
				return timeLabel + "0.0";
			return timeLabel + NumberFormatter.of(time / 10.0).format(1);
		}

		/**
		 * Progress scales so that the band from best up to upper (2 * average - best) spans 50
		 * points. With average 70 and best 50, ratio is 2.5 and upper is 90. A time of 60 then
		 * sets progress 75, and a time of 30 sets 100 and becomes the new best. A time of 85 gives
		 * 12, which is below the floor, so progress is set to 20.
		 */
		public void updateScore(int slice, int local) {
			if (result == null) {
				ProgressManager prog = ProgressManager.getProgressManager(context);
				prog.setProgress(20).setEmpty(true);
			} else {
				ResultData.GameResult result1 = new ResultData.GameResult(true);
				result1.setCode(result.getCode());
				result1.setBest(result.getBest());
				double ratio = 50.0 / (double) (result.getAverage() - result.getBest());
				int upper = result.getAverage() + (result.getAverage() - result.getBest());
				
				if (slice < result.getBest()) {
					ProgressManager prog = ProgressManager.getProgressManager(context);
					prog.setProgress(100);
					result1.setBest(slice);
				} else if (slice <= upper && (int) ((upper - slice) * ratio) >= 20) {
					ProgressManager prog = ProgressManager.getProgressManager(context);
					prog.setProgress((int) ((upper - slice) * ratio));
				} else {
					ProgressManager prog = ProgressManager.getProgressManager(context);
					prog.setProgress(20);
				}
				
				// Only local 0 saves, and the held result field is left unchanged. The average is
				// a running mean: 70 over 4 runs plus a time of 60 gives 340 / 5 = 68.
				if (local == 0) {
					int newAvg = (int)(((double)(result.getAverage() * result.getCount() + slice) / (result.getCount() + 1)));
					result1.setCount(result.getCount() + 1);
					result1.setAverage(newAvg);
					saveResult(result1);
				}
			}
		}
	}
}
