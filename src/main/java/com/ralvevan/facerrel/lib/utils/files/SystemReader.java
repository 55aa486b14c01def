package com.ralvevan.facerrel.lib.utils.files;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads the device's system properties (such as "ro.product.model").
 */
public final class SystemReader {

    private SystemReader() {
    }

    /**
     * The value of a system property, or {@code defaultValue} when it is unset or cannot be read.
     */
    public static String read(String key, String defaultValue) {
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            final String value = (String) get.invoke(null, key, defaultValue);
            return (value == null || value.isEmpty()) ? defaultValue : value;
        } catch (Exception e) {
            Log.w(SystemReader.class.getSimpleName(), "Unable to read system property [" + key + "].", e);
            return defaultValue;
        }
    }
}
