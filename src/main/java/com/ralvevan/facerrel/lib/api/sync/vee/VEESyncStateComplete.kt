/*
 * Sync state that carries a watchface ID together with its total file count.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep

@Keep
data class VEESyncStateComplete(
    val watchfaceID: String,
    val totalFiles: Int
) : VEESyncState
