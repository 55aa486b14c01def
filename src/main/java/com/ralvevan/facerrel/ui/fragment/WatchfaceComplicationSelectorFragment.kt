/*
 * Lists complications through a single ComplicationSelectorFlowController bound to the fragment's
 * list target. A broadcast receiver is registered in onCreate and unregistered in onDestroy.
 * Whenever a provider-info update carrying a ComplicationID extra arrives, it restarts the flow so
 * the list reloads.
 */
package com.ralvevan.facerrel.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.ui.fragment.AbsListFragment
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowController
import com.ralvevan.facerrel.ui.slipstream.ComplicationSelectorFlowController

import com.ralvevan.facerrel.R

import receivers.ReceiverRegistry

/**
 * Lists complications and reloads the list when complication provider info is updated.
 */
open class WatchfaceComplicationSelectorFragment : AbsListFragment<Complication>() {
    override fun getListTargetID(): Int {
        return R.id.scanlist_currentwatchface
    }

    /**
     * If the fragment has no context, no controller is added and the list gets no data source.
     */
    override fun createFlowControllers(list: MutableList<DataFlowController<*>>) {
        val context: Context? = context
        if (context != null) {

            val listTarget =
                getListTarget()
            val controller =
                ComplicationSelectorFlowController(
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
        // complicationReceiver is a property initialized when the fragment is constructed, so it
        // already exists here even though it is declared further down. Registering in onCreate and
        // unregistering in onDestroy keeps it active for the whole life of the fragment, not only
        // while it is visible.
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

        context?.let { ReceiverRegistry.unregister(it, complicationReceiver) }
    }

    /**
     * Restarts the flow when a complication update is broadcast.
     */
    private val complicationReceiver: BroadcastReceiver = ComplicationInfoReceiver()

    /**
     * Intents without a ComplicationID extra are ignored. Any other matching broadcast restarts
     * the whole flow rather than updating a single row.
     */
    private inner class ComplicationInfoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.hasExtra("ComplicationID")) {
                // Parse the new ComplicationID, reset flow to invalidate caches.
                val newComplicationID = intent.getIntExtra("ComplicationID", -1)
                startFlowControl()
            }
        }
    }
}
