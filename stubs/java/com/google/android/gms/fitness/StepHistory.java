/*
 * Stand-in for Google Fit's history (see Fitness): the readings of the watch's step counter
 * (TYPE_STEP_COUNTER, steps since boot), kept while the app's fitness client is connected.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public final class StepHistory implements SensorEventListener {

    public static final StepHistory INSTANCE = new StepHistory();

    private final List<long[]> readings = new ArrayList<>();
    private boolean listening = false;

    private StepHistory() {
    }

    synchronized void startRecording(Context context) {
        if (listening) {
            return;
        }
        final SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        final Sensor counter = manager != null ? manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) : null;
        if (counter != null) {
            listening = manager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        readings.add(new long[]{System.currentTimeMillis(), (long) event.values[0]});
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Steps counted between two times: the counter's growth over the readings in that range. */
    synchronized long stepsBetween(long startMillis, long endMillis) {
        long first = -1;
        long last = -1;
        for (long[] reading : readings) {
            if (reading[0] < startMillis) {
                first = reading[1];
            } else if (reading[0] <= endMillis) {
                if (first < 0) {
                    first = reading[1];
                }
                last = reading[1];
            }
        }
        return (first < 0 || last < first) ? 0 : last - first;
    }
}
