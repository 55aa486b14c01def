package com.ralvevan.facerrel.sync.wff

/** How a face's sync to this watch ended. */
sealed class SyncResult {
    /** The face is on the watch. */
    data object Success : SyncResult()

    /** The sync failed; [message] says why, when the sync told. */
    data class Error(val message: String?) : SyncResult()
}
