package com.ralvevan.facerrel.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Scrolls the top charts list back to its first position when a bottom nav bar broadcast arrives.
 */
class RegisterBottomNavBarListenerReceiver(val fragment: TopChartsFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Reacts to any delivery whatever the intent holds. The fragment's binding must already be
        // initialized.
        fragment.binding.topChartsRecyclerView.scrollToPosition(0)
    }
}
