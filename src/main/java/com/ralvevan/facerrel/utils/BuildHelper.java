package com.ralvevan.facerrel.utils;

import android.os.Build;

/**
 * Utility methods for Build related utilities
 */
@SuppressWarnings("deprecation")
public class BuildHelper {

    /**
     * Returns true if this is a standalone wear build (assuming all Android Wear API 1.0 installations are tethered watches)
     * @return true if this is a standalone wear build. False otherwise.
     */
    public static boolean isWearStandaloneBuild(){
        // Only API 24 and above can qualify. The flavor test runs on a fixed string, so the build
        // decides the result, not the device.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                ("embedded".toLowerCase().contains("standalone") || BuildHelper.isWearIndividualBuild());
    }

    /**
     * Returns true if this is a wear individual build (assuming all Android Wear API 1.0 installations are tethered watches)
     * @return true if this is a wear individual build. False otherwise.
     */
    public static boolean isWearIndividualBuild(){
        // This also feeds isWearStandaloneBuild, so an individual build always counts as
        // standalone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "embedded".toLowerCase().contains("individual");
    }

    /**
     * Returns true if this is a wear huawei build
     * @return true if this is a wear huawei build. False otherwise.
     */
    public static boolean isWearHuaweiBuild(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && "embedded".toLowerCase().contains("huawei");
    }

}
