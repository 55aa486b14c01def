/*
 * Hosts the Compose sync screen and closes the app's task when the view model reports a sync
 * result. Before any sync, it records whether the repository reports the Facer watch face as
 * active. While the activity is at least STARTED, it collects the sync state. A success with
 * neither reading active opens the switch instructions before closing. An error shows a toast,
 * using the result's message when it has one.
 */
package com.ralvevan.facerrel.sync.wff

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.ui.activity.FaceSwitchInstructionsActivity
import com.ralvevan.facerrel.ui.activity.StandaloneComposeActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the watch face sync screen and reacts to the sync result.
 */
class WffSyncActivity : StandaloneComposeActivity() {
    /**
     * Resolved lazily, so the same view model backs both the sync screen in Content and the state
     * collection in onCreate.
     */
    private val viewModelLazy = viewModel<WatchfaceSyncViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cache the initial state to compare it with the state after the sync
        val isFacerWatchFaceComplicationEnabled = viewModelLazy.value.watchfaceRepository.isFacerWatchfaceActive()

        // repeatOnLifecycle starts a fresh collection each time the activity reaches STARTED and
        // cancels it when the activity drops below it, so results are only acted on while visible.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelLazy.value.syncState.value.collect(object : FlowCollector<SyncResult?> {
                    override suspend fun emit(result: SyncResult?) {
                        // Null and any result that is neither Success nor Error fall through and
                        // are ignored, so the screen stays open.
                        if (result is SyncResult.Success) {
                            val isFacerWatchfaceComplicationVisibleAfterAttemptedSync: Boolean =
                                viewModelLazy.value.watchfaceRepository.isFacerWatchfaceActive()

                            // The three clauses together hold whenever either reading is true; for
                            // example, false before and true after takes the first branch, and
                            // only false before and false after reaches the instructions.
                            if ((isFacerWatchFaceComplicationEnabled && !isFacerWatchfaceComplicationVisibleAfterAttemptedSync)
                                || (!isFacerWatchFaceComplicationEnabled && isFacerWatchfaceComplicationVisibleAfterAttemptedSync)
                                || (isFacerWatchFaceComplicationEnabled && isFacerWatchfaceComplicationVisibleAfterAttemptedSync)
                            ) {
                                // The Facer watch face was active before or is active now, so just close
                                finishAffinity()
                            } else {
                                // The Facer watch face is not active, so show how to switch to it
                                startActivity(
                                    Intent(
                                        this@WffSyncActivity,
                                        FaceSwitchInstructionsActivity::class.java
                                    )
                                )
                                // The instructions activity is started before finishAffinity,
                                // which finishes this activity and the ones below it in the task.
                                finishAffinity()
                            }
                        } else if (result is SyncResult.Error) {
                            // Both branches end the same way; only the toast text differs.
                            if (result.message != null) {
                                Toast.makeText(
                                    applicationContext,
                                    result.message,
                                    Toast.LENGTH_LONG
                                ).show()
                                finishAffinity()
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    "Syncing failed with unknown error",
                                    Toast.LENGTH_LONG
                                ).show()
                                finishAffinity()
                            }
                        }
                    }
                })
            }
        }
    }

    @Composable
    override fun Content() {
        // The screen receives the same view model whose sync state drives navigation above.
        WatchfaceSyncScreen(viewModelLazy.value)
    }


}
