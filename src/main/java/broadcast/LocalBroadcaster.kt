package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's in-process broadcasts (intents that never leave the app), over
 * [LocalBroadcastManager].
 */
class LocalBroadcaster private constructor(private val manager: LocalBroadcastManager) {

    fun sendBroadcast(intent: Intent): Boolean = manager.sendBroadcast(intent)

    fun send(intent: Intent): Boolean = sendBroadcast(intent)

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocalBroadcaster =
            LocalBroadcaster(LocalBroadcastManager.getInstance(context))
    }
}
