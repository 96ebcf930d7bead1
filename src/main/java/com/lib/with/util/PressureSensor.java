/*
 * Takes one barometric pressure reading. Creating the handle registers a listener on the default
 * pressure sensor and starts a counting timer. The first pressure event cancels the timer,
 * delivers its first value and unregisters the listener; if the timer completes first, it
 * unregisters the listener instead. Events and timer completion reach only a callback that is
 * already set, so setCallback belongs right after create.
 */
package com.lib.with.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PressureSensor {

	public static final String PRESSURE_SENSOR = "SensorPressure";

	private PressureSensor() {
	}

	public static PressureSensorHandle create(Context con, int seconds) {
		return new PressureSensorHandle(con, seconds);
	}

	public static class PressureSensorHandle {

		private SensorManager sensorManager;
		private Timers.CountingTimer timer;
		private PressureCallback callback;
		private int duration;

		private SensorEventListener listener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}

			@Override
			public void onSensorChanged(SensorEvent event) {

				if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
					handleEvent(event);
				}
			}

			// When no callback is set yet, the listener is still unregistered but the timer keeps
			// running, so its completion later reports -1 to whatever callback is set by then.
			public void handleEvent(SensorEvent event) {

				if (callback != null) {
					timer.cancel();
					callback.onPressureChanged(event.values[0]);
				}

				stop();
			}
		};

		private PressureSensorHandle(Context con, int seconds) {

			this.duration = seconds;

			sensorManager = (SensorManager) con.getSystemService(Context.SENSOR_SERVICE);

			sensorManager.registerListener(listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                    SensorManager.SENSOR_DELAY_UI);

			// reports -1 when no reading arrives before the timeout
			timer = Timers.countingSeconds(duration, 1).start(new Timers.CountingTimer.CountingListener() {

                @Override
                public void onTick(int secondsElapsed) {

                }

                @Override
                public void onComplete() {

                    stop();
                    if (callback != null) {
                        callback.onPressureChanged(-1);
                    }
                }
            });
		}

		/**
		 * Only unregisters the listener; it does not cancel the timer.
		 */
		public void stop() {

			if (sensorManager != null) {
				sensorManager.unregisterListener(listener);
			}
		}

		public PressureSensorHandle setCallback(PressureCallback callback) {

			this.callback = callback;

			return this;
		}

		public static interface PressureCallback {

			void onPressureChanged(float pressure);
		}
	}
}
