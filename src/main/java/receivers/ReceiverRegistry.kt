/*
 * Registers and unregisters the app's receivers, doing nothing for a null receiver in either call.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Registers the app's own broadcast receivers (not open to other apps). */
object ReceiverRegistry {
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
        if (receiver != null) {
            // Not exported, so other apps' broadcasts cannot reach it.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    @JvmStatic
    fun unregister(context: Context, receiver: BroadcastReceiver?) {
        if (receiver != null) {
            // Throws IllegalArgumentException if this receiver is not registered with this
            // context.
            context.unregisterReceiver(receiver)
        }
    }
}
