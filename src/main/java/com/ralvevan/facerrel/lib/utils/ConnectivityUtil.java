/*
 * Reports true only when the ConnectivityManager has an active network and that network's
 * capabilities include internet access.
 */
package com.ralvevan.facerrel.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

/**
 * Whether the device can reach the internet now.
 */
public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        final NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // A null capabilities result, which is possible if the network changes between the two
        // getActiveNetwork calls, counts as not connected.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
