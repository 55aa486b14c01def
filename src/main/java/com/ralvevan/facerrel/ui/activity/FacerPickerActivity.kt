/*
 * Entry screen for picking a watch face. In individual Wear builds it forwards at once to
 * WatchfaceSettingsActivity with the stored selected face and closes. Otherwise it shows the
 * selector fragment and opens settings on top for pro users. It also opens StartupActivity when
 * the repository holds no faces. A receiver registered in onCreate removes deleted faces from the
 * fragment. onResume sets up connectivityManager before onPause uses it, which the activity
 * lifecycle order guarantees for the lateinit field.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.wear.ambient.AmbientModeSupport
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.utils.BuildHelper
import com.ralvevan.facerrel.ui.fragment.WatchfaceSelectorFragment
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import helpers.ProChecker
import repository.WatchfaceRepository
import storage.WatchfaceRegistry
import util.BroadcastUtils

open class FacerPickerActivity : FragmentActivity(), AmbientModeSupport.AmbientCallbackProvider {
    var targetViewCallback: FacerPickerTargetView.PickerItem? = null
    /**
     * Assigned in onCreate after the receiver is registered; the removal receiver calls into it.
     */
    lateinit var selectorFragment: WatchfaceSelectorFragment

    lateinit var connectivityManager: ConnectivityManager

    override fun getAmbientCallback(): AmbientModeSupport.AmbientCallback {
        // Each call returns a new callback whose three methods are empty, so ambient transitions
        // do not change this screen.
        return AmbientCallbackImpl()
    }

    inner class AmbientCallbackImpl : AmbientModeSupport.AmbientCallback() {
        override fun onEnterAmbient(ambientDetails: Bundle?) {}
        override fun onUpdateAmbient() {}
        override fun onExitAmbient() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the build check so that the individual-build redirect and the pro redirect
        // both pass the same id under "WatchfaceID".
        val selectedWatchface = StringPreferenceState(this, "selected_watchface").get()

        if (BuildHelper.isWearIndividualBuild()) {
            val switchIntent = Intent(this, WatchfaceSettingsActivity::class.java).apply {
                putExtra("WatchfaceID", selectedWatchface)
            }
            startActivity(switchIntent)
            // finish followed by return skips the layout, ambient attachment, receiver
            // registration and startup check.
            finish()
            return
        }

        setContentView(R.layout.activity_facer_picker)
        // Attaching ambient support is what makes the framework query getAmbientCallback.
        AmbientModeSupport.attach(this)

        val checker = ProChecker(this)
        if (checker.isPro()) {
            val intent = Intent(this, WatchfaceSettingsActivity::class.java)
            intent.putExtra("WatchfaceID", selectedWatchface)
            // The picker is not finished here, so leaving settings returns to it.
            startActivity(intent)
        }

        // Register the broadcast receiver
        val filter = IntentFilter(WatchfaceRegistry.ACTION_WATCHFACE_REMOVED)
        BroadcastUtils.register(this, watchfaceRemovedReceiver, filter)

        // If no watchfaces are saved, launch the startup flow
        selectorFragment = findViewById<FragmentContainerView>(R.id.activity_face_picker_container)
                .getFragment<WatchfaceSelectorFragment>()
        if (WatchfaceRepository.getInstance().watchfaces.size == 0) {
            // StartupActivity opens on top while the picker stays underneath.
            startActivity(Intent(this, StartupActivity::class.java));
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister the broadcast receiver
        BroadcastUtils.unregister(this, watchfaceRemovedReceiver)
    }

    override fun onPause() {
        super.onPause()

        // A failure to release the network is only logged as a warning, so pausing always
        // completes.
        try {
            // Unbind from higher connectivity
            connectivityManager.bindProcessToNetwork(null)
            connectivityManager.unregisterNetworkCallback(null as ConnectivityManager.NetworkCallback?)
        } catch (e: Exception) {
            Log.w("FacerPickerActivity", "Could not release high bandwidth network", e)
        }
    }

    override fun onResume() {
        super.onResume()

        // Set up the connectivity manager and read bandwidth
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null and the bandwidth falls back to 0. A
        // non-null network whose capabilities come back null makes the !! throw.
        var network = connectivityManager.activeNetwork
        val wifiCaps: NetworkCapabilities? = if (network != null) connectivityManager.getNetworkCapabilities(network)!! else null
        val wifiBandwidthKbps = wifiCaps?.linkDownstreamBandwidthKbps ?: 0

        // Set up the connectivity manager and read bandwidth
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        network = connectivityManager.activeNetwork
        val cellularCaps: NetworkCapabilities? = if (network != null) connectivityManager.getNetworkCapabilities(network)!! else null
        val cellularBandwidthKbps = cellularCaps?.linkDownstreamBandwidthKbps ?: 0
    }

    // Receives broadcasts that a watchface has been removed, so it can be
    // removed from the face picker.
    val watchfaceRemovedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The removed face's id arrives in the "watchface" extra; a broadcast without it is
            // ignored.
            val watchfaceId: String? = intent.getStringExtra("watchface")
            if (watchfaceId != null) {
                selectorFragment.removeWatchface(watchfaceId)
            }
        }
    }
}
