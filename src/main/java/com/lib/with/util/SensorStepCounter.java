/*
 * Reads the hardware step counter once, with a timeout. Construction registers for step-counter
 * events on KitKat and later and starts a countdown of the given number of seconds. The first
 * sensor event cancels the countdown, reports its value and unregisters. If the countdown finishes
 * first, it unregisters and reports -1. setStepListener should be called right after create, since
 * events can arrive as soon as construction ends.
 */
package com.lib.with.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public class SensorStepCounter {
    public static final String TAG = "SensorStep";

    private SensorStepCounter() {
    }

    public static StepCounter create(Context context, int maxWaitTimeInSeconds){
        return new StepCounter(context, maxWaitTimeInSeconds);
    }
    public static class StepCounter {
        private SensorManager sensorManager;
        private int maxWaitSeconds;
        private StepListener stepListener;
        private Timers.CountingTimer timeoutTimer;

        /**
         * A step-counter value is the cumulative step count since the last reboot, not steps taken
         * since registration.
         */
        private SensorEventListener sensorEventListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    handleStep(event);
                }
            }

            public void handleStep(SensorEvent event) {
                // If no listener is set yet, the event is dropped and the countdown keeps running.
                // The timeout can then still report -1 to a listener set later.
                if (stepListener != null) {
                    //get rid of the step callback + helper classes
                    timeoutTimer.cancel();
                    stepListener.onStep(event.values[0]);
                }
                unregister();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        @SuppressLint("InlinedApi")
        private StepCounter(Context context, int maxWaitTimeInSeconds) {
            // The wait in seconds is kept in maxWaitSeconds and sets the countdown length.
            this.maxWaitSeconds = maxWaitTimeInSeconds;

            // Below KitKat, sensorManager stays null, so unregister does nothing and only the
            // timeout path can report, always with -1.
            if (DeviceInfo.getInstance().isAtLeastSdk(Build.VERSION_CODES.KITKAT)) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                sensorManager.registerListener(sensorEventListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                        SensorManager.SENSOR_DELAY_UI);
            }
            // The countdown runs for maxWaitSeconds with one-second ticks, and ticks are ignored.
            // A wait of 10 gives the sensor about 10 seconds before -1 is reported.
            timeoutTimer = Timers.countingSeconds(maxWaitSeconds, 1).start(new Timers.CountingTimer.CountingListener() {
                @Override
                public void onTick(int remainingSeconds) {
                }

                @Override
                public void onComplete() {
                    unregister();
                    if (stepListener != null) {
                        stepListener.onStep(-1);
                    }
                }
            });
        }

        public void unregister(){
            if(sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        }
        public StepCounter setStepListener(StepListener stepListener) {
            this.stepListener = stepListener;
            return this;
        }

        public interface StepListener {
            public void onStep(float stepCount);
        }
    }
}
