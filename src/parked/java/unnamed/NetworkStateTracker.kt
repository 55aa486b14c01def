/*
 * Builds a NetworkState from four readings of a ConnectivityManager's active network: connected,
 * validated, metered and not roaming.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

val TAG: String = AppLog.tagWithPrefix("NetworkStateTracker")

 fun getNetworkState(manager: ConnectivityManager): NetworkState {
    val activeNetwork = manager.activeNetworkInfo
    // With no active network, the safe call yields null, so isConnected is false.
    val isConnected = activeNetwork?.isConnected == true

    // A missing capabilities object counts as not validated, and a SecurityException is logged and
    // also treated as not validated.
    val isValidated =
        try {
            val capabilities =
                NetworkCapabilitiesCompat.getNetworkCapabilities(manager, ActiveNetworkCompat.getActiveNetwork(manager))
            if (capabilities != null) {
                NetworkCapabilitiesCompat.hasCapability(
                    capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                false
            }
        } catch (ex: SecurityException) {
            AppLog.get().warning(TAG, "Unable to validate active network", ex)
            false
        }

    val isMetered = manager.isActiveNetworkMetered
    // Because of the == false test, a null network gives false here, the same as a roaming
    // network.
    val isNotRoaming = activeNetwork?.isRoaming == false
    return NetworkState(isConnected, isValidated, isMetered, isNotRoaming)
}
