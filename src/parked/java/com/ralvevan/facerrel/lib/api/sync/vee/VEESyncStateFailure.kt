/*
 * Sync state pairing a watchface ID with the SyncErrorCode reported for it.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep
import unnamed.SyncErrorCode

@Keep
data class VEESyncStateFailure(
    val watchfaceID: String,
    val error: SyncErrorCode
) : VEESyncState
