package com.ralvevan.facerrel.lib.engine.render.zeropoint

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The [BroadcastReceiver] for system time updates. Any delivered broadcast ends in a
 * [NullPointerException].
 */
class TimeUpdateReceiver : BroadcastReceiver() {
    /**
     * Only toString is called on the intent, so neither its action nor its extras change the
     * outcome: every delivery ends in the throw.
     */
    override fun onReceive(context: Context, intent: Intent) {
        intent.toString()
        throw NullPointerException()
    }
}
