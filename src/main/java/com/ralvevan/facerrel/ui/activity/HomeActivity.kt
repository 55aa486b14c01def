/*
 * Compose home screen shown behind a splash screen. onCreate sends first-time users to
 * WelcomeActivity using a stored flag. Each resume schedules a delayed view-model refresh, and
 * Content renders HomeContent from that view model. startPremiumPurchase asks the Wearable node
 * client for connected nodes and opens the premium link remotely through RemoteUrlOpener.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import failures.TaskFailureListener
import flags.FlagReader
import helpers.RemoteUrlOpener
import home.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.HomeContent

class HomeActivity : StandaloneComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // When the flag reads false, the welcome flow replaces this activity. viewModel is a lazy
        // Koin delegate, so using it here before its declaration is fine.
        if (!FlagReader.read(viewModel.preferences.store.snapshot(), "didPreviouslyLaunchWearApp")) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // The coroutine is tied to lifecycleScope and is cancelled if the activity is destroyed
        // during the 300 ms wait. Every resume launches a new one.
        lifecycleScope.launch {
            // Short delay once the page appears before refreshing
            delay(300)
            viewModel.refresh()
        }
    }

    @Composable
    override fun Content() {
        HomeContent(viewModel, this)
    }

    fun startPremiumPurchase() {
        // connectedNodes is an asynchronous Task; the success listener runs on the main thread
        // executor with the resulting nodes.
        Wearable.getNodeClient(this).connectedNodes.apply {
            addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                RemoteUrlOpener(
                    this@HomeActivity,
                    "exampleapp://www.watchapp.example/premium",
                    forceBillingSupport = true,
                ),
            )
            // Task failures go to TaskFailureListener instead of opening anything.
            addOnFailureListener(TaskFailureListener())
        }
    }

    val viewModel: HomeViewModel by viewModel()
}
