/*
 * Scrolls the explore fragment's list back to its first item whenever a broadcast reaches this
 * receiver, and does nothing while the list is null.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ExploreFragmentBottomNavBarNavigatedReceiver(
    private val fragment: ExploreFragment
) : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent?
    ) {
        fragment.recyclerView?.scrollToPosition(0)
    }
}
