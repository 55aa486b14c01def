package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * The app-wide registry of broadcast receivers that outlive a screen (App.receiverRegistry): they are
 * registered on the application's context for the app's own broadcasts, each receiver once.
 */
class ReceiverRegistry(private val context: Context) {
    private val registered = HashSet<BroadcastReceiver>()

    @Synchronized
    fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (registered.add(receiver)) {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    @Synchronized
    fun unregister(receiver: BroadcastReceiver) {
        if (registered.remove(receiver)) {
            context.unregisterReceiver(receiver)
        }
    }
}
