/*
 * Reports connectivity to a StateReporter whenever a network's capabilities change or a network is
 * lost; the report is built from the reporter's own connectivitySource, not from the network or
 * capabilities passed in.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateCallback(
    val callback: StateReporter
) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        DebugLog.get()
        val tag = NetworkTags.TAG
        capabilities.toString()
        callback.report(NetworkTags.describe(callback.connectivitySource))
    }

    override fun onLost(network: Network) {
        DebugLog.get()
        val tag = NetworkTags.TAG
        callback.report(NetworkTags.describe(callback.connectivitySource))
    }
}
