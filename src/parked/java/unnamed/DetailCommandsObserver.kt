/*
 * Reacts to detail-screen commands from the view model while the activity is at least STARTED. A
 * Google Play id goes to handleGooglePlayId in its own coroutine. A synced watchface is recorded
 * in OwnedFacesRegistry and WatchfaceCache and then starts two RemoteSyncService commands. A
 * deleted-watchface result shows a toast and closes the screen. Those three branches call
 * onCommandHandled; Loading and unrecognised commands do not.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun observeDetailViewCommands(activity: WatchfaceDetailActivity)  {
    activity.run {
        // Suspends until the activity is destroyed, starting collection on each entry to STARTED
        // and cancelling it on leaving, so the caller must run this from a coroutine.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The flow is read from value once per STARTED entry, and collectLatest cancels a
            // branch still running when a newer command arrives.
            viewModel.detailViewCommands.value.collectLatest { command ->
                when (command) {
                    is WatchfaceSyncResult.GooglePlayIdResult -> {
                        // Launched in lifecycleScope rather than awaited, so cancellation by
                        // collectLatest or by leaving STARTED does not stop it, and
                        // onCommandHandled runs without waiting.
                        lifecycleScope.launch {
                            handleGooglePlayId(command.googlePlayId)
                        }
                        viewModel.onCommandHandled()
                    }
                    is WatchfaceSyncResult.WatchfaceResult -> {
                        OwnedFacesRegistry
                            .getInstance()
                            .addFaces(command.watchface.toDomain())
                        WatchfaceCache.instance().store(activity, command.watchface.id)
                        // Refresh the user's watchfaces and transactions from the server
                        val syncMyWatchfacesIntent = Intent(activity, RemoteSyncService::class.java)
                        // The command string under "ExtraCMD" selects the service action, so one
                        // intent per action is needed.
                        syncMyWatchfacesIntent.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces")
                        KotlinUtil.safeStartService(activity, syncMyWatchfacesIntent)
                        val syncTransactionsIntent = Intent(activity, RemoteSyncService::class.java)
                        syncTransactionsIntent.putExtra("ExtraCMD", "CmdSyncParseTransactions")
                        KotlinUtil.safeStartService(activity, syncTransactionsIntent)
                        viewModel.onCommandHandled()
                    }
                    is WatchfaceSyncResult.CloseDeletedWatchfaceResult -> {
                        Toast.makeText(activity, command.reasonMessage, Toast.LENGTH_LONG).show()
                        viewModel.onCommandHandled()
                        // The toast is shown before finish, so the message stays visible after the
                        // activity closes.
                        finish()
                    }
                    is WatchfaceSyncResult.Loading -> {
                    }
                    else -> {
                        // Only logged; onCommandHandled is not called for these.
                        Log.d(
                            "WatchfaceDetailActivity",
                            "Received unsupported detail view command: $command"
                        )
                    }
                }
            }
        }
    }
}
