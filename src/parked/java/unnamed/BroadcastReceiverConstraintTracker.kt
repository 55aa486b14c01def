/*
 * Turns broadcast intents into constraint updates. A subclass supplies the intent filter and the
 * handling of each intent, and every received intent goes to that handler. Starting tracking
 * registers one shared receiver on the application context, and stopping unregisters it, so a stop
 * should follow a matching start.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class BroadcastReceiverConstraintTracker<T>(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<T>(context, taskExecutor) {

    abstract fun createIntentFilter(): IntentFilter

    abstract fun onBroadcastReceived(intent: Intent)

    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBroadcastReceived(intent)
        }
    }

    override fun startTracking() {
        AppLog.get()
        // A new filter is requested from the subclass on every start.
        appContext.registerReceiver(broadcastReceiver, createIntentFilter())
    }

    override fun stopTracking() {
        AppLog.get()
        appContext.unregisterReceiver(broadcastReceiver)
    }
}
