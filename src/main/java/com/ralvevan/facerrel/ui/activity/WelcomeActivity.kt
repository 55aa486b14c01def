/*
 * Shows the Compose welcome screen and gives it two view models and two actions. One action opens
 * the watch face picker. The other looks up the connected nodes and passes them to a launcher for
 * the remote store URL.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Intent

import androidx.compose.runtime.Composable

import com.ralvevan.facerrel.sync.wff.WatchfaceSyncViewModel
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView

import com.google.android.gms.tasks.TaskExecutors

import com.google.android.gms.wearable.Wearable

import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

import failures.TaskFailureListener

import org.koin.androidx.viewmodel.ext.android.viewModel

import helpers.RemoteUrlOpener

import welcome.WelcomeScreen

import welcomestate.WelcomeViewModel

class WelcomeActivity : StandaloneComposeActivity() {
    /**
     * Koin's viewModel delegate resolves both view models on first access, which is when Content
     * passes them to WelcomeScreen.
     */
    private val mainViewModel: WelcomeViewModel by viewModel()
    private val syncViewModel: WatchfaceSyncViewModel by viewModel()

    @Composable
    override fun Content() {
        WelcomeScreen(
            syncViewModel,
            mainViewModel,
            {
                // The first action starts the picker in a new task, with DAILY_MIX passed as the
                // default item extra.
                val intent = Intent(this, FacerPickerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.DAILY_MIX)
                startActivity(intent)
            },
            {
                val storeUrl = RemoteConfig.getInstance().getString("wear_remote_store_url")
                val task = Wearable.getNodeClient(applicationContext).connectedNodes
                val launcher = RemoteUrlOpener(applicationContext, storeUrl, false)
                // The opener gets the connected node list on the main thread, and a failed lookup
                // goes to TaskFailureListener instead.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, launcher)
                task.addOnFailureListener(TaskFailureListener())
            }
        )
    }
}
