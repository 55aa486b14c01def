/*
 * Marker interface with no members; the idle, handshake, progress, complete and failure states
 * implement it.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep

@Keep
interface VEESyncState
