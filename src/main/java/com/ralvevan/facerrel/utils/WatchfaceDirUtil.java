package com.ralvevan.facerrel.utils;

import android.content.Context;

import com.ralvevan.facerrel.R;

/**
 * Utility methods and static variables for getting the watchface directory based on the build
 */
public class WatchfaceDirUtil {

    private final static String DEFAULT = "default";

    /**
     * Returns the directory containing the watchface file names based on the build
     * @param context Context of the application that is checking the build and getting the strings
     * @return Returns the directory containing the watchface file names
     */
    public static String getWatchfaceDir(Context context) {
        String watchfaceName = DEFAULT;

        // The test runs on a fixed string, so every caller gets the same branch. Otherwise
        // "default" is returned.
        if("release".contains("individual")) {
            // Drop the first six characters of the watchface id.
            String watchfaceId = context.getResources().getString(R.string.watchface_id);
            // The id needs at least six characters or substring throws. For example, "abcdefwatch"
            // gives "watch".
            watchfaceName = watchfaceId.substring(6, watchfaceId.length());
        }

        return watchfaceName;
    }
}
