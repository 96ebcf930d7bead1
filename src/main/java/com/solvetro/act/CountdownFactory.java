/*
 * Combines a counting timer with an optional score session behind one listener. startTimer turns
 * each timer tick and the final completion into onTick calls. Once startScoreSession has made a
 * session, each of them also produces onFinished with the best and time texts. remaining keeps the
 * last reported value for submitScore, and every setter returns the same object so calls can be
 * chained.
 */
package com.solvetro.act;

import android.content.Context;

import com.base.data.ResultData;
import com.solvetro.score.ScoreBoard;
import com.lib.with.util.Timers;

public class CountdownFactory {
    private CountdownFactory() {}

    public static Countdown create(Context context) {
        return new Countdown(context);
    }

    public static class Countdown {
        public interface CountdownListener {
            /**
             * The boolean is false for regular ticks and true only for the completion report sent
             * from startTimer.
             */
            void onTick(int remaining, boolean onTick);
            void onFinished(String record, String score);
        }

        Context context;
        CountdownListener listener;
        Timers.CountingTimer timer;
        ScoreBoard.ScoreController session;
        int remaining;

        private Countdown(Context context) {
            this.context = context;
        }

        private void notifyTick(int remaining, boolean onTick) {
            if (listener != null) listener.onTick(remaining, onTick);
        }

        private void notifyFinished(String record, String score) {
            if (listener != null) listener.onFinished(record, score);
        }

        // Chain-style setup
        public Countdown setListener(CountdownListener listener) {
            this.listener = listener;
            return this;
        }

        public Countdown startTimer(double interval, final int count) {
            // Cancelling any earlier timer first keeps two timers from updating remaining and the
            // listener at once.
            if (timer != null) timer.cancel();
            timer = Timers.countingSeconds(interval, count).start(new Timers.CountingTimer.CountingListener() {
                @Override
                public void onTick(int tick) {
                    // Reported values are one below the timer's tick, so a tick of 5 reports 4,
                    // and remaining follows them for submitScore.
                    int value = tick - 1;
                    remaining = value;
                    notifyTick(value, false);
                    if (session != null) {
                        notifyFinished(session.getBestText(), session.getTimeText(value));
                    }
                }

                @Override
                public void onComplete() {
                    // Completion always reports count - 1, for example 29 for a count of 30, with
                    // the onTick flag set to true.
                    remaining = count - 1;
                    notifyTick(count - 1, true);
                    if (session != null) {
                        notifyFinished(session.getBestText(), session.getTimeText(count - 1));
                    }
                }
            });
            return this;
        }

        public Countdown pauseTimer() {
            // Stops the timer without discarding it, unlike stopTimer which cancels it; a later
            // setPaused(true) restarts this same timer.
            if (timer != null) timer.stop();
            return this;
        }

        public Countdown stopTimer() {
            if (timer != null) timer.cancel();
            return this;
        }

        public Countdown setPaused(boolean paused) {
            // Only a true argument acts, restarting the current timer; false, or no timer yet,
            // leaves everything unchanged.
            if (paused && timer != null) {
                timer.restart();
            }
            return this;
        }

        public Countdown startScoreSession() {
            // Each result the new controller reports after fetchBest is forwarded as onFinished
            // with the best text and an empty score.
            session = ScoreBoard.create(context)
                    .setListener(new ScoreBoard.ScoreController.ResultListener() {
                        @Override
                        public void onResult(int count2, ResultData.GameResult result) {
                            notifyFinished(session.getBestText(), "");
                        }
                    }).fetchBest();
            return this;
        }

        public Countdown submitScore() {
            if (session != null) session.updateScore(remaining, 0);
            return this;
        }
    }
}
