/*
 * Subclasses BroadcastReceiver with one override, onReceive, which Android calls with the context
 * and intent of each matching broadcast.
 */
package com.ralvevan.facerrel.lib.engine.render.zeropoint.scheduler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver for the minute time-tick broadcast.
 */
class MinuteReceiver  :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }

}
