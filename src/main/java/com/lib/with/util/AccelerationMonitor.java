/*
 * Watches the accelerometer and calls back when a reading's magnitude, minus standard gravity,
 * exceeds a threshold. create builds an AccelerationWatcher bound to the system sensor service.
 * startOnce or startRepeating then stores the callback and registers the listener. Each sensor
 * event runs the gravity-corrected check and, on a hit, goes to notifyCallback. In once mode, the
 * first hit clears the callback and unregisters through stop. In repeating mode, hits keep
 * arriving until stop is called.
 */
package com.lib.with.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerationMonitor {

    private AccelerationMonitor() {
    }

    public static AccelerationWatcher create(Context context){
        return new AccelerationWatcher(context);
    }

    public static class AccelerationWatcher{
        SensorManager sensorManager;
        AccelerationCallback callback;
        /**
         * Gravity-corrected acceleration, in m/s², that a reading must strictly exceed to fire.
         */
        float threshold = 10f;
        /**
         * Starts at 0, so the first event is never held back by the interval check.
         */
        long lastTriggerTime;
        /**
         * Minimum gap after a hit before readings are examined again; events inside the gap are
         * dropped without any computation.
         */
        int intervalMillis = 2000;
        boolean repeating;
        boolean debug = false;

        private AccelerationWatcher(Context context){
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        private SensorEventListener sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                    long curTime = System.currentTimeMillis();
                    // The gap is measured from the last hit, not from the last event. With a hit
                    // at t=5000, readings are checked again only after t=7000.
                    if ((curTime - lastTriggerTime) > intervalMillis) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        // For a device lying still with (0, 0, 9.81), this gives about 9.81, and
                        // the next step leaves about 0.003. A shake reaching a magnitude of 25
                        // leaves about 15.19, which is above the default threshold of 10.
                        double a = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
                        a -= SensorManager.GRAVITY_EARTH;
                        if(debug){
                            Logger.error("Acceleration is "
                                    + NumberFormatter.of(a).round(3));
                        }

                        if (a > threshold) {
                            // lastTriggerTime is updated only on a hit, so readings below the
                            // threshold never restart the interval.
                            lastTriggerTime = curTime;
                            notifyCallback(NumberFormatter.of(a).round(3));
                            if(debug){
                                Logger.error("forCall ==> Acceleration is "
                                        + NumberFormatter.of(a).round(3));
                            }

                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        private void notifyCallback(double dAccel){
            if(callback != null){
                callback.onAcceleration(dAccel);
                // Clearing the callback before unregistering means any event still being delivered
                // finds a null callback and reports nothing.
                if(!repeating) {
                    callback = null;
                    stop();
                }
            }
        }

        public void stop() {
            try{
                if(sensorManager != null){
                    sensorManager.unregisterListener(sensorListener);
                }
            }catch(Exception e){e.printStackTrace();}
        }
        public AccelerationWatcher startRepeating(AccelerationCallback callback) {
            this.callback = callback;
            repeating = true;
            sensorManager.registerListener(sensorListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            return this;
        }
        public AccelerationWatcher startOnce(AccelerationCallback callback) {
            this.callback = callback;
            repeating = false;
            sensorManager.registerListener(sensorListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            return this;
        }
        public interface AccelerationCallback {
            void onAcceleration(double dAccel);
        }
    }
}
