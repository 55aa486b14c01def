package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.utils.PingUtil
import org.json.JSONObject

/**
 * The phone's sync listener, shared by every PhoneSyncService instance: a ping that the watch
 * sends back (its origin set to the watch) is the reply to the phone's ping.
 */
class PhoneSyncListener(context: Context) : LocalMessageHandler(context) {

    override fun onPing(payload: ByteArray) {
        val origin = try {
            JSONObject(String(payload)).optString(PingUtil.ORIGIN)
        } catch (e: Exception) {
            null
        }
        if (origin == PingUtil.ORIGIN_WATCH) {
            PingUtil.getInstance(context).pingReplyReceived()
        }
    }

    companion object {
        @JvmField
        var instance: PhoneSyncListener? = null
    }
}
