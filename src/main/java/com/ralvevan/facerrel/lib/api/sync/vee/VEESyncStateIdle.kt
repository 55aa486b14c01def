/*
 * Stateless singleton sync state, so every idle reference is the same object.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep

@Keep
object VEESyncStateIdle : VEESyncState
