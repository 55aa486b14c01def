package com.ralvevan.facerrel.ui.views.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvevan.facerrel.App
import unnamed.DeviceCatalog
import unnamed.WatchModelManager

/**
 * The legacy onboarding's watch list (OnboardingActivity): the user picks a watch by hand; the
 * pick becomes the app's watch and onboarding goes on to the main screen.
 */
class WatchListFragment : ListFragment() {

    /** Opened to change the watch (OnboardingActivity's watch-selection mode), not on first start. */
    @JvmField
    var watchSelection = false

    private val devices = DeviceCatalog.allDevices

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, devices.map { it.name })
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val device = devices[position]
        WatchModelManager.instance.selectedModel = device.name
        App.getInstance().setWatchDevice(device.id)
        // Changing the watch only closes onboarding (as the pages' watch list does when it finishes on
        // select); a first start goes on to the main screen.
        val action = if (watchSelection) "actionFinish" else "actionNavigateMainActivity"
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent(action))
    }
}
