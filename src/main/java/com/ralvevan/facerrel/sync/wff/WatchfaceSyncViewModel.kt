package com.ralvevan.facerrel.sync.wff

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows a face's sync to this watch: the sync ends with the sync screen's finish broadcast
 * (its success extra) or its error broadcast (with a message), which [syncState] then holds; the
 * end of a sync that came before the screen listened ([unheardEnd]) is read when it starts.
 */
class WatchfaceSyncViewModel(context: Context) : ViewModel() {
    private val context: Context = context.applicationContext

    val watchfaceRepository = WffWatchfaceRepository(this.context)

    private val results = MutableStateFlow<SyncResult?>(null)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            results.value = when (intent.action) {
                ACTION_FINISH -> if (intent.getBooleanExtra(EXTRA_WAS_SUCCESSFUL, true)) {
                    SyncResult.Success
                } else {
                    SyncResult.Error(null)
                }
                else -> SyncResult.Error(intent.getStringExtra(EXTRA_ERROR_MESSAGE))
            }
        }
    }

    /** The sync's result; null while the face is still syncing. */
    val syncState: Lazy<StateFlow<SyncResult?>> = lazy {
        val filter = IntentFilter(ACTION_FINISH).apply { addAction(ACTION_ERROR_FINISH) }
        ContextCompat.registerReceiver(this.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // A sync that ended before this screen listened is read now.
        unheardEnd?.let { receiver.onReceive(this.context, it) }
        unheardEnd = null
        results
    }

    override fun onCleared() {
        if (syncState.isInitialized()) {
            context.unregisterReceiver(receiver)
        }
    }

    companion object {
        const val ACTION_FINISH = "com.facer.SyncActivity.ACTION_FINISH"
        const val ACTION_ERROR_FINISH = "com.facer.SyncActivity.ACTION_ERROR_FINISH"
        const val EXTRA_WAS_SUCCESSFUL = "WasSuccessfulExtra"
        const val EXTRA_ERROR_MESSAGE = "ErrorMessageExtra"

        /** The end of the watch's own sync (TopFacesViewModel) until a sync screen reads it; null while it runs. */
        @Volatile
        var unheardEnd: Intent? = null
    }
}
