package com.ralvevan.facerrel.lib.utils.interpreter;

import android.hardware.Sensor;
import android.util.Log;

import com.ralvevan.facerrel.lib.sensor.MotionSensor;

/**
 * Interprets Tags that fall under Motion Sensor.
 *
 * Spec
 *
 * M + Motion Sensor Type + Value Type + Axis
 * ---
 *
 * Motion Sensor Type
 *      A - Accelerometer
 *      G - Gyroscope
 *
 * Value Type
 *      A - Acceleration
 *      P - Position
 *
 * Axis
 *      X - X axis
 *      Y - Y axis
 *
 *
 *  Example:
 *
 *       MAAX
 *       Returns: The acceleration from the Accelerometer on the X axis.
 *
 *       MGPY
 *       Returns: The position from the Gyroscope on the Y axis.
 *
 * Tags that do not match are returned unchanged.
 */

public class MotionSensorTagInterpreter {

    //********************************************************************************************//
    //**
    //**  Constants
    //**
    //********************************************************************************************//
    public static final String TAG_PREFIX = "M";

    public static final String SENSOR_TYPE_ACCELEROMETER = "A";
    public static final String SENSOR_TYPE_GYRO = "G";

    public static final String AXIS_X = "X";
    public static final String AXIS_Y = "Y";

    public static final String VALUE_TYPE_ACCELERATION = "A";
    public static final String VALUE_TYPE_POSITION = "P";



    //********************************************************************************************//
    //**
    //**  Parsing
    //**
    //********************************************************************************************//
    public static String parse(String tag) {
        // No context is passed here; if no instance comes back, every tag is returned unchanged.
        MotionSensor ms = MotionSensor.getInstance(null);
        String result;
        Log.v(MotionSensorTagInterpreter.class.getSimpleName(), "Parsing Tag: [" + tag + "]");

        // Null, empty or whitespace-only tags are returned as given rather than treated as errors.
        if (ms == null || tag == null || "".equals(tag.trim())) {
            result = tag;

        } else {
            // The original casing is kept in result, so a tag that does not match comes back
            // exactly as passed; only the working copy is upper-cased.
            result = tag;
            tag = tag.toUpperCase();

            if (tag.startsWith(TAG_PREFIX)) {
                tag = tag.substring(1);

                // 0 means no sensor was chosen. The check below relies on neither Android sensor
                // type constant being 0.
                int sensorType = 0;
                boolean isValid = false;

                if (tag.startsWith(SENSOR_TYPE_GYRO)) {
                    sensorType = Sensor.TYPE_GYROSCOPE;

                } else if (tag.startsWith(SENSOR_TYPE_ACCELEROMETER)) {
                    sensorType = Sensor.TYPE_ACCELEROMETER;
                }

                if (sensorType != 0) {
                    tag = tag.substring(1);
                    isValid = true;
                }

                // Each step checks only a prefix, so characters after the axis are ignored. For
                // example, "maaxz" still reads the accelerometer X value.
                if (isValid) {
                    if (tag.startsWith(VALUE_TYPE_ACCELERATION)) {
                        // Acceleration
                        tag = tag.substring(1);

                        if (tag.startsWith(AXIS_X)) {
                            // No formatting is applied, so the text is whatever Double.toString
                            // gives, such as "0.0".
                            result = Double.toString(ms.getXAccel(sensorType));

                        } else if (tag.startsWith(AXIS_Y)) {
                            result = Double.toString(ms.getYAccel(sensorType));
                        }

                    } else if (tag.startsWith(VALUE_TYPE_POSITION)) {
                        tag = tag.substring(1);

                        if (tag.startsWith(AXIS_X)) {
                            // Position is not computed yet; reports acceleration
                            result = Double.toString(ms.getXAccel(sensorType));

                        } else if (tag.startsWith(AXIS_Y)) {
                            // Position is not computed yet; reports acceleration
                            result = Double.toString(ms.getYAccel(sensorType));
                        }
                    }
                }
            }
        }

        return result;
    }




}
