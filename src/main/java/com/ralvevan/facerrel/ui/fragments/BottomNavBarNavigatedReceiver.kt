package com.ralvevan.facerrel.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Scrolls the explore fragment's list back to the top when a bottom navigation bar
 * navigation is broadcast.
 */

class BottomNavBarNavigatedReceiver(private val fragment: ExploreFragment) : BroadcastReceiver() {
    /**
     * The intent is ignored, so any broadcast delivered here has the same effect. Nothing happens
     * while recyclerView is null.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        fragment.recyclerView?.scrollToPosition(0)
    }
}
