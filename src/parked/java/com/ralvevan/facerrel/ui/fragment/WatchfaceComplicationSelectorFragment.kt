package com.ralvevan.facerrel.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import broadcast.ReceiverRegistry

import com.ralvevan.facerrel.R

import complications.ComplicationListController

import flow.FlowControl

import items.ComplicationItem

import listfragment.FlowListFragment

/**
 * Lists complications and reloads the list when complication provider info is updated.
 */
open class WatchfaceComplicationSelectorFragment : FlowListFragment<ComplicationItem>() {
    override fun getListTargetID(): Int {
        return R.id.scanlist_currentwatchface
    }

    /**
     * Without a context no controller is added, and the list shows nothing.
     */
    override fun createFlowControllers(list: MutableList<FlowControl>) {
        val context: Context? = context
        if (context != null) {

            val listTarget =
                getListTarget()
            val controller =
                ComplicationListController(
                    context
                )
            controller.setTarget(listTarget)

            list.add(controller)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_watchface_complication_selector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context? = context
        // Registration here is paired with unregister in onDestroy. The receiver property is
        // initialized at construction, before onCreate runs.
        if (context != null) {
            // Ensure that when a complication is updated, we update.
            ReceiverRegistry.register(
                context,
                complicationReceiver,
                IntentFilter("ComplicationManager.ACTION_PROVIDER_INFO_UPDATED")
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ReceiverRegistry.unregister(context, complicationReceiver, 6)
    }

    /**
     * Restarts the flow when a complication update is broadcast.
     */
    private val complicationReceiver: BroadcastReceiver = ComplicationInfoReceiver()

    /**
     * Restarts the flow control when a complication update is broadcast.
     */
    private inner class ComplicationInfoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Broadcasts without a "ComplicationID" extra are ignored.
            if (intent != null && intent.hasExtra("ComplicationID")) {
                // Parse the new ComplicationID, reset flow to invalidate caches.
                val newComplicationID = intent.getIntExtra("ComplicationID", -1)
                startFlowControl()
            }
        }
    }
}
