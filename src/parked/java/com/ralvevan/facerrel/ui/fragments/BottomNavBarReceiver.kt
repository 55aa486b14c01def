/*
 * Passes each received broadcast to the held fragment's charts pager as a g0(0) call.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BottomNavBarReceiver(@JvmField val fragment: TopChartsFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The intent is never read, so every broadcast makes the same call.
        fragment.binding.chartsPager.g0(0)
    }
}
