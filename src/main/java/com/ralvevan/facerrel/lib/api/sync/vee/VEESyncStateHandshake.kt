/*
 * Sync state carrying a single integer protocol version and nothing else.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep

@Keep
data class VEESyncStateHandshake(
    val protocolVersion: Int
) : VEESyncState
