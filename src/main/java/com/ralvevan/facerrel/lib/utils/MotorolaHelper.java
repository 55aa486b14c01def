package com.ralvevan.facerrel.lib.utils;

import android.os.Build;

/**
 * A helper class for performing motorola operations.
 */
public class MotorolaHelper {

    public static final String MODEL_MOTO_360 = "Moto 360";

    public static final String MODEL_HUAWEI_WATCH = "HUAWEI WATCH";

    /**
     * Checks whether this device's model is one of the known models.
     *
     * @return true if the device model is {@link #MODEL_MOTO_360} or {@link #MODEL_HUAWEI_WATCH}
     */
    public static boolean isThisDeviceAPOS() {
        // Exact, case-sensitive match, so any other model string, even one starting with these
        // names, returns false.
        return (Build.MODEL.equals(MODEL_MOTO_360) || Build.MODEL.equals(MODEL_HUAWEI_WATCH));
    }
}
