/*
 * Injects synthetic touch events into a view after a delay, either one at a time or as a
 * down-move-up sequence over a list of points. A Sender holds the target view and a delay in
 * seconds that starts at 0. setDuration must be called before dispatching, because each
 * dispatchTouch reads the delay when it schedules its timer. The outer singleton supplies the
 * enclosing instance for each new Sender.
 */
package com.lib.with.vtil;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.util.CounterFactory;
import com.lib.with.util.Timers;

import java.util.ArrayList;

public class TouchSimulator {

    private static TouchSimulator instance;

    private TouchSimulator() {
    }

    private Sender create(View view) {
        return new Sender(view);
    }

    public static Sender obtain(View view) {
        if (instance == null) {
            instance = new TouchSimulator();
        }
        return instance.create(view);
    }

    public static Sender obtainFromHolder(ViewBuilders.Builder holder) {
        if (instance == null) {
            instance = new TouchSimulator();
        }
        // The holder's ViewGroup becomes the target.
        return instance.create(holder.getViewGroup());
    }

    public class Sender {
        View target;
        double duration;

        private Sender(View target) {
            this.target = target;
        }

        public void dispatchTouch(final int action, final float x, final float y) {

            // Each call starts a fresh one-shot timer of duration seconds. The event is built and
            // dispatched only when that timer fires.
            Timers.oneShotSeconds(duration).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {

                    // Unknown action codes fall back to a down event
                    int ACTION = MotionEvent.ACTION_DOWN;

                    if (action == 0) {
                        ACTION = MotionEvent.ACTION_DOWN;
                    } else if (action == 1) {
                        ACTION = MotionEvent.ACTION_UP;
                    } else if (action == 2) {
                        ACTION = MotionEvent.ACTION_MOVE;
                    }

                    // downTime is the current uptime and eventTime is 100 ms later, with meta
                    // state 0. The event is built when the timer fires, not when dispatchTouch is
                    // called.
                    MotionEvent touchEvent = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            ACTION,
                            x,
                            y,
                            0
                    );
                    target.dispatchTouchEvent(touchEvent);
                }
            });
        }

        public void playTouches(CounterFactory.PairCounter... points) {

            ArrayList<CounterFactory.PairCounter> trackPoints = new ArrayList<>();

            for (CounterFactory.PairCounter point : points) {
                trackPoints.add(point);
            }

            // The first point is sent as down (0), the last as up (1) and the others as move (2).
            // A single point sends only a down, and no points send nothing. Each point gets its
            // own timer with the same delay, so this loop adds no spacing between them.
            for (int i = 0; i < trackPoints.size(); i++) {
                if (i == 0) {
                    dispatchTouch(0, trackPoints.get(i).getFirst(), trackPoints.get(i).getSecond());
                } else if (i == trackPoints.size() - 1) {
                    dispatchTouch(1, trackPoints.get(i).getFirst(), trackPoints.get(i).getSecond());
                } else {
                    dispatchTouch(2, trackPoints.get(i).getFirst(), trackPoints.get(i).getSecond());
                }
            }
        }

        public Sender setDuration(double seconds){
            // The value is read by each later dispatchTouch; events already scheduled keep their
            // delay.
            this.duration = seconds;
            return this;
        }
    }
}
