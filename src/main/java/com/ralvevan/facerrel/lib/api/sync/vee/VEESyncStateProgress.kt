/*
 * Sync state pairing a watchface ID with its current file number and total file count.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep

@Keep
data class VEESyncStateProgress(
    val watchfaceID: String,
    val totalFiles: Int,
    val currentFile: Int
) : VEESyncState
