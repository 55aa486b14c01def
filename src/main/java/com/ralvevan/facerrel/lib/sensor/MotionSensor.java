package com.ralvevan.facerrel.lib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The watch's accelerometer as the motion tags read it: the latest acceleration on the screen's
 * x and y axes, and a smoothed tilt ("position") for parallax effects.
 */
public class MotionSensor implements SensorEventListener {

    private static final float SMOOTHING = 0.1f;

    private static MotionSensor instance = null;

    private float xAccel = 0f;
    private float yAccel = 0f;
    private float xPos = 0f;
    private float yPos = 0f;

    /**
     * The sensor; with a Context it is created (and starts listening) if it is not yet, with null
     * the current one is returned, or null when there is none.
     */
    public static synchronized MotionSensor getInstance(Context context) {
        if (instance == null && context != null) {
            final MotionSensor sensor = new MotionSensor();
            final SensorManager manager = (SensorManager) context.getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            final Sensor accelerometer = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            if (accelerometer != null) {
                manager.registerListener(sensor, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            instance = sensor;
        }
        return instance;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        xAccel = event.values[0];
        yAccel = event.values[1];
        xPos += (xAccel - xPos) * SMOOTHING;
        yPos += (yAccel - yPos) * SMOOTHING;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public synchronized float getXAccel(int divisor) {
        return xAccel / Math.max(divisor, 1);
    }

    public synchronized float getYAccel(int divisor) {
        return yAccel / Math.max(divisor, 1);
    }

    public synchronized float getXPos(int divisor) {
        return xPos / Math.max(divisor, 1);
    }

    public synchronized float getYPos(int divisor) {
        return yPos / Math.max(divisor, 1);
    }

    /** Forgets the smoothed tilt, so it settles again from the next readings. */
    public synchronized void reset() {
        xPos = 0f;
        yPos = 0f;
    }
}
