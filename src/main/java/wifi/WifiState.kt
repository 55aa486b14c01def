package wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** What the watch's connection can carry now. */
class WifiState private constructor() {

    /** Whether the connection is slow (under 1 Mbit/s down, or none): faces are kept for good then. */
    fun isLowBandwidth(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) } ?: return true
        return capabilities.linkDownstreamBandwidthKbps in 1 until LOW_BANDWIDTH_KBPS ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    companion object {
        private const val LOW_BANDWIDTH_KBPS = 1000

        private val instance = WifiState()

        @JvmStatic
        fun getInstance(): WifiState = instance
    }
}
