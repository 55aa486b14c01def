package util

import android.content.Context
import android.net.ConnectivityManager
import com.ralvevan.facerrel.lib.utils.ConnectivityUtil

/** The watch's network as the daily mix needs it. */
object NetworkUtils {
    @JvmStatic
    fun isConnected(context: Context?): Boolean = context != null && ConnectivityUtil.isNetworkConnected(context)

    /** Whether the network in use is metered (not Wi-Fi), where downloads cost more. */
    @JvmStatic
    fun isMetered(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.isActiveNetworkMetered
    }
}
